/*
 * Holds one static text cleaner for TextViews.
 */
package com.mx.talbetia.lord.common.util;

/**
 * Text helpers for TextViews.
 */
public class TextViewUtil {

	/**
	 * The text to show in a one-line TextView: line breaks and runs of white space become one
	 * space, and the ends are trimmed.
	 */
	public static String StringFilter(String str) {
		// Example: " 电饭煲\n家用 " collapses to " 电饭煲 家用 " and trims to "电饭煲 家用"; null gives the empty
		// string.
		return str == null ? "" : str.replaceAll("\\s+", " ").trim();
	}
}
