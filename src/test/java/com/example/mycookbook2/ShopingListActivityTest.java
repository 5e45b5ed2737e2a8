/*
 * Checks the shopping-list screen. Items stored per recipe with addIngridients appear as one
 * expandable group per recipe name, with the first group expanded and the rest collapsed. The
 * discard menu item asks for confirmation: No keeps both lists and the screen, while Yes empties
 * the stored list and finishes the activity. With nothing stored, the list gets no adapter.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopingListActivityTest {

	@Test
	public void eachRecipeIsAGroupOfItsItemsAndDeleteAsksBeforeEmptyingTheList() {
		SQL sql = new SQL(RuntimeEnvironment.getApplication());
		// The recipe name becomes the group, and the list its children.
		sql.addIngridients("Stew", list("beef", "carrots"));
		sql.addIngridients("Pie", list("flour"));
		ShopingListActivity shoping = Robolectric.buildActivity(ShopingListActivity.class).setup().get();
		ExpandableListView groups = (ExpandableListView) shoping.findViewById(R.id.shopinlist_expandableListView);
		assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
		assertTrue(groups.isGroupExpanded(0));
		assertFalse(groups.isGroupExpanded(1));
		// Group order is taken from the adapter rather than assumed, because the lists come back
		// as a HashMap. Child view 0 is the header of the expanded first group, and child view 1
		// is its first item.
		String first = (String) groups.getExpandableListAdapter().getGroup(0);
		assertEquals(first, ((TextView) groups.getChildAt(0).findViewById(R.id.shopingList_groupName_textView))
				.getText().toString());
		assertEquals(sql.getAllShopingList().get(first).get(0),
				((TextView) groups.getChildAt(1).findViewById(R.id.shopingList_item_textView)).getText().toString());

		shadowOf(shoping).clickMenuItem(R.id.action_discaed);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestViews.idle();
		assertFalse(shoping.isFinishing());
		assertEquals(2, sql.getAllShopingList().size());
		// The second discard opens a new dialog, which getLatestDialog now returns.
		shadowOf(shoping).clickMenuItem(R.id.action_discaed);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestViews.idle();
		assertTrue(shoping.isFinishing());
		assertTrue(sql.getAllShopingList().isEmpty());
	}

	@Test
	public void emptyListShowsNothing() {
		ShopingListActivity shoping = Robolectric.buildActivity(ShopingListActivity.class).setup().get();
		// With an empty shopping list, the screen never sets an adapter, so getAdapter is null
		// rather than an empty adapter.
		assertNull(((ExpandableListView) shoping.findViewById(R.id.shopinlist_expandableListView)).getAdapter());
	}
}
