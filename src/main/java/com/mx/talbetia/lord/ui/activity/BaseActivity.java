/*
 * Keeps Database.currentActivity pointing at the screen in front, for helpers such as UnNetWork
 * that need an activity and are given none.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mx.talbetia.lord.constant.Database;

/**
 * Base of the app's screens: records the running screen in Database.currentActivity.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Database.currentActivity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Setting the field again on resume restores this screen after another screen, created
		// later, overwrote it.
		Database.currentActivity = this;
	}
}
