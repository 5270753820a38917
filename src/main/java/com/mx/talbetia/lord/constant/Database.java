package com.mx.talbetia.lord.constant;

import android.app.Activity;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Data that the screens share while the app runs.
 */
public class Database {
	//分类树: 每项有 id, name 和 children
	public static ArrayList<LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>>> TYPE_LIST = new ArrayList<LinkedHashTreeMap<String, ArrayList<LinkedHashTreeMap<String, Object>>>>();
	//当前登录用户, 含 "token"; 未登录时为 null
	public static HashMap<String, String> USER_MAP;
	//正在运行的界面
	public static Activity currentActivity;
}
