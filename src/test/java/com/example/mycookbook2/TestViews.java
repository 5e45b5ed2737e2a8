package com.example.mycookbook2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a user does on screen: finds a view by the text it shows, clicks it, drags a picker, and
 * waits for work the app runs in the background.
 */
final class TestViews {

	private TestViews() {
	}

	/**
	 * Depth first, it returns the first view in child order whose text or content description
	 * equals text. Only shown views match, so a view hidden after a click lets a later view with
	 * the same label be found.
	 */
	static View withText(View root, String text) {
		boolean reads = root instanceof TextView && text.equals(((TextView) root).getText().toString());
		if ((reads || text.equals(String.valueOf(root.getContentDescription()))) && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The action bar's menu, as the activity filled it in. */
	static Menu menu(Activity activity) {
		idle();
		return menuIn(activity.getWindow().getDecorView());
	}

	/**
	 * Returns the first ActionMenuView's menu, or null if the window has none.
	 */
	private static Menu menuIn(View view) {
		if (view instanceof ActionMenuView) {
			return ((ActionMenuView) view).getMenu();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Menu menu = menuIn(((ViewGroup) view).getChildAt(i));
				if (menu != null) {
					return menu;
				}
			}
		}
		return null;
	}

	/**
	 * Fails with the missing text rather than a null pointer. Idles after the click so its effects
	 * are visible.
	 */
	static View click(View root, String text) {
		View view = withText(root, text);
		if (view == null) {
			throw new AssertionError("nothing on screen reads \"" + text + "\"");
		}
		view.performClick();
		idle();
		return view;
	}

	/** Touches the middle of the view where it shows on screen, so whatever lies on top gets it. */
	static void tap(View view) {
		// Coordinates are in the window and the events go to the root view, so the view drawn on
		// top receives the touch. Down and up are 50 ms apart.
		idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long time = SystemClock.uptimeMillis();
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/**
	 * Runs the main looper's tasks that are due now. It does not move the clock, so later timers
	 * stay pending.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, for work done on background threads. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 1000 rounds 10 ms apart, about 10 s, before failing.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	/** Drags the picker's wheel upwards, a little at a time, until it shows the value. */
	static void drag(NumberPicker picker, int value) {
		long time = SystemClock.uptimeMillis();
		float x = picker.getWidth() / 2f;
		float y = picker.getHeight() / 2f;
		picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		// Each move is 8 px higher and 1 s later. After 2000 moves it stops without failing, so
		// the picker may not show the value.
		for (int i = 0; i < 2000 && picker.getValue() != value; i++) {
			time += 1000;
			y -= 8;
			picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		time += 1000;
		picker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Writes a solid picture file, as a camera or gallery app would. */
	static File picture(File file, int width, int height, int color) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/**
	 * A mutable copy, unlike the fixed-size list Arrays.asList returns.
	 */
	static ArrayList<String> list(String... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	/**
	 * Returns the first stored recipe with exactly this name, or fails if none exists.
	 */
	static Recipe stored(String name) {
		for (Recipe recipe : new SQL(RuntimeEnvironment.getApplication()).getAllRecipes()) {
			if (recipe.getName().equals(name)) {
				return recipe;
			}
		}
		throw new AssertionError(name + " is not stored");
	}

	static ListActivity category(String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListActivity.class);
		intent.putExtra(RuntimeEnvironment.getApplication().getString(R.string.intent_category_title), name);
		return Robolectric.buildActivity(ListActivity.class, intent).setup().get();
	}

	static ViewRecipeActivity view(Recipe recipe) {
		return viewing(recipe).get();
	}

	/** The recipe's screen, shown, for a test that leaves it and comes back. */
	static ActivityController<ViewRecipeActivity> viewing(Recipe recipe) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewRecipeActivity.class);
		// The same "recipe" extra that the list screens put on the intents they start.
		intent.putExtra("recipe", recipe);
		return Robolectric.buildActivity(ViewRecipeActivity.class, intent).setup();
	}

	/** Stores a manual recipe through the app's SQL, as the form does. */
	static Recipe manual(String name, List<String> category, List<String> ingridients,
			List<String> directions, List<String> tags, String comments) {
		// Rating 3.5, prep 00:20, cook 01:10 and total 01:30 are fixed values that other tests
		// assert on.
		Recipe recipe = new Recipe(name);
		recipe.setCategory(category);
		recipe.setRating(3.5f);
		recipe.setPrepTime("00:20");
		recipe.setCookTime("01:10");
		recipe.setTotalTime("01:30");
		recipe.setIngridients(ingridients);
		recipe.setDirections(directions);
		recipe.setTags(tags);
		recipe.setComments(comments);
		new SQL(RuntimeEnvironment.getApplication()).addManual(recipe);
		// Returns the recipe as read back from the database, not the object built here.
		return stored(name);
	}
}
