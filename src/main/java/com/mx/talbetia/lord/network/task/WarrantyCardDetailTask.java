/*
 * Posts the prepared JSON request to Constant.SERVER_URL on a new thread and parses the answer
 * into code and WARRANTY_CARD. It then reports the outcome on the UI thread of the given activity.
 * The worker thread writes the fields before it posts the callback, so callers read them inside
 * onSucceed. Each call to execute starts another thread and another request.
 */
package com.mx.talbetia.lord.network.task;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.interfaces.TaskCallback;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 获取保修卡: posts the request to the shop server off the UI thread and reads the answer's
 * code and cards.
 */
public class WarrantyCardDetailTask {
	//保修卡列表
	public ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD;
	//服务器返回码
	public int code;
	private Activity activity;
	private String json;

	public WarrantyCardDetailTask(String message, Activity activity, ViewGroup container, String json) {
		this.activity = activity;
		this.json = json;
	}

	/**
	 * Calls back on the UI thread: onSucceed when the server answered, onFailed when it could
	 * not be reached or its answer could not be read.
	 */
	public void execute(final TaskCallback callback) {
		new Thread() {
			@Override
			public void run() {
				final boolean answered = post();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (answered) {
							callback.onSucceed();
						} else {
							callback.onFailed();
						}
					}
				});
			}
		}.start();
	}

	@SuppressWarnings("unchecked")
	private boolean post() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Constant.SERVER_URL).openConnection();
			// Both timeouts are in milliseconds, so a server that does not connect or does not
			// answer fails after ten seconds.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(json.getBytes("UTF-8"));
			out.close();
			// For a status of 400 or more, getInputStream throws, and the call counts as failed.
			LinkedHashTreeMap<String, Object> answer = (LinkedHashTreeMap<String, Object>) JsonHelper.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			// The code arrives as text, since JsonHelper keeps primitives as strings: "1001"
			// becomes 1001. A missing code gives "null", which throws and makes the call fail.
			code = Integer.parseInt(String.valueOf(answer.get("code")));
			WARRANTY_CARD = (ArrayList<LinkedHashTreeMap<String, Object>>) answer.get("data");
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
