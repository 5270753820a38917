/*
 * Runs the app end to end from the launcher intent against the stub shop server. It covers the
 * category list from the bundled data file, browsing down to a goods list and back, and a
 * signed-in user's warranty cards fetched over HTTP.
 */
package com.mx.talbetia.lord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.mx.talbetia.lord.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.activity.CommonGoodsListActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.TypeActivity;
import com.mx.talbetia.lord.ui.activity.WarrantyCardActivity;
import com.mx.store4247.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The app's jobs, each from the launcher, with the stub shop server running. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		// Points Constant.SERVER_URL at the stub again, since another test class may have changed
		// it.
		Screens.useStubServer();
	}

	@Test
	public void launcherListsTheCategoriesOfTheDataFile() {
		HomeActivity home = Screens.launch();
		ListView list = (ListView) home.findViewById(R.id.type_listview);
		// The data file holds three top-level categories, and each one gets a row.
		assertEquals(3, Database.TYPE_LIST.size());
		assertEquals(3, list.getChildCount());
		assertEquals("手机数码", text(list.getChildAt(0), R.id.type_name));
		assertEquals("服装鞋帽", text(list.getChildAt(2), R.id.type_name));
	}

	@Test
	public void browsesFromACategoryToItsGoodsList() {
		HomeActivity home = Screens.launch();
		Screens.tap((ListView) home.findViewById(R.id.type_listview), 0);
		TypeActivity type = Screens.next(home, TypeActivity.class);
		assertEquals("商品分类", text(type.getWindow().getDecorView(), R.id.title_name));
		assertEquals(HomeActivity.TITLE_COLOR, ((ColorDrawable) type.findViewById(R.string.website).getBackground()).getColor());
		ListView left = (ListView) type.findViewById(R.id.left_listview);
		ListView right = (ListView) type.findViewById(R.id.right_listview);
		// Both panes are filled as soon as the screen opens, with no tap on the left pane.
		assertEquals("耳机", text(left.getChildAt(1), R.id.type_name));
		assertEquals("老人手机", text(right.getChildAt(1), R.id.type_name));

		Screens.tap(right, 1);
		CommonGoodsListActivity goods = Screens.next(type, CommonGoodsListActivity.class);
		// The goods screen gets the tapped item's id as the string "cid" and "from" as the int 0,
		// unlike the string "from" sent to the warranty-card screen.
		assertEquals("112", goods.getIntent().getStringExtra("cid"));
		assertEquals(0, goods.getIntent().getIntExtra("from", -1));
		assertEquals("老人手机", text(goods.getWindow().getDecorView(), R.id.title_name));
		goods.findViewById(R.string.yixin_client_inavailable).performClick();
		assertTrue(goods.isFinishing());
	}

	@Test
	public void showsTheSignedInUsersWarrantyCards() throws Exception {
		// The signed-in state lives in static fields, so it is set before launch; uid 7 has two
		// cards in the stub's data.
		Constant.UID = "7";
		Database.USER_MAP = new HashMap<String, String>();
		Database.USER_MAP.put("token", "t7");
		HomeActivity home = Screens.launch();
		home.findViewById(R.id.my_warranty_card).performClick();
		WarrantyCardActivity cards = Screens.next(home, WarrantyCardActivity.class);
		final ListView list = (ListView) cards.findViewById(R.id.result_bxk_listview);
		// The cards come from a background request, so the test waits until the answer has filled
		// two rows.
		Screens.waitFor(() -> list.getChildCount() == 2);

		View first = list.getChildAt(0);
		assertEquals("电饭煲", text(first, R.id.product_name));
		assertEquals("SN-20240101", text(first, R.id.product_labeling));
		assertEquals("2024-01-01", text(first, R.id.starting_time));
		// The warranty length shows with a tab between the number and the unit.
		assertEquals("12\t个月", text(first, R.id.warranty_time));
		assertEquals("整机保修", text(first, R.id.product_description));
		// The first card gets the offline picture and the second the online one.
		assertEquals(R.drawable.offline, shadowOf(((ImageView) first.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());
		View second = list.getChildAt(1);
		assertEquals("24\t个月", text(second, R.id.warranty_time));
		assertEquals(R.drawable.online, shadowOf(((ImageView) second.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId());

		// Opening the first card's records adds one record view holding that record's date and
		// text.
		first.findViewById(R.id.warranty_record).performClick();
		LinearLayout records = (LinearLayout) first.findViewById(R.id.have_record);
		assertEquals(1, records.getChildCount());
		assertEquals("2024-06-01", text(records.getChildAt(0), R.id.record_warranty_time));
		assertEquals("更换内胆", text(records.getChildAt(0), R.id.record_warranty_describe));
	}
}
