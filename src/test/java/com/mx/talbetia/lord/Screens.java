/*
 * Test helpers that start the app's screens as Android would under Robolectric, follow the intents
 * each screen starts, and wait for background network work to reach the UI thread. The stub server
 * and Constant.SERVER_URL are static state shared across tests.
 */
package com.mx.talbetia.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import shop.StubShopServer;

/** Moves through the app's screens as a user would, against the stub shop server. */
public class Screens {
	private static HttpServer server;

	/** Starts the stub shop server once and points the app at it. */
	public static void useStubServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port, and the server then stays up for the rest
			// of the run.
			server = StubShopServer.start(0);
		}
		// The URL is set on every call, because a test may have pointed it elsewhere.
		Constant.SERVER_URL = "http://localhost:" + server.getAddress().getPort() + "/";
	}

	/** Starts the screen that the launcher starts. */
	public static HomeActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return next(intent, HomeActivity.class);
	}

	/** Starts the screen that from asked for last, which must be of the given class. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started screen
		// is followed only once.
		return next(shadowOf(from).getNextStartedActivity(), type);
	}

	private static <T extends Activity> T next(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static void tap(ListView list, int position) {
		// The position serves as the child index and as the id, which holds only while the list's
		// first child is item 0.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Runs the UI thread's posted work until done holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds. Each idle runs the work the worker thread
		// posted to the main looper in the meantime.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
