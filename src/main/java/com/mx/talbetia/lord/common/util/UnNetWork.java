/*
 * Adds or removes a failure notice TextView at the end of a container on a screen. It keeps the
 * last notice it added, so the next call can take that notice away first.
 */
package com.mx.talbetia.lord.common.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.talbetia.lord.constant.Database;
import com.mx.store4247.R;

import java.util.ArrayList;

/**
 * 网络数据加载异常提示: shown in a screen's view while its data failed to load.
 */
public class UnNetWork {
	private TextView notice;

	/**
	 * Shows the notice at the end of the view with id viewId when data is null, and takes it
	 * away when data came back. A null activity means the running screen.
	 */
	public void setNetWorkParameter(Activity activity, int viewId, ArrayList<?> data, int type) {
		if (activity == null) {
			// If no screen is recorded either, findViewById below throws NullPointerException.
			activity = Database.currentActivity;
		}
		ViewGroup container = (ViewGroup) activity.findViewById(viewId);
		// This removes only the notice this instance added last, so repeated failures leave one
		// notice rather than a stack.
		container.removeView(notice);
		if (data == null) {
			notice = new TextView(activity);
			notice.setText(R.string.net_error);
			container.addView(notice);
		}
	}
}
