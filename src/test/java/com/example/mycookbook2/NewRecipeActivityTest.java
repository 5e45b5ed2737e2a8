/*
 * Checks that each way of starting a recipe opens FormActivity on the right section.
 * assertFormShows builds the form from the started intent and requires the section for the given
 * kind to be visible and the other two to be gone. One test clicks the three chooser buttons. The
 * other clicks the three add items and the cart item in the menus of the home, My Recipes and
 * category screens.
 */
package com.example.mycookbook2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lornetia.mycookbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each way to start a recipe opens the form on the section of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRecipeActivityTest {

	/**
	 * Index i holds the section for kind i + 1: directions for manual, photo content for photo,
	 * URL for web.
	 */
	private static final int[] SECTIONS = { R.id.form_directions_layout, R.id.form_contentPhoto_layout,
			R.id.form_url_layout };

	private static void assertFormShows(Intent intent, int kind) {
		assertEquals(FormActivity.class.getName(), intent.getComponent().getClassName());
		FormActivity form = Robolectric.buildActivity(FormActivity.class, intent).setup().get();
		for (int i = 0; i < SECTIONS.length; i++) {
			// For kind 2, only i = 1 (the photo section) must be VISIBLE, and sections 0 and 2
			// must be GONE.
			assertEquals(i + 1 == kind ? View.VISIBLE : View.GONE, form.findViewById(SECTIONS[i]).getVisibility());
		}
	}

	@Test
	public void buttonsOpenTheFormOnTheirKind() {
		Activity chooser = Robolectric.buildActivity(NewRecipeActivity.class).setup().get();
		String[] buttons = { "Manual", "Photo", "Web" };
		for (int i = 0; i < buttons.length; i++) {
			TestViews.click(chooser.getWindow().getDecorView(), buttons[i]);
			assertFormShows(shadowOf(chooser).getNextStartedActivity(), i + 1);
		}
	}

	@Test
	public void menusOfHomeMyRecipesAndListAddRecipesAndOpenTheCart() {
		// ListActivity reads its category from an extra whose key is a string resource, so the key
		// is taken from resources here.
		Intent list = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class)
				.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_category_title), "Soup");
		Activity[] screens = { Robolectric.buildActivity(MainActivity.class).setup().get(),
				Robolectric.buildActivity(MyRecipesActivity.class).setup().get(),
				Robolectric.buildActivity(ListActivity.class, list).setup().get() };
		int[] items = { R.id.action_addManual, R.id.action_addPhoto, R.id.action_addWeb };
		for (Activity screen : screens) {
			for (int i = 0; i < items.length; i++) {
				shadowOf(screen).clickMenuItem(items[i]);
				assertFormShows(shadowOf(screen).getNextStartedActivity(), i + 1);
			}
			// On each of the three screens, the cart item opens ShopingListActivity.
			shadowOf(screen).clickMenuItem(R.id.action_cart);
			assertEquals(ShopingListActivity.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
