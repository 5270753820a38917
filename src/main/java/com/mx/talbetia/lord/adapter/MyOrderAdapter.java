/*
 * Binds a list of order records, each a map of keys such as "ocode", "mstatus", "type", "paytype",
 * "sum", "addtime" and "goods", to rows of a list view. getView inflates a row once, caches its
 * views in a ViewHolder stored as the view's tag, and then fills in the order number, status text,
 * pay-button visibility, formatted sum and time. It then rebuilds the goods area each time, adding
 * one child row per three goods and loading each picture through the image loader held by
 * MyApplication. The context must be an Activity, because getView casts it to get a second
 * inflater.
 */
package com.mx.talbetia.lord.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.store4247.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter {
	/** 上下文对象 **/
	private Context context;
	private LayoutInflater mInflater = null; 
	/**
	 * Each map is one order; its "goods" value must be an ArrayList of maps with "name" and
	 * "picture" keys, or the cast in getView fails.
	 */
	private ArrayList<LinkedHashTreeMap<String, Object>> list = null;
	/**
	 * Shared by every getView call and reset before each picture, so it only ever holds the URL of
	 * the good being bound.
	 */
	private String url = "";
	public MyOrderAdapter(Context context,ArrayList<LinkedHashTreeMap<String, Object>> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public static class ViewHolder {
		public RelativeLayout layout;
		public TextView order_num;
		public TextView order_status;
		public TextView order_time;
		public TextView to_pay;
		public LinearLayout layout2;
		public TextView price;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView and getItem are never asked for a position.
		return  list != null  ? list.size() : 0;
		
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// The two types match the values 0 and 1 that getItemViewType returns.
		return 2; 
	}
	@Override 
	public int getItemViewType(int position) {
		// An mstatus of "0", or any value other than "1" or "2", gives type 0; a missing mstatus,
		// "1" or "2" gives 1. For example, "5" gives 0.
		if(list == null || list.size() == 0) return 1; 
		if(list.get(position).get("mstatus") == null) return 1;
		if(list.get(position).get("mstatus").toString().equals("0")) return 0;
		if(list.get(position).get("mstatus").toString().equals("1")) return 1; 
		if(list.get(position).get("mstatus").toString().equals("2")) return 1;  
		return 0;
	}
	@SuppressWarnings("unchecked")
	@Override 
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.my_order_listview_item, null);
			holder.layout = (RelativeLayout) view.findViewById(com.mx.store52542.R.id.order_listview);
			holder.order_num = (TextView) view.findViewById(R.string.length_warranty);
			holder.order_status = (TextView) view.findViewById(R.string.product_description);
			holder.layout2 = (LinearLayout) view.findViewById(cn.sharesdk.R.string.whatsapp);
			holder.price = (TextView) view.findViewById(cn.sharesdk.R.string.yixinmoments);
			holder.order_time = (TextView) view.findViewById(com.mx.store52542.R.id.time);
			holder.to_pay = (TextView) view.findViewById(com.mx.store52542.R.id.to_pay);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Hidden first because a recycled row may still show the button from the order it showed
		// before.
		holder.to_pay.setVisibility(View.GONE);
		
		if(list != null && list.size() != 0){
			// When "ocode" is missing or empty, the text is not set, so a recycled row keeps the
			// number it showed before.
			if(list.get(position).get("ocode")!= null && !list.get(position).get("ocode").equals("")){
				holder.order_num.setText(list.get(position).get("ocode").toString());
			}
		}
		
		if(list != null && list.size() != 0){
			if(list.get(position).get("mstatus")!= null){
				// Status "1" normally shows one text, but when "type" is "0" and "paytype" is "2"
				// it shows the pay button and replaces that text. The paytype check calls equals
				// on the stored Object, so only a String "2" matches, not a number.
				if(list.get(position).get("mstatus").toString().equals("1")){
					holder.order_status.setText(context.getResources().getString(R.id.gotomap));
					if(list.get(position).get("type") != null && list.get(position).get("type").toString().equals("0")){
						if(list.get(position).get("paytype")!= null && list.get(position).get("paytype").equals("2")){
							holder.to_pay.setVisibility(View.VISIBLE);
							holder.order_status.setText(context.getResources().getString(R.id.kefu_map));
						}else{
							holder.to_pay.setVisibility(View.GONE);
						}
					}
				}else if(list.get(position).get("mstatus").toString().equals("2")){
					holder.order_status.setText(context.getResources().getString(R.id.qrcode_btn));
					if(list.get(position).get("type") != null){
						if(list.get(position).get("type").toString().equals("0")){
							if(list.get(position).get("paytype")!= null && list.get(position).get("paytype").equals("2")){
								holder.to_pay.setVisibility(View.VISIBLE);
							}else{
								holder.to_pay.setVisibility(View.GONE);
							}
						}
					}
				}else if(list.get(position).get("mstatus").toString().equals("0")){
					holder.order_status.setText(context.getResources().getString(R.id.right_qrcode_btn));
					holder.to_pay.setVisibility(View.GONE);
				}else{
					holder.order_status.setText(context.getResources().getString(R.id.qrcode_btn_text));
					holder.to_pay.setVisibility(View.GONE);
				}
			}
		}
		if(list != null && list.size() != 0){
			if(list.get(position).get("sum")!= null && !list.get(position).get("sum").equals("")){
				// The sum is parsed from its string form, so a value that is not numeric throws
				// NumberFormatException. The "0.00" pattern fixes two decimals: 12.5 becomes
				// "12.50", and 3.145 becomes "3.14" under DecimalFormat's default half-even
				// rounding.
				BigDecimal bd = new BigDecimal(list.get(position).get("sum").toString());
				  DecimalFormat df2 = new DecimalFormat("0.00");  
				holder.price.setText(context.getResources().getString(R.id.no_text) + df2.format(bd));
			}
		}
		if(list != null && list.size() != 0){
			if(list.get(position).get("addtime")!= null && !list.get(position).get("addtime").equals("")){
				holder.order_time.setText(list.get(position).get("addtime").toString());
			} 
		} 
		ArrayList<LinkedHashTreeMap<String, Object>> list3;
		if(list != null && list.size() != 0 && list.get(position).get("goods")!= null && !list.get(position).get("goods").equals("")){
			// Unchecked cast: a "goods" value of any other type throws ClassCastException here.
			list3 = (ArrayList<LinkedHashTreeMap<String, Object>>) list.get(position).get("goods");
		}else{
			list3 = null;
		}
		// goods are shown three per row
		int rowCount = 0;
		if(list3 != null){
			// This is a ceiling division. For example, 7 goods give 7/3 = 2, and the remainder of
			// 1 adds a row, giving 3.
			rowCount = list3.size() / 3;
			if(list3.size() % 3 != 0){
				rowCount = rowCount + 1;
			}
		}
		LayoutInflater mInflater01 = ((Activity)context).getLayoutInflater();
		// The goods container belongs to the recycled row, so old child rows are cleared before
		// the current order's rows are added.
		holder.layout2.removeAllViews();
		for (int i = 0; i < rowCount; i++) {
			View convertView = mInflater01.inflate(R.layout.my_order_listview_item_child, null);
			final ImageView img1 = (ImageView) convertView.findViewById(R.string.the_guest_service);
			final ImageView img2 = (ImageView) convertView.findViewById(R.string.the_collection_btn);
			final ImageView img3 = (ImageView) convertView.findViewById(R.string.to_buy);
			TextView describe = (TextView) convertView.findViewById(com.mx.store52542.R.id.describe);
			final LinearLayout pic2 = (LinearLayout) convertView.findViewById(com.mx.store52542.R.id.pic2);
			describe.setVisibility(View.INVISIBLE);
			pic2.setVisibility(View.GONE);
			// A single good shows its name and hides the pic2 group. Orders with several goods
			// hide the name and show pic2.
			if(list3 != null && list3.size() == 1){
				describe.setVisibility(View.VISIBLE);
				pic2.setVisibility(View.GONE);
				
				if(list3 != null && list3.size() != 0 && list3.get(0).get("name") != null && !((String)list3.get(0).get("name")).equals("")){
					describe.setText((String)list3.get(0).get("name"));
				}
			}else{
					describe.setVisibility(View.GONE);
					pic2.setVisibility(View.VISIBLE);
			}
			 
			for (int k = 0; k < 3; k++) {
				// Stops at the last good. With 7 goods, the row i=2 binds index 6 at k=0, then at
				// k=1 index 7 exceeds 6 and the loop breaks.
				if((i*3) + k > (list3.size() - 1)){
					break;
				}
				// A good without a picture gets an empty URL, so it shows no earlier good's image.
				url = "";
				if(list3 != null && list3.size() != 0 && list3.get((i*3) + k).get("picture") != null && !((String)list3.get((i*3) + k).get("picture")).equals("")){
					url = (String)list3.get((i*3) + k).get("picture");
				}
				// The column k selects which of the three image slots in the child row receives
				// the picture.
				if(k==0){ 
					addImage(url, img1);
				} 
				if(k==1){ 
					addImage(url, img2);
				} 
				if(k==2){ 
					addImage(url, img3);
				} 
				
			}
		 
			holder.layout2.addView(convertView);
		}
		
		return view;
		
	}

	
	public void addImage(String url,ImageView image) {
		// Uses the application-wide loader and display options. The listener's callbacks do
		// nothing, so the loader alone puts the bitmap into the view.
		MyApplication.getInstance().imageLoader.displayImage(url, image, MyApplication.getInstance().options, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			} 
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			} 
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				
			} 
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
}
