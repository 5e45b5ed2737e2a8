/*
 * Finds the home activity from the package manager's launch intent instead of naming a class, and
 * builds it with that intent. For each home button label, it clicks the button, checks the class
 * name of the started activity, then builds that activity from the same intent. The final check
 * confirms the activity set up a window with a content frame. Class.forName loads each activity
 * class from the name stored in its intent.
 */
package com.example.mycookbook2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and opens the three screens of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherOpensHomeAndItsButtonsOpenTheirScreens() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Returns null when the manifest declares no launcher activity, and assertNotNull reports
		// that case.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertNotNull(launch);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(home, launch).setup().get();
		View root = activity.getWindow().getDecorView();

		// Each pair holds the button's visible label and the simple class name its intent must
		// name inside the app package.
		String[][] buttons = { { "My Recipes", "MyRecipesActivity" },
				{ "New Recipe", "NewRecipeActivity" }, { "Shopping List", "ShopingListActivity" } };
		for (String[] button : buttons) {
			TestViews.click(root, button[0]);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals("com.example.mycookbook2." + button[1], next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity opened = Robolectric.buildActivity(screen, next).setup().get();
			assertNotNull(opened.getWindow().getDecorView().findViewById(android.R.id.content));
		}
	}
}
