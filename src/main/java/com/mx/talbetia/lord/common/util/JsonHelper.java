/*
 * Converts between Java objects and JSON text with Gson. Parsed JSON becomes plain maps, lists and
 * strings that the screens and tasks read by key.
 */
package com.mx.talbetia.lord.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.LinkedHashTreeMap;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Map;

/**
 * Writes and reads the JSON that the app exchanges with the shop server.
 */
public class JsonHelper {

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}

	/**
	 * Objects become LinkedHashTreeMap, arrays ArrayList, and other values their text, as the
	 * screens compare them as strings.
	 */
	public static Object fromJson(Reader reader) {
		// JsonParser reads leniently, so text such as the single-quoted names in the tests still
		// parses. A JSON null at the top gives null.
		return toObject(new JsonParser().parse(reader));
	}

	private static Object toObject(JsonElement element) {
		if (element.isJsonObject()) {
			LinkedHashTreeMap<String, Object> map = new LinkedHashTreeMap<String, Object>();
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				map.put(entry.getKey(), toObject(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<Object>();
			for (JsonElement child : element.getAsJsonArray()) {
				list.add(toObject(child));
			}
			return list;
		}
		// Numbers and booleans keep their text, so 12 becomes "12" and true becomes "true";
		// callers that need a number parse it again.
		return element.isJsonNull() ? null : element.getAsString();
	}
}
