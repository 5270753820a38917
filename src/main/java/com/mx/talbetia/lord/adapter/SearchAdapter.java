/*
 * Shows a list of strings as rows, using the activity held in Database.currentActivity for
 * inflation and screen metrics. The from value, fixed at construction, decides whether each row's
 * image is shown (0) or removed (1) when the row is first inflated. Every bind gives the text view
 * a 10 px left margin and a 45 dp height, and sets its text through TextViewUtil.StringFilter.
 */
package com.mx.talbetia.lord.adapter;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.TextViewUtil;
import com.mx.talbetia.lord.constant.Database;
import com.mx.store4247.R;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<String> list;
	/**
	 * Read only while a row is being inflated, so a recycled row keeps the image visibility it was
	 * given then. Values other than 0 and 1 leave the layout's own visibility.
	 */
	private int from;
	
	public SearchAdapter(List<String> list,int from) {
		this.list = list;
		// Database.currentActivity must already be set when the adapter is built, or this call
		// fails.
		mInflater = (LayoutInflater) Database.currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.from=from;
	}
	
	public static class ViewHolder {
		public TextView type_name;
		public RelativeLayout layout;
		public ImageView imageView;
	}
	
	@Override
	public int getCount() {
		return  list != null  ? list.size() : 0;
		
	}

	@Override
	public Object getItem(int position) {
		// Assumes a non-null list and a valid position; getCount returns 0 for a null list, so no
		// position is requested then.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.type_list_item, null);
			holder.type_name = (TextView) view.findViewById(com.mx.store52542.R.id.type_name);
			holder.layout  = (RelativeLayout) view.findViewById(R.string.to_confirm_receipt);
			holder.imageView  = (ImageView) view.findViewById(com.mx.store52542.R.id.image);
			switch (from) {
			case 0:
				holder.imageView.setVisibility(View.VISIBLE);
				break;
			case 1:
				holder.imageView.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
	
		// New params are made on every bind, with a margin in raw pixels rather than dp.
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		linearParams.setMargins(10,0,0,0);
		holder.type_name.setLayoutParams(linearParams);
		Log.i("adapter", ""+position);
		// Converts 45 dp to pixels for the current display, for example 90 px at a density of 2.0.
		// The next setLayoutParams call applies the changed height.
		linearParams.height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,45, Database.currentActivity.getResources().getDisplayMetrics()));
		holder.type_name.setLayoutParams(linearParams);
		holder.type_name.setText(TextViewUtil.StringFilter(list.get(position)));
		
		return view;
	}
	public void setbiaoshi(int i){
		this.biaoshi = i;
	}
	private int biaoshi;
}
