/*
 * Builds the start screen. It loads the category tree from the bundled category.json asset into
 * Database.TYPE_LIST, lists the top-level names and opens TypeActivity with the tapped position.
 * The adapter and Database.TYPE_LIST share the same list object, so when later screens or tests
 * change it, the home list changes too. The warranty-card button opens WarrantyCardActivity with
 * "from" set to "myactivity".
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Database;
import com.mx.store4247.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * 首页: fills Database.TYPE_LIST from the category data file, lists the top-level categories and
 * opens the signed-in user's warranty cards.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
	//标题栏颜色
	public static int TITLE_COLOR = 0xFFE0582A;

	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		findViewById(R.string.website).setBackgroundColor(TITLE_COLOR);
		((TextView) findViewById(R.id.title_name)).setText(R.string.app_name);

		ArrayList<LinkedHashTreeMap<String, Object>> types;
		try {
			// A missing or unreadable asset stops the screen with IllegalStateException. The raw
			// casts rely on the file being an array of objects.
			types = (ArrayList) JsonHelper.fromJson(new InputStreamReader(getAssets().open("category.json"), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// Each time this screen is created, the shared tree is replaced with a fresh copy read
		// from the file.
		Database.TYPE_LIST = (ArrayList) types;

		ListView listView = (ListView) findViewById(R.id.type_listview);
		listView.setAdapter(new TypeAdapter(types, 0));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HomeActivity.this, TypeActivity.class);
				intent.putExtra("position", position);
				startActivity(intent);
			}
		});
		findViewById(R.id.my_warranty_card).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, WarrantyCardActivity.class);
		intent.putExtra("from", "myactivity");
		startActivity(intent);
	}
}
