/*
 * Tests the warranty-card screen against the stub shop server for a user with no cards, for an
 * unreachable server, and for opening and folding a card's records. Each screen is built directly
 * with the "from" extra the home screen would send.
 */
package com.mx.talbetia.lord;

import static com.mx.talbetia.lord.Screens.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.ui.activity.WarrantyCardActivity;
import com.mx.store4247.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The server's answers other than cards, and the open/fold rule of a card's records. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyCardActivityTest {

	@Before
	public void setUp() throws Exception {
		// Restores the stub's URL after the test that points at a closed port.
		Screens.useStubServer();
	}

	/** Opens the cards of uid and waits for the server's answer or its failure. */
	private WarrantyCardActivity open(String uid) throws Exception {
		Constant.UID = uid;
		final WarrantyCardActivity cards = Robolectric.buildActivity(WarrantyCardActivity.class, new Intent().putExtra("from", "myactivity")).setup().get();
		final ListView list = (ListView) cards.findViewById(R.id.result_bxk_listview);
		// The wait ends when the card list gets an adapter or the no-card view shows, so both
		// success and failure stop it.
		Screens.waitFor(() -> list.getAdapter() != null || cards.findViewById(R.id.no_warranty_card).getVisibility() == View.VISIBLE);
		return cards;
	}

	@Test
	public void userWithoutCardsAndUnreachableServer() throws Exception {
		// Uid 8 has no cards in the stub's data, so the server answers with code 1001.
		WarrantyCardActivity none = open("8");
		assertEquals(View.GONE, none.findViewById(R.id.result_bxk_listview).getVisibility());
		ViewGroup root = (ViewGroup) none.findViewById(R.id.warranty_card);
		// Three children mean that no failure notice was added to the root.
		assertEquals(3, root.getChildCount());

		// Opening and closing a socket on port 0 yields a local port with nothing listening, so
		// the request is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Constant.SERVER_URL = "http://localhost:" + closed.getLocalPort() + "/";
		WarrantyCardActivity failed = open("7");
		assertEquals(View.GONE, failed.findViewById(R.id.result_bxk_listview).getVisibility());
		assertEquals("加载失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		root = (ViewGroup) failed.findViewById(R.id.warranty_card);
		// The fourth child is the notice that UnNetWork adds at the end of the root.
		assertEquals("网络异常，请检查网络后重试", ((TextView) root.getChildAt(3)).getText().toString());
	}

	@Test
	public void recordsOpenOnceAndFold() throws Exception {
		ListView list = (ListView) open("7").findViewById(R.id.result_bxk_listview);
		// The second card of uid 7 has no records, so opening them shows the no-record text.
		View row = list.getChildAt(1);
		View record = row.findViewById(R.id.warranty_record);
		View lay = row.findViewById(R.id.warranty_record_lay);
		LinearLayout records = (LinearLayout) row.findViewById(R.id.have_record);

		record.performClick();
		assertEquals(View.VISIBLE, lay.getVisibility());
		assertEquals("保养记录", text(row, R.id.warranty_record));
		assertEquals("暂无保养记录", text(records, R.id.no_record_warranty));

		row.findViewById(R.id.but_hidden).performClick();
		assertEquals(View.GONE, lay.getVisibility());
		assertEquals("查看保养记录", text(row, R.id.warranty_record));

		record.performClick();
		assertEquals(View.VISIBLE, lay.getVisibility());
		// Reopening keeps the single no-record view instead of adding another.
		assertEquals(1, records.getChildCount());
	}
}
