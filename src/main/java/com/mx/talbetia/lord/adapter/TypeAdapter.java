/*
 * Adapts the parsed category maps to SearchAdapter's list of row strings through a read-only view
 * of the list rather than a copy.
 */
package com.mx.talbetia.lord.adapter;

import com.google.gson.internal.LinkedHashTreeMap;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Shows the "name" of each category in the rows of SearchAdapter. The list is read live, so a
 * list refilled in place shows after notifyDataSetChanged.
 */
public class TypeAdapter extends SearchAdapter {

	public TypeAdapter(final ArrayList<LinkedHashTreeMap<String, Object>> list, int from) {
		super(list == null ? null : new AbstractList<String>() {
			@Override
			public String get(int position) {
				// A map without a "name" key shows as the text null, because String.valueOf turns
				// the missing value into that word.
				return String.valueOf(list.get(position).get("name"));
			}

			@Override
			public int size() {
				return list.size();
			}
		}, from);
	}
}
