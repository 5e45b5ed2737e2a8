/*
 * Drives the ingredient rows of a recipe screen under Robolectric. Each test stores a manual
 * recipe through TestViews.manual and opens it in ViewRecipeActivity. Rows are reached through
 * row, and dialogs that a row button opens are answered through answer. Results are checked on
 * screen and in the database: TestViews.stored gives the recipe's ingredient list, and cart gives
 * the shopping-list map keyed by recipe name.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SlidingDrawer;

import com.lornetia.mycookbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IngridientsArrayAdapterTest {

	/**
	 * Idles the main looper first so that any pending layout or adapter refresh has landed before
	 * getChildAt runs. The position is an index among the laid-out child views, which matches the
	 * adapter position only while every row fits on screen, as with these short lists.
	 */
	private static View row(ViewRecipeActivity viewed, int position) {
		TestViews.idle();
		return ((ListView) viewed.findViewById(R.id.view_ingridients_listview)).getChildAt(position);
	}

	/**
	 * Acts on whichever dialog was shown last, so it must follow the click that opened that
	 * dialog. Idling afterwards lets the work posted by the button run before the test checks the
	 * rows.
	 */
	private static void answer(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		TestViews.idle();
	}

	/**
	 * Opens a new SQL helper on each call, so every check reads what the adapter has written to
	 * the database at that moment.
	 */
	private static HashMap<String, List<String>> cart() {
		return new SQL(RuntimeEnvironment.getApplication()).getAllShopingList();
	}

	@Test
	public void tickingStrikesThroughAndEditOrDeleteIsStoredInTheRecipe() {
		ViewRecipeActivity viewed = TestViews.view(TestViews.manual("Stew", list("Meat"),
				list("beef", "carrots", "salt"), list("Simmer"), list(), ""));
		CheckBox beef = (CheckBox) row(viewed, 0).findViewById(R.id.checkbox_item);
		// The strike-through paint flag follows the checkbox: the first click sets it and the
		// second clears it again.
		beef.performClick();
		assertTrue((beef.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		beef.performClick();
		assertEquals(0, beef.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

		((SlidingDrawer) row(viewed, 1).findViewById(R.id.optionSlidingDrawer)).open();
		row(viewed, 1).findViewById(R.id.list_edit_button).performClick();
		TestViews.idle();
		AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
		// The edit dialog's whole view is the EditText, prefilled with the row's current text.
		EditText field = (EditText) shadowOf(edit).getView();
		assertEquals("carrots", field.getText().toString());
		field.setText("3 carrots");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("3 carrots", ((CheckBox) row(viewed, 1).findViewById(R.id.checkbox_item)).getText().toString());

		// Answering No on row 0 keeps beef, while Yes on row 2 removes salt. That leaves 2 rows,
		// and the stored recipe reads [beef, 3 carrots], so the edit was saved as well.
		row(viewed, 0).findViewById(R.id.list_delete_button).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		row(viewed, 2).findViewById(R.id.list_delete_button).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, ((ListView) viewed.findViewById(R.id.view_ingridients_listview)).getAdapter().getCount());
		assertEquals(list("beef", "3 carrots"), TestViews.stored("Stew").getIngridients());
	}

	@Test
	public void cartBoxesAddAndRemoveIngredientsOfTheRecipesShoppingList() {
		ViewRecipeActivity viewed = TestViews.view(TestViews.manual("Stew", list("Meat"),
				list("beef", "carrots"), list("Simmer"), list(), ""));
		CheckBox beef = (CheckBox) row(viewed, 0).findViewById(R.id.view_cart_checkBox);
		CheckBox carrots = (CheckBox) row(viewed, 1).findViewById(R.id.view_cart_checkBox);
		// The list under "Stew" keeps click order. Unchecking every box removes the recipe's key,
		// so the map becomes empty rather than holding an empty list.
		beef.performClick();
		assertEquals(list("beef"), cart().get("Stew"));
		carrots.performClick();
		assertEquals(list("beef", "carrots"), cart().get("Stew"));
		beef.performClick();
		assertEquals(list("carrots"), cart().get("Stew"));
		carrots.performClick();
		assertTrue(cart().isEmpty());
	}

	@Test
	public void cartBoxesShowTheStoredListOnReturnAndOnRecycledRowsAndAPlainListStoresNothing() {
		ViewRecipeActivity viewed = TestViews.view(TestViews.manual("Stew", list("Meat"),
				list("beef", "carrots", "salt"), list("Simmer"), list(), ""));
		row(viewed, 0).findViewById(R.id.view_cart_checkBox).performClick();
		// The screen is rebuilt from the stored recipe, and beef's box comes back checked from the
		// saved shopping list.
		viewed = TestViews.view(TestViews.stored("Stew"));
		assertTrue(((CheckBox) row(viewed, 0).findViewById(R.id.view_cart_checkBox)).isChecked());
		row(viewed, 1).findViewById(R.id.view_cart_checkBox).performClick();
		assertEquals(list("beef", "carrots"), cart().get("Stew"));

		ListView rows = (ListView) viewed.findViewById(R.id.view_ingridients_listview);
		// Row 0 (beef, in the cart) is reused as the convertView for position 2 (salt, not in the
		// cart). The box must show unchecked, and the reverse reuse must show checked. Neither
		// call may change the stored list.
		View recycled = rows.getAdapter().getView(2, row(viewed, 0), rows);
		assertFalse(((CheckBox) recycled.findViewById(R.id.view_cart_checkBox)).isChecked());
		recycled = rows.getAdapter().getView(0, row(viewed, 2), rows);
		assertTrue(((CheckBox) recycled.findViewById(R.id.view_cart_checkBox)).isChecked());
		assertEquals(list("beef", "carrots"), cart().get("Stew"));

		// An adapter made from only a context and a list belongs to no recipe. Clicking its cart
		// box leaves the map with its single "Stew" entry.
		View plain = new IngridientsArrayAdapter(viewed, list("flour")).getView(0, null, rows);
		plain.findViewById(R.id.view_cart_checkBox).performClick();
		assertEquals(1, cart().size());
	}
}
