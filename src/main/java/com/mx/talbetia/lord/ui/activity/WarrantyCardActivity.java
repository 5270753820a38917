/*
 * Shows the logged-in user's warranty cards. When opened with "from" equal to "myactivity", it
 * posts a JSON request of type "UFIXS" carrying uid and token. The task's result code then picks
 * the screen: 1001 shows the no-card button, and 1000 fills the list through MyAdapter. Each row
 * shows product fields and a maintenance record panel whose rows are inflated on first expand.
 * Other "from" values send no request.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.R;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.common.util.UnNetWork;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.interfaces.TaskCallback;
import com.mx.talbetia.lord.network.task.WarrantyCardDetailTask;
import com.mx.talbetia.lord.ui.view.ServiceDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 保修卡页面
 *
 */
public class WarrantyCardActivity extends BaseActivity  implements View.OnClickListener {
	
	//返回按钮
	private RelativeLayout left_return_btn;
	//标题,标签名称
	private TextView title_name,the_title;
	//没有保修卡按钮
	private Button no_warranty_card;
	//头部界面
	private View top;
	//存放保修卡数据的链表
	private ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD = null;
	//自定义适配器
	private MyAdapter adapter ;
	/**
	 * Shows the card rows; hidden whenever the no-card button is shown.
	 */
	private ListView listView;
	//网络数据加载异常提示界面的类
	private UnNetWork netWork;
	//用来标记从什么界面进来
	private String FROM;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.mx.store4247.R.layout.warranty_card);
		// Read through getExtras().get, so the intent must carry extras; without a "from" value
		// FROM is null and the equals call in initview throws.
		FROM = (String) getIntent().getExtras().get("from");
		initview();
	}
	
	
	
	private void initview() {
		top = findViewById(R.string.website);
		top.setBackgroundColor(HomeActivity.TITLE_COLOR);
		left_return_btn = (RelativeLayout) findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		
		the_title = (TextView) findViewById(com.mx.store52542.R.id.the_title);
		the_title.setVisibility(View.VISIBLE);
		the_title.setText(getResources().getString(com.mx.store4247.R.id.free_shipping_line));
		title_name = (TextView) findViewById(com.mx.store52542.R.id.title_name);
		title_name.setVisibility(View.GONE);
		
		listView = (ListView) findViewById(com.mx.store52542.R.id.result_bxk_listview);
		no_warranty_card = (Button) findViewById(com.mx.store52542.R.id.no_warranty_card);
		// Only this entry point loads data here; any other value leaves the list empty and sends
		// no request.
		if (FROM.equals("myactivity")) {
			// Falls back to an empty token when the user map is missing or its token is absent or
			// empty, so the request is still sent.
			String token = "";
			if (Database.USER_MAP != null && Database.USER_MAP.get("token")!= null && Database.USER_MAP.get("token").length() != 0) {
				token = Database.USER_MAP.get("token");
			}
			getWarrantyCardDetails("", Constant.UID, token, getResources().getString(com.mx.store4247.R.id.search_clean_word), null);
		}
		left_return_btn.setOnClickListener(this);
	}
	
	
	/**
	 * 访问网络获取数据
	 * 
	 * @param uid         当前登录用户的uid
	 * @param token       登录密令
	 */
	public void getWarrantyCardDetails(String sid, String uid, String token, String defaultword, ViewGroup container) {
		// netWork is created on the first call and reused afterwards; both callbacks hand their
		// result to it.
		if (netWork == null) {
			netWork = new UnNetWork();
		}
		// Builds the body {"request":"UFIXS","param":{"uid":…,"token":…}} as JSON and runs
		// WarrantyCardDetailTask against the warranty_card container; the callback reads its
		// result fields from the task object.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("uid", uid);
		param.put("token", token);
		
		HashMap<String, Object> postData = new HashMap<String, Object>();
		postData.put("request", "UFIXS");
		postData.put("param", param);
		String json = JsonHelper.toJson(postData);
		
		final WarrantyCardDetailTask task = new WarrantyCardDetailTask("", this,(ViewGroup) findViewById(com.mx.store52542.R.id.warranty_card),json);
		task.execute(new TaskCallback() {

			@Override
			public void onSucceed() {
				// Codes other than 1000 and 1001 change neither view's visibility, yet still
				// replace WARRANTY_CARD and update netWork.
				WARRANTY_CARD = task.WARRANTY_CARD;
				if (task.code == 1001) {
					//暂无保修卡
					no_warranty_card.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				} else if (task.code == 1000) {
					//有保修卡
					no_warranty_card.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// An existing adapter keeps the list reference it was built with and is only
					// told to redraw.
					if (adapter == null) {
						//保修卡列表
						adapter = new MyAdapter(WarrantyCardActivity.this, WARRANTY_CARD,FROM);
						listView.setAdapter(adapter);
					}else {
						adapter.notifyDataSetChanged();
					}
				}
				// Success and failure alike pass the same container id, the current card list and
				// 1 to UnNetWork.
				netWork.setNetWorkParameter(null, com.mx.store52542.R.id.warranty_card,WARRANTY_CARD, 1);
			}

			@Override
			public void onFailed() {
				// A failed request shows the no-card button and a toast, and keeps whatever
				// WARRANTY_CARD held before.
				no_warranty_card.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				Toast.makeText(WarrantyCardActivity.this,getResources().getString(com.mx.store4247.R.id.goods_add),Toast.LENGTH_SHORT).show();
				netWork.setNetWorkParameter(null, com.mx.store52542.R.id.warranty_card,WARRANTY_CARD, 1);
			}
		});

	}
	
	
	/**
	 * Adapter over the card list; from decides how many rows are counted, and each row carries its
	 * own expandable record panel.
	 */
	class  MyAdapter extends 	BaseAdapter {
		
		private LayoutInflater mInflater = null;
		private ArrayList<LinkedHashTreeMap<String, Object>> list;
		private String from;

		public MyAdapter(Context context, ArrayList<LinkedHashTreeMap<String,Object>> list,String from) {
			mInflater = LayoutInflater.from(context);
			this.list = list;
			this.from = from;
		}
	
		@Override
		public int getCount() {
			int count = 0;
			// With "qrcode" the row count is 1 whenever the list is non-null, so only the first
			// card is drawn; e.g. a three-card list gives a count of 1. Any other from value
			// counts every card.
			if (from.equals("qrcode")) {
				if (this.list != null) {
					count = 1;
				} else {
					count = 0;
				}
			} else {
				if (this.list != null) {
					count = this.list.size();
				} else {
					count = 0;
				}
			}
			
			
			return count;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ViewHolder holder;
			// New rows are inflated once and their views found once; the holder is stored as the
			// tag so later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(com.mx.store4247.R.layout.warranty_card_children, null);
				holder.image_view = (ImageView) convertView.findViewById(com.mx.store52542.R.id.image_view);
				holder.product_name = (TextView) convertView.findViewById(com.mx.store52542.R.id.product_name);
				holder.product_labeling = (TextView) convertView.findViewById(com.mx.store52542.R.id.product_labeling);
				holder.starting_time = (TextView) convertView.findViewById(com.mx.store52542.R.id.starting_time);
				holder.warranty_time = (TextView) convertView.findViewById(com.mx.store52542.R.id.warranty_time);
				holder.product_description = (TextView) convertView.findViewById(com.mx.store52542.R.id.product_description);
				holder.warranty_record = (TextView) convertView.findViewById(com.mx.store52542.R.id.warranty_record);
				holder.warranty_record_lay = (LinearLayout) convertView.findViewById(com.mx.store52542.R.id.warranty_record_lay);
				holder.have_record = (LinearLayout) convertView.findViewById(com.mx.store52542.R.id.have_record);
				holder.but_hidden = (Button) convertView.findViewById(com.mx.store52542.R.id.but_hidden);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are recycled, so each bind first clears the texts and restores the collapsed
			// record button. Otherwise a reused view could keep the values or expanded state of
			// another item.
			holder.product_name.setText("");
			holder.product_labeling.setText("");
			holder.starting_time.setText("");
			holder.warranty_time.setText("");
			holder.product_description.setText("");
			holder.warranty_record.setText(getResources().getString(com.mx.store4247.R.id.address_content_lay));
			holder.warranty_record.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
			holder.warranty_record.setTextColor(0xff838281);
			holder.warranty_record_lay.setVisibility(View.GONE);
			
			if (list.get(position).get("goods_name") != null) {
				holder.product_name.setText(String.valueOf(list.get(position).get("goods_name")));
			}
			
			if (list.get(position).get("good_unique") != null) {
				holder.product_labeling.setText(String.valueOf(list.get(position).get("good_unique")));
			}
			
			if (list.get(position).get("addtime") != null) {
				holder.starting_time.setText(String.valueOf(list.get(position).get("addtime")));
			}
			
			if (list.get(position).get("warrant") != null) {
				String warrantys = String.valueOf(list.get(position).get("warrant"));
				// "warrant" may be decimal text such as "12.0", so it is parsed as a float and
				// truncated toward zero; e.g. "12.0" gives 12 and "12.9" gives 12. Text that is
				// not a number throws NumberFormatException.
				int warrant = (int) Float.parseFloat(warrantys);
				// The number is followed by a tab and the unit text from resources.
				holder.warranty_time.setText(warrant+"\t" + getResources().getString(com.mx.store4247.R.id.integral_price_2));
			}
			
			if (list.get(position).get("description") != null) {
				holder.product_description.setText(String.valueOf(list.get(position).get("description")));
			}
			
			// The icon is cleared, then set to offline only when gid is present and equals 0; e.g.
			// gid "0" gives offline, while gid "35" or a missing gid gives online. A gid that is
			// not integer text throws NumberFormatException.
			holder.image_view.setImageResource(0);
			if (list.get(position).get("gid") != null && Integer.valueOf(String.valueOf(list.get(position).get("gid"))) == 0) {//线下
				holder.image_view.setImageResource(com.mx.store4247.R.drawable.offline);
			}else {//线上
				holder.image_view.setImageResource(com.mx.store4247.R.drawable.online);
			}
			
			ArrayList<LinkedHashTreeMap<String, Object>> MLOG = null;
			// Records count as present only when m_log is non-null, not an empty string and a
			// non-empty list; otherwise MLOG stays null, which addGoods treats as having no
			// records.
			if (list.get(position).get("m_log") != null && !list.get(position).get("m_log").equals("")) {
				LinkedHashTreeMap<String, Object> imageMap = list.get(position);
				if (imageMap != null && !imageMap.equals("")) {
					MLOG = (ArrayList<LinkedHashTreeMap<String, Object>>) imageMap.get("m_log");
					if (MLOG != null && MLOG.size() <= 0) {
						MLOG = null;
					}
				}
			}
			
			// A recycled row may still hold record views of another card; since addGoods inflates
			// only into an empty have_record, clearing it here makes the next expand build this
			// card's records.
			holder.have_record.removeAllViews();
			addGoods(MLOG, holder.warranty_record,holder.warranty_record_lay,holder.have_record,holder.but_hidden);
			return convertView;
		}
		
		public final class ViewHolder {
			//商品的图标（线上或线下）
			public ImageView image_view;
			//商品的名称
			public TextView product_name;
			//商品的标签
			public TextView product_labeling;
			//开始时间
			public TextView starting_time;
			//保修期限
			public TextView warranty_time;
			//商品描述
			public TextView product_description;
			//保养记录按钮
			public TextView	warranty_record;
			//信息记录列表
			public LinearLayout have_record;
			//保养记录容器
			public LinearLayout warranty_record_lay;
			//收起按钮
			public Button but_hidden;
			
		}
		
		/**
		 * Sets the expand and collapse handlers for one row. Expanding turns the record button
		 * grey with white text and shows the panel, inflating rows only when have_record has no
		 * children, so repeated expands add no duplicates. Collapsing restores the default text,
		 * selector and colour and hides the panel, but keeps the inflated rows for the next
		 * expand.
		 */
		public void addGoods(final ArrayList<LinkedHashTreeMap<String, Object>> record, final TextView layout,final LinearLayout detailLayout,final LinearLayout have_record, Button button) {
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//点击保养记录
					layout.setText(getResources().getString(com.mx.store4247.R.id.item_information_title));
					layout.setBackgroundColor(Color.LTGRAY);
					layout.setTextColor(Color.WHITE);
					detailLayout.setVisibility(View.VISIBLE);
					if (record != null && !record.equals("")) {
						//有保养记录
						if (have_record.getChildCount() <= 0) {
							LayoutInflater inflater = getLayoutInflater();
							for (int i = 0; i < record.size(); i++) {
								View recordChildren = inflater.inflate(com.mx.store4247.R.layout.warranty_card_record, null);
								TextView record_warranty_time = (TextView) recordChildren.findViewById(com.mx.store52542.R.id.record_warranty_time);
								TextView record_warranty_describe = (TextView) recordChildren.findViewById(com.mx.store52542.R.id.record_warranty_describe);
								// A missing "addtime" or "info" shows as the text "null", because
								// String.valueOf turns a null Object into that text.
								record_warranty_time.setText(String.valueOf(record.get(i).get("addtime")));
								record_warranty_describe.setText(String.valueOf(record.get(i).get("info")));
								have_record.addView(recordChildren);
							}
						}
					}else {
						//没有保养记录
						if (have_record.getChildCount() <= 0) {
							// With no records, one record row is inflated and only its no-record
							// text is made visible.
							View recordChildren = getLayoutInflater().inflate(com.mx.store4247.R.layout.warranty_card_record, null);
							TextView no_record_warranty = (TextView) recordChildren.findViewById(com.mx.store52542.R.id.no_record_warranty);
							no_record_warranty.setVisibility(View.VISIBLE);
							no_record_warranty.setText(getResources().getString(com.mx.store4247.R.id.order_detial_listview));
							have_record.addView(recordChildren);
						}
					}
					
					
				}
			});
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//点击收起按钮
					layout.setText(getResources().getString(com.mx.store4247.R.id.address_content_lay));
					layout.setBackgroundResource(com.mx.store4247.R.drawable.my_list_selector_orange);
					layout.setTextColor(0xff838281);
					detailLayout.setVisibility(View.GONE);
				}
			});

		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back button: plays the click animation with factor 0.75 on the button, then closes the
		// screen.
		case R.string.yixin_client_inavailable:
			//点击返回键按钮
			ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, (float) 0.75);
			finish();
			break;
		default:
			break;
		}
	}
	
}
