/*
 * Checks the recipe lists: a category list opened from MyRecipesActivity, and the search results
 * on the home and My Recipes screens. Before each test, three manual recipes are stored: two in
 * "Soup" (one tagged "french") and a Steak tagged "grill". titles reads names from the adapter's
 * items, so it reflects the filtered data rather than only the visible rows. search types into the
 * action bar's SearchView and then idles so the filter runs.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

	@Before
	public void recipes() {
		TestViews.manual("Tomato Soup", list("Soup"), list("tomatoes"), list("Cook"), list("red"), "");
		TestViews.manual("Onion Soup", list("Soup", "Baked"), list("onions"), list("Bake"), list("french"), "");
		TestViews.manual("Steak", list("Meat"), list("beef"), list("Grill"), list("grill"), "");
	}

	private static List<String> titles(ListView rows) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			titles.add(((Recipe) rows.getAdapter().getItem(i)).getName());
		}
		return titles;
	}

	private static void search(Activity activity, String text) {
		MenuItem item = TestViews.menu(activity).findItem(R.id.action_search);
		// The SearchView exists only as the expanded action view. setQuery with false changes the
		// text without submitting, so any result comes from the text-change path.
		item.expandActionView();
		((SearchView) item.getActionView()).setQuery(text, false);
		TestViews.idle();
	}

	@Test
	public void categoryButtonListsItsRecipesAndSearchKeepsNameOrTagMatches() {
		Activity categories = Robolectric.buildActivity(MyRecipesActivity.class).setup().get();
		TestViews.click(categories.getWindow().getDecorView(), "Soup");
		Intent opened = shadowOf(categories).getNextStartedActivity();
		ListActivity soups = Robolectric.buildActivity(ListActivity.class, opened).setup().get();
		assertEquals("Soup", soups.getTitle().toString());
		ListView rows = (ListView) soups.findViewById(R.id.listView_recipes);
		// Both soups are listed in the order they were stored. Each row shows manual's total time
		// "01:30" and rating 3.5.
		assertEquals(list("Tomato Soup", "Onion Soup"), titles(rows));
		View row = rows.getChildAt(0);
		assertEquals("Tomato Soup", ((TextView) row.findViewById(R.id.list_txt_title)).getText().toString());
		assertEquals("Total Time: 01:30", ((TextView) row.findViewById(R.id.list_txt_totalTime)).getText().toString());
		assertEquals(3.5f, ((RatingBar) row.findViewById(R.id.list_ratingbar)).getRating(), 0);

		// "FRENCH" finds Onion Soup through its tag "french", so the match ignores case. "tomato"
		// matches by name, and an empty query brings back the whole category.
		search(soups, "FRENCH");
		assertEquals(list("Onion Soup"), titles(rows));
		// After filtering, position 0 is Onion Soup, and the intent that is started carries that
		// recipe as the serializable "recipe" extra.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent tapped = shadowOf(soups).getNextStartedActivity();
		assertEquals("Onion Soup", ((Recipe) tapped.getSerializableExtra("recipe")).getName());
		search(soups, "tomato");
		assertEquals(list("Tomato Soup"), titles(rows));
		search(soups, "");
		assertEquals(list("Tomato Soup", "Onion Soup"), titles(rows));
	}

	@Test
	public void homeAndMyRecipesSearchListsByTitleOrTagAndOpensTheTappedRecipe() {
		Activity[] screens = { Robolectric.buildActivity(MainActivity.class).setup().get(),
				Robolectric.buildActivity(MyRecipesActivity.class).setup().get() };
		int[] layouts = { R.id.main_layout, R.id.my_recipes_layout };
		for (int s = 0; s < screens.length; s++) {
			ViewGroup layout = (ViewGroup) screens[s].findViewById(layouts[s]);
			search(screens[s], "grill");
			// The result list is taken as the layout's last child, where searching places it.
			// Clearing the search removes it again, which the indexOfChild check of -1 confirms.
			ListView results = (ListView) layout.getChildAt(layout.getChildCount() - 1);
			assertEquals(list("Steak"), titles(results));
			search(screens[s], "soup");
			assertEquals(list("Tomato Soup", "Onion Soup"), titles(results));
			// Index 1 of the "soup" results is Onion Soup.
			results.performItemClick(results.getChildAt(1), 1, 1);
			Intent view = shadowOf(screens[s]).getNextStartedActivity();
			assertEquals(ViewRecipeActivity.class.getName(), view.getComponent().getClassName());
			assertEquals("Onion Soup", ((Recipe) view.getSerializableExtra("recipe")).getName());
			search(screens[s], "");
			assertEquals(-1, layout.indexOfChild(results));
		}
	}
}
