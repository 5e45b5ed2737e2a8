/*
 * Robolectric tests for the recipe viewing screen: each test builds a recipe with the TestViews
 * helpers, opens it, and checks what the window shows. The first test covers the displayed fields,
 * the ingredient list, the voice menu item and the share intent. The second checks that an empty
 * comment and an empty ingredient list hide their sections. The third walks the delete
 * confirmation twice: cancel first, then confirm.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class ViewRecipeActivityTest {

	/**
	 * Finds the view and reads its text; the id must resolve to a TextView in the given screen.
	 */
	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void manualRecipeShowsItsDetailsStepsAndIngredientsAndSharesThem() throws Exception {
		ViewRecipeActivity viewed = TestViews.view(TestViews.manual("Stew", list("Meat"), list("beef", "carrots"),
				list("Brown the beef", "Simmer"), list("winter"), "Better the next day"));
		View screen = viewed.getWindow().getDecorView();
		assertEquals("Stew", viewed.getTitle().toString());
		// Rating and times are not passed to the manual helper, so these expected values are the
		// ones that helper fills in.
		assertEquals(3.5f, ((RatingBar) screen.findViewById(R.id.view_ratingBar)).getRating(), 0);
		assertEquals("00:20", text(screen, R.id.view_prepTime));
		assertEquals("01:10", text(screen, R.id.view_cookTime));
		// The total equals prep plus cook time: 00:20 + 01:10 = 01:30.
		assertEquals("01:30", text(screen, R.id.view_totalTime));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.view_comments_layout).getVisibility());
		assertEquals("Better the next day", text(screen, R.id.view_comments));
		LinearLayout steps = (LinearLayout) screen.findViewById(R.id.view_directions_layout);
		// The directions layout puts a numbered heading before each step, so its children
		// alternate heading and text.
		String[] shown = { "Step 1", "Brown the beef", "Step 2", "Simmer" };
		for (int i = 0; i < shown.length; i++) {
			assertEquals(shown[i], ((TextView) steps.getChildAt(i)).getText().toString());
		}
		ListView ingridients = (ListView) screen.findViewById(R.id.view_ingridients_listview);
		// Row 1 is the second ingredient; getChildAt only returns rows the ListView has already
		// laid out.
		assertEquals("carrots", ((CheckBox) ingridients.getChildAt(1).findViewById(R.id.checkbox_item)).getText().toString());

		assertTrue(TestViews.menu(viewed).findItem(R.id.action_voice).isVisible());
		// ActivityChooserModel is hidden framework API, so it is reached by reflection; the model
		// for the default history file holds the intent the share provider was given.
		Object model = ReflectionHelpers.callStaticMethod(Class.forName("android.widget.ActivityChooserModel"), "get",
				ClassParameter.from(Context.class, viewed),
				ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
		Intent share = ReflectionHelpers.callInstanceMethod(model, "getIntent");
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Check My Recipe - Stew", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text lists ingredients, then the times, directions and comments, separated by
		// newlines, with no trailing newline.
		assertEquals("Ingridients:\nbeef\ncarrots\nPrep Time: 00:20\nCook Time: 01:10\nTotal Time: 01:30\n"
				+ "Directions:\nBrown the beef\nSimmer\nComments: Better the next day",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void recipeWithoutCommentsOrIngredientsHidesThem() {
		ViewRecipeActivity viewed = TestViews.view(TestViews.manual("Water", list("Other"), list(), list("Pour"),
				list(), ""));
		assertEquals(View.GONE, viewed.findViewById(R.id.view_comments_layout).getVisibility());
		// With no ingredients, the whole drawer that holds them is gone.
		assertEquals(View.GONE, viewed.findViewById(R.id.slidingDrawer1).getVisibility());
	}

	@Test
	public void deleteAsksFirstAndCancelKeepsTheRecipe() {
		Recipe stew = TestViews.manual("Stew", list("Meat"), list("beef"), list("Simmer"), list(), "");
		ViewRecipeActivity viewed = TestViews.view(stew);
		shadowOf(viewed).clickMenuItem(R.id.action_delete);
		AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
		question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs pending looper work so the effects of the click are finished before the assertions.
		TestViews.idle();
		assertFalse(viewed.isFinishing());
		assertNotNull(TestViews.stored("Stew"));

		shadowOf(viewed).clickMenuItem(R.id.action_delete);
		question = (AlertDialog) ShadowDialog.getLatestDialog();
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestViews.idle();
		assertTrue(viewed.isFinishing());
		// Empty because the stew was the only recipe stored in this test.
		assertTrue(new SQL(viewed).getAllRecipes().isEmpty());
	}
}
