/*
 * Drives MyOrderAdapter and SearchAdapter on a bare ListView under Robolectric. Orders are fed as
 * JSON text through JsonHelper, so rows see the same maps the app parses. Each test sets an
 * adapter, asks the shadow list to build its child views, and reads texts and visibilities from
 * them.
 */
package com.mx.talbetia.lord;

import static com.mx.talbetia.lord.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.adapter.MyOrderAdapter;
import com.mx.talbetia.lord.adapter.SearchAdapter;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Database;
import com.mx.store4247.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

/** The order and search rows, on a ListView of a plain Activity. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
	private Activity activity;
	private ListView list;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new ListView(activity);
		activity.setContentView(list);
	}

	@SuppressWarnings("unchecked")
	private View orderRow(String orders, int position) {
		// The single-quoted JSON parses because JsonHelper's parser reads leniently.
		list.setAdapter(new MyOrderAdapter(activity, (ArrayList<LinkedHashTreeMap<String, Object>>) JsonHelper.fromJson(new StringReader(orders))));
		// Without populateItems, the list under test has no child views to read.
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void searchRowsShowFilteredTextAndTheIconByFrom() {
		// A plain Activity does not extend BaseActivity, so the shared current screen is set here
		// by hand.
		Database.currentActivity = activity;
		list.setAdapter(new SearchAdapter(Arrays.asList(" 电饭煲\n家用 ", "吸尘器", "微波炉"), 1));
		shadowOf(list).populateItems();
		assertEquals(3, list.getChildCount());
		// The raw text has a line break and outer spaces; the row shows it on one line and
		// trimmed.
		assertEquals("电饭煲 家用", text(list.getChildAt(0), R.id.type_name));
		// With from 1 the icon is hidden; with from 0, below, it shows.
		assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.image).getVisibility());
		list.setAdapter(new SearchAdapter(Arrays.asList("吸尘器"), 0));
		shadowOf(list).populateItems();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.image).getVisibility());
	}

	@Test
	public void orderRowsShowNumberSumTimeAndPicturesThreeToARow() {
		String goods = "[{'name':'电饭煲','picture':'assets://1.png'},{'picture':'assets://2.png'},{'picture':'assets://3.png'},{'picture':'assets://4.png'}]";
		View row = orderRow("[{'ocode':'A1','mstatus':'0','sum':'3.145','addtime':'2024-05-01','goods':" + goods + "},"
				+ "{'ocode':'A2','mstatus':'0','sum':'12.5','goods':[{'name':'吸尘器','picture':'assets://5.png'}]},{'ocode':'A3'}]", 0);
		assertEquals(3, list.getChildCount());
		assertEquals("A1", text(row, R.string.length_warranty));
		// Sums show with two decimals: "3.145" as "￥3.14" and "12.5" as "￥12.50".
		assertEquals("￥3.14", text(row, R.string.yixinmoments));
		assertEquals("2024-05-01", text(row, R.id.time));
		LinearLayout pictures = (LinearLayout) row.findViewById(R.string.whatsapp);
		assertEquals(2, pictures.getChildCount());
		ImageView third = (ImageView) pictures.getChildAt(0).findViewById(R.string.to_buy);
		// The loader's key for a view is the URI followed by an underscore and the size, so the
		// split keeps only the URI.
		assertEquals("assets://3.png", MyApplication.getInstance().imageLoader.getLoadingUriForView(third).split("_")[0]);
		assertEquals(View.GONE, pictures.getChildAt(0).findViewById(R.id.describe).getVisibility());

		// An order with a single goods item shows that item's name and hides the second picture
		// slot.
		View single = list.getChildAt(1);
		assertEquals("￥12.50", text(single, R.string.yixinmoments));
		assertEquals("吸尘器", text(single, R.id.describe));
		assertEquals(View.GONE, single.findViewById(R.id.pic2).getVisibility());

		// An empty array leaves no rows, while order "A3" above, holding only its code, still gave
		// a row.
		orderRow("[]", 0);
		assertEquals(0, list.getChildCount());
	}

	@Test
	public void orderStatusBranches() {
		String[][] cases = {
			{"'mstatus':'1','type':'0','paytype':'2'", "待付款", "pay"},
			{"'mstatus':'1','type':'0','paytype':'1'", "待发货", ""},
			{"'mstatus':'2','type':'0','paytype':'2'", "已发货", "pay"},
			{"'mstatus':'2','type':'1','paytype':'2'", "已发货", ""},
			{"'mstatus':'0'", "已完成", ""},
			{"'mstatus':'5'", "已取消", ""},
		};
		String orders = "";
		for (String[] c : cases) {
			orders += ",{" + c[0] + "}";
		}
		// The cases are joined with a leading comma each, and substring(1) drops the first comma
		// to form a valid array.
		orderRow("[" + orders.substring(1) + "]", 0);
		for (int i = 0; i < cases.length; i++) {
			View row = list.getChildAt(i);
			// The case's fields serve as the assertion message, so a failure names the branch that
			// broke.
			assertEquals(cases[i][0], cases[i][1], text(row, R.string.product_description));
			// The pay button shows only in the cases marked "pay": paytype 2 with type 0, under
			// status 1 or 2.
			assertEquals(cases[i][0], cases[i][2].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.to_pay).getVisibility());
		}
	}
}
