/*
 * Shows a two-level category browser. The left list holds the subcategories of the top-level entry
 * in Database.TYPE_LIST chosen by the "position" extra. The right list holds the children of
 * whichever left item is tapped. Every level is a map whose "children" key holds the next level,
 * and the right side is backed by the one list three, refilled in place so its adapter only needs
 * a redraw. Tapping a leaf on either side opens CommonGoodsListActivity with that entry's name and
 * id.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.TypeAdapter;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;

public class TypeActivity extends BaseActivity implements View.OnClickListener {
	
	private RelativeLayout left_return_btn;
	private TextView title_name,the_title;
	private View top;
	/**
	 * two is the left level, taken from the chosen top-level entry; three is the right level and
	 * is the one list object the right adapter wraps for the activity's whole life.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> two,three;
	private ListView left_listView,right_listView;
	private TypeAdapter adapter1,adapter2;
	/**
	 * Index into Database.TYPE_LIST, 0 when the starting intent carries no "position" extra.
	 */
	private int postion;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.type_layout);

		postion = getIntent().getIntExtra("position", 0);
		initview();
	}
	
	
	private void initview() {
		top = findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);

		the_title = (TextView) findViewById(com.mx.store52542.R.id.the_title);
		the_title.setVisibility(View.GONE);
		title_name = (TextView) findViewById(com.mx.store52542.R.id.title_name);
		title_name.setVisibility(View.VISIBLE);
		title_name.setText(getResources().getString(com.mx.store4247.R.id.todays_recommendation_gallery));

		left_return_btn.setOnClickListener(this);
		
		left_listView = (ListView) findViewById(com.mx.store52542.R.id.left_listview);
		right_listView = (ListView) findViewById(com.mx.store52542.R.id.right_listview);
		three =new ArrayList<LinkedHashTreeMap<String,Object>>();
		
		// An index past the end of TYPE_LIST throws here; a missing "children" key leaves two
		// null, which the check below tolerates.
		two = Database.TYPE_LIST.get(postion).get("children");
		adapter1 = new TypeAdapter(two,1);
		
		left_listView.setAdapter(adapter1);
		
		// Preloads the right list with the first left item's children so the right side is filled
		// on entry; if that item has none, adapter2 stays null until a left tap creates it.
		if (two!=null && !two.isEmpty()) {
			if (two.get(0).get("children")!=null&&!((ArrayList<LinkedHashTreeMap<String, Object>> )two.get(0).get("children")).isEmpty()) {
				
				for (int i = 0; i < ((ArrayList<LinkedHashTreeMap<String, Object>> )two.get(0).get("children")).size(); i++) {
					three.add(i, ((ArrayList<LinkedHashTreeMap<String, Object>> )two.get(0).get("children")).get(i));
				}
				if (adapter2 == null) {
					adapter2 = new TypeAdapter(three,2);
					right_listView.setAdapter(adapter2);
				} else {
					adapter2.notifyDataSetChanged();
				}
			}
		}
		
		
		left_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row as selected in the left adapter and redraws the left list.
				adapter1.setbiaoshi(position);
				adapter1.notifyDataSetChanged();
				ArrayList<LinkedHashTreeMap<String, Object>> list = (ArrayList<LinkedHashTreeMap<String, Object>>) two.get(position).get("children");
				// a category without a children entry has no subcategories
				if (list == null) {
					list = new ArrayList<LinkedHashTreeMap<String, Object>>();
				}
				// Empties three in place rather than replacing it, because adapter2 holds this
				// same list object; a new list would leave the right view drawing the old rows.
				three.removeAll(three);
				for (int i = 0; i < list.size(); i++) {
					three.add(i, list.get(i));
				}
				
				if (adapter2 == null) {
					adapter2 = new TypeAdapter(three,2);
					right_listView.setAdapter(adapter2);
				} else {
					adapter2.notifyDataSetChanged();
				}
				// A left item without subcategories is a leaf, so its goods open at once; e.g.
				// tapping an entry whose "children" is missing or empty leaves the right list
				// empty and starts CommonGoodsListActivity with that entry's name and its id as
				// cid.
				if(list.size()==0){
					Intent intent = new Intent(TypeActivity.this,CommonGoodsListActivity.class);
					intent.putExtra("name", two.get(position).get("name").toString());
					intent.putExtra("from", 0);
					intent.putExtra("cid", two.get(position).get("id").toString());
					startActivity(intent);
				}
				
				
			}
		});
		
		right_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TypeActivity.this,CommonGoodsListActivity.class);
				// position indexes three, which holds exactly the rows currently drawn on the
				// right.
				intent.putExtra("name", three.get(position).get("name").toString());
				intent.putExtra("from", 0);
				intent.putExtra("cid", three.get(position).get("id").toString());
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back button: plays the click animation with factor 0.75 on the button, then closes the
		// screen.
		case R.string.yixin_client_inavailable:
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, (float) 0.75);
			finish();
			break;
		default:
			break;
		}
	}
}
