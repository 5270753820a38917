/*
 * Shows the goods-list screen's title bar, with the category name from the intent and a back
 * button that closes the screen. Only the "name" extra is read here.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.ui.view.ServiceDialog;
import com.mx.store4247.R;

/**
 * 商品列表: opened with the extras "name", "from" and "cid" of a category; shows its name in the
 * title bar.
 */
public class CommonGoodsListActivity extends BaseActivity implements View.OnClickListener {
	//返回按钮
	private RelativeLayout left_return_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_bar);
		// The title bar takes the home screen's colour from HomeActivity.TITLE_COLOR.
		findViewById(R.string.website).setBackgroundColor(HomeActivity.TITLE_COLOR);
		((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("name"));
		left_return_btn = (RelativeLayout) findViewById(R.string.yixin_client_inavailable);
		left_return_btn.setVisibility(View.VISIBLE);
		left_return_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ServiceDialog.ButtonClickZoomInAnimation(left_return_btn, (float) 0.75);
		finish();
	}
}
