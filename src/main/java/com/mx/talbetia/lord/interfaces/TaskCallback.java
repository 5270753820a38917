package com.mx.talbetia.lord.interfaces;

/**
 * Told on the UI thread how a network task ended.
 */
public interface TaskCallback {
	//服务器已应答
	void onSucceed();
	//服务器无法访问或应答无法读取
	void onFailed();
}
