package com.mx.talbetia.lord.constant;

/**
 * Settings of the app.
 */
public class Constant {
	//当前登录用户的uid
	public static String UID = "";
	//商城服务器地址: 设置项 shop.server, 默认指向本机
	public static String SERVER_URL = System.getProperty("shop.server", "http://localhost:8080/");
}
