/*
 * Checks TypeActivity's two-pane browsing from a freshly launched home screen, using the
 * categories of the bundled data file. Each test reaches the screen by tapping a home row, so the
 * intents are the ones the app builds.
 */
package com.mx.talbetia.lord;

import static com.mx.talbetia.lord.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.mx.talbetia.lord.constant.Database;
import com.mx.talbetia.lord.ui.activity.CommonGoodsListActivity;
import com.mx.talbetia.lord.ui.activity.HomeActivity;
import com.mx.talbetia.lord.ui.activity.TypeActivity;
import com.mx.store4247.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The left pane's two branches: an item with children refills the right pane, one without opens its
 * goods. A category with an empty children list opens with both panes empty.
 */
@RunWith(RobolectricTestRunner.class)
public class TypeActivityTest {

	private TypeActivity open(int category) {
		HomeActivity home = Screens.launch();
		Screens.tap((ListView) home.findViewById(R.id.type_listview), category);
		return Screens.next(home, TypeActivity.class);
	}

	@Test
	public void leftItemWithChildrenRefillsTheRightPane() {
		TypeActivity type = open(1);
		ListView right = (ListView) type.findViewById(R.id.right_listview);
		Screens.tap((ListView) type.findViewById(R.id.left_listview), 1);
		// The right pane's adapter changed after setup, so its rows are built again before they
		// are read.
		shadowOf(right).populateItems();
		assertEquals(1, right.getChildCount());
		assertEquals("吸尘器", text(right.getChildAt(0), R.id.type_name));
		// No goods screen starts for an item that has children.
		assertNull(shadowOf(type).getNextStartedActivity());
	}

	@Test
	public void leftItemWithoutChildrenOpensItsGoodsList() {
		TypeActivity type = open(2);
		ListView right = (ListView) type.findViewById(R.id.right_listview);
		// Before any tap, this category's right pane has no adapter; tapping a childless item
		// gives it an empty one.
		assertNull(right.getAdapter());
		Screens.tap((ListView) type.findViewById(R.id.left_listview), 1);
		assertEquals(0, right.getAdapter().getCount());
		CommonGoodsListActivity goods = Screens.next(type, CommonGoodsListActivity.class);
		assertEquals("女装", goods.getIntent().getStringExtra("name"));
		assertEquals("32", goods.getIntent().getStringExtra("cid"));
	}

	@Test
	public void categoryWithAnEmptyChildrenListOpensEmpty() {
		HomeActivity home = Screens.launch();
		// This must come after launch: HomeActivity replaces TYPE_LIST with a fresh copy of the
		// file in onCreate, which would undo an earlier clear.
		Database.TYPE_LIST.get(2).get("children").clear();
		Screens.tap((ListView) home.findViewById(R.id.type_listview), 2);
		TypeActivity type = Screens.next(home, TypeActivity.class);
		assertEquals(0, ((ListView) type.findViewById(R.id.left_listview)).getAdapter().getCount());
		// An empty children list gives an empty left pane and no right adapter at all.
		assertNull(((ListView) type.findViewById(R.id.right_listview)).getAdapter());
	}
}
