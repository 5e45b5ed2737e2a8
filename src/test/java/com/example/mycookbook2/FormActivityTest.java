/*
 * Robolectric checks that drive FormActivity through its three kinds, picked by the intent flags
 * (1 manual, 2 recipe photo, 3 web link), and through editing a stored recipe. Helpers press
 * buttons by label, answer gallery and camera requests with activity results, and compare an
 * image's middle pixel with the solid colour of a test picture. After saving, each check reads the
 * rows back through SQL or TestViews and inspects the list, view and edit screens that show them.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.click;
import static com.example.mycookbook2.TestViews.drag;
import static com.example.mycookbook2.TestViews.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Native graphics so decoded bitmaps hold real pixels for the middle-pixel checks.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class FormActivityTest {

	@Before
	public void galleryAndCamera() throws Exception {
		// Serves gallery picks: the test MediaProvider answers MediaStore's authority, and the
		// URIs passed back come from MediaProvider.uriOf.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		// A made-up camera app with an ACTION_IMAGE_CAPTURE filter, so a capture intent has an
		// activity to resolve to.
		ComponentName camera = new ComponentName("org.camera", "org.camera.Capture");
		packages.addActivityIfNotPresent(camera);
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		packages.addIntentFilterForActivity(camera, filter);
	}

	/** Picks the file in the gallery that the button in scope opens. */
	private static void fromGallery(Activity activity, View scope, File file) {
		click(scope, "Gallery");
		// The click must have started an ACTION_PICK for result; answering it with RESULT_OK and
		// the file's content URI plays the user's choice.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, request.intent.getAction());
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().setData(MediaProvider.uriOf(file)));
	}

	/** Takes a picture with the camera app that the button in scope opens. */
	private static File fromCamera(Activity activity, View scope, int color) throws Exception {
		click(scope, "Camera");
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		// The camera request must name its output file in EXTRA_OUTPUT; a 30 by 20 picture is
		// written there and no data is returned, so the form has to read the file it asked for.
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File shot = TestViews.picture(new File(output.getPath()), 30, 20, color);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
		return shot;
	}

	/**
	 * Reads the bitmap behind an ImageView; the image must hold a BitmapDrawable or the cast
	 * fails.
	 */
	static int middle(ImageView image) {
		return middle(((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	/** The middle pixel, or 0 when there is no bitmap. */
	private static int middle(Bitmap bitmap) {
		// 0 is none of the colours used here, so a waitFor comparing against one of them keeps
		// polling until the photo loads.
		return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** The middle pixel of the stored photo of that name, or 0 when it does not load. */
	private static int middleOfStored(String name) {
		return middle(Image.loadImageFile(RuntimeEnvironment.getApplication(), name));
	}

	private FormActivity open(int kind) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormActivity.class);
		intent.setFlags(kind);
		return Robolectric.buildActivity(FormActivity.class, intent).setup().get();
	}

	/** Opens the form of that kind with the title typed and the category picked. */
	private FormActivity open(int kind, String title, String category) {
		FormActivity form = open(kind);
		((EditText) form.findViewById(R.id.editText_title)).setText(title);
		pickCategories(form, true, category);
		return form;
	}

	/** Opens the form that the recipe screen's Edit item starts. */
	private static FormActivity edit(ViewRecipeActivity viewed) {
		// Edit must start FormActivity; that started intent, with whatever recipe it carries,
		// builds the form.
		shadowOf(viewed).clickMenuItem(R.id.action_edit);
		return Robolectric.buildActivity(FormActivity.class, shadowOf(viewed).getNextStartedActivity()).setup().get();
	}

	private static void type(ViewGroup lines, String... texts) {
		for (int i = 0; i < texts.length; i++) {
			if (i > 0) {
				click(lines, "+");
			}
			((EditText) lines.getChildAt(i)).setText(texts[i]);
		}
	}

	/**
	 * Opens the category dialog, ticks each named box by its label, then confirms or cancels.
	 */
	private static void pickCategories(Activity activity, boolean yes, String... names) {
		View root = activity.getWindow().getDecorView();
		click(root, "Category");
		DialogFragment dialog = (DialogFragment) activity.getFragmentManager()
				.findFragmentByTag("category dialog");
		View dialogRoot = dialog.getDialog().getWindow().getDecorView();
		for (String name : names) {
			click(dialogRoot, name);
		}
		// yes applies the ticks with btnYes, otherwise btnNo discards them.
		dialogRoot.findViewById(yes ? R.id.btnYes : R.id.btnNo).performClick();
		// Lets posted work run so the chosen categories are shown before the caller checks them.
		idle();
	}

	@Test
	public void manualRecipeIsStoredAndTheFormReturnsHome() {
		FormActivity form = open(1);
		View root = form.getWindow().getDecorView();
		assertEquals(View.VISIBLE, form.findViewById(R.id.form_directions_layout).getVisibility());

		((EditText) form.findViewById(R.id.editText_title)).setText("Pea Soup");
		((RatingBar) form.findViewById(R.id.ratingBar1)).setRating(4.5f);
		// Italian is ticked but discarded with No, so only Soup and Vegetarian are kept and stay
		// ticked when the dialog reopens.
		pickCategories(form, false, "Italian");
		pickCategories(form, true, "Soup", "Vegetarian");
		assertEquals("Soup,\nVegetarian",
				((TextView) form.findViewById(R.id.showCategoryChoosen)).getText().toString());
		click(root, "Category");
		View dialog = ((DialogFragment) form.getFragmentManager().findFragmentByTag("category dialog"))
				.getDialog().getWindow().getDecorView();
		assertTrue(((CheckBox) dialog.findViewById(R.id.chk_category_soup)).isChecked());
		assertFalse(((CheckBox) dialog.findViewById(R.id.chk_category_italian)).isChecked());
		dialog.findViewById(R.id.btnNo).performClick();
		drag((NumberPicker) form.findViewById(R.id.numberPicker_prepM), 45);
		drag((NumberPicker) form.findViewById(R.id.numberPicker_cookH), 1);
		drag((NumberPicker) form.findViewById(R.id.numberPicker_cookM), 30);
		// 45 min prep plus 1 h 30 min cook gives 2 h 15 min, shown as "02:15".
		assertEquals("02:15", ((TextView) form.findViewById(R.id.textView_result_totalTime)).getText().toString());
		type((ViewGroup) form.findViewById(R.id.addLine_ingre), "peas", "water");
		type((ViewGroup) form.findViewById(R.id.form_addLine_direct), "Boil water", "Add peas");
		type((ViewGroup) form.findViewById(R.id.addLine_tags), "green");
		((EditText) form.findViewById(R.id.editText_comments)).setText("Serve hot");
		shadowOf(form).clickMenuItem(R.id.action_save);

		// Saving returns to MainActivity and finishes the form.
		assertEquals(MainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());
		// A fresh SQL reader sees the row, so the save reached the database.
		List<Recipe> stored = new SQL(form).getAllRecipes();
		assertEquals(1, stored.size());
		Recipe recipe = stored.get(0);
		assertEquals("Pea Soup", recipe.getName());
		assertEquals(4.5f, recipe.getRating(), 0);
		assertEquals(TestViews.list("Soup", "Vegetarian"), recipe.getCategory());
		// Picker values come back as "HH:MM" text.
		assertEquals("00:45", recipe.getPrepTime());
		assertEquals("01:30", recipe.getCookTime());
		assertEquals("02:15", recipe.getTotalTime());
		assertEquals(TestViews.list("peas", "water"), recipe.getIngridients());
		assertEquals(TestViews.list("Boil water", "Add peas"), recipe.getDirections());
		assertEquals(TestViews.list("green"), recipe.getTags());
		assertEquals("Serve hot", recipe.getComments());
		assertEquals(1, recipe.getType());
	}

	@Test
	public void missingTitleOrCategoryIsRefusedAndNothingStored() {
		FormActivity form = open(1);
		View root = form.getWindow().getDecorView();
		// With neither title nor category, the title is refused first; the category toast only
		// comes once a title is typed.
		click(root, "Save");
		assertEquals("Title field empty", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.editText_title)).setText("Pea Soup");
		click(root, "Save");
		assertEquals("Category not choosen", ShadowToast.getTextOfLatestToast());
		assertEquals(0, new SQL(form).getAllRecipes().size());
		// No activity was started, so the form stays open.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void dishPhotoFromGalleryOrCameraIsCopiedListedAndViewed() throws Exception {
		// Picked from the gallery and checked at the end to still exist: the form copies the pick
		// rather than moving it.
		File red = TestViews.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "test/red.png"),
				40, 30, Color.RED);
		FormActivity form = open(1, "Toast", "Breakfast");
		View root = form.getWindow().getDecorView();
		fromGallery(form, root, red);
		assertEquals(View.VISIBLE, form.findViewById(R.id.form_image_choosen).getVisibility());
		assertEquals(Color.RED, middle((ImageView) form.findViewById(R.id.imageView_icon)));
		click(root, "Save");

		form = open(1, "Eggs", "Breakfast");
		root = form.getWindow().getDecorView();
		File shot = fromCamera(form, root, Color.BLUE);
		click(root, "Save");
		// A third Breakfast recipe with no photo, whose row must show the grey placeholder.
		TestViews.manual("Porridge", TestViews.list("Breakfast"), TestViews.list("oats"), TestViews.list("Stir"),
				TestViews.list(), "");

		final File toast = Image.createFile(form, TestViews.stored("Toast").getPhotoPath());
		final File eggs = Image.createFile(form, TestViews.stored("Eggs").getPhotoPath());
		// Photos are written off the main thread, so this waits until both stored files have bytes
		// and the camera's shot file has been removed.
		TestViews.waitFor(() -> toast.length() > 0 && eggs.length() > 0 && !shot.exists());
		assertTrue(red.exists());

		ListActivity list = TestViews.category("Breakfast");
		ListView rows = (ListView) list.findViewById(R.id.listView_recipes);
		// Rows are ready once neither icon still holds an AsyncDrawable, the placeholder kept
		// while a load runs.
		TestViews.waitFor(() -> !(((ImageView) rows.getChildAt(0).findViewById(R.id.img_icon)).getDrawable()
				instanceof CustomArrayAdapter.AsyncDrawable)
				&& !(((ImageView) rows.getChildAt(1).findViewById(R.id.img_icon)).getDrawable()
						instanceof CustomArrayAdapter.AsyncDrawable));
		assertEquals(Color.RED, middle((ImageView) rows.getChildAt(0).findViewById(R.id.img_icon)));
		// Rows are expected in save order: Toast red, Eggs blue, then Porridge.
		assertEquals(Color.BLUE, middle((ImageView) rows.getChildAt(1).findViewById(R.id.img_icon)));
		// Porridge has no photo, so its icon stays the 0xD8 grey.
		assertEquals(Color.rgb(0xD8, 0xD8, 0xD8), middle((ImageView) rows.getChildAt(2).findViewById(R.id.img_icon)));
		CustomArrayAdapter adapter = (CustomArrayAdapter) rows.getAdapter();
		// Row 0's view starts a load of the red photo and is then reused for photo-less row 2;
		// once that stale load ends the icon must still be grey, so a finished load may not write
		// into a view that has moved on.
		View recycled = adapter.getView(0, null, rows);
		ImageView icon = (ImageView) recycled.findViewById(R.id.img_icon);
		AsyncTask<?, ?, ?> load = ((CustomArrayAdapter.AsyncDrawable) icon.getDrawable()).getBitmapWorkerTask();
		adapter.getView(2, recycled, rows);
		TestViews.waitFor(() -> load.getStatus() == AsyncTask.Status.FINISHED);
		assertEquals(Color.rgb(0xD8, 0xD8, 0xD8), middle(icon));

		ViewRecipeActivity viewed = TestViews.view(TestViews.stored("Toast"));
		ImageView photo = (ImageView) viewed.findViewById(R.id.view_icon_photo);
		// The recipe screen also loads the dish photo asynchronously.
		TestViews.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
				&& middle(photo) == Color.RED);
	}

	@Test
	public void recipePhotoIsStoredViewedAndBothPhotosAreKeptThroughEdits() throws Exception {
		File green = TestViews.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.png"),
				30, 20, Color.GREEN);
		File red = TestViews.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png"),
				40, 30, Color.RED);
		FormActivity form = open(2, "Pie", "Baked");
		View root = form.getWindow().getDecorView();
		View section = form.findViewById(R.id.form_contentPhoto_layout);
		assertEquals(View.VISIBLE, section.getVisibility());
		// The dish-photo block and the content-photo section each have a Gallery button; the scope
		// passed picks which one is pressed.
		fromGallery(form, form.findViewById(R.id.form_addDishPhoto), red);
		fromGallery(form, section, green);
		assertEquals(Color.GREEN, middle((ImageView) form.findViewById(R.id.contenImage_imageView_icon)));
		// Change reopens the content-photo choice, and the camera shot then replaces the green
		// pick.
		click(section, "Change");
		fromCamera(form, section, Color.YELLOW);
		assertEquals(Color.YELLOW, middle((ImageView) form.findViewById(R.id.contenImage_imageView_icon)));
		click(root, "Save");
		assertTrue(form.isFinishing());

		Recipe pie = TestViews.stored("Pie");
		assertEquals(2, pie.getType());
		// Both photos are written asynchronously: red from the dish block, yellow from the last
		// content choice.
		TestViews.waitFor(() -> middleOfStored(pie.getContentPhoto()) == Color.YELLOW
				&& middleOfStored(pie.getPhotoPath()) == Color.RED);
		ViewRecipeActivity viewed = TestViews.view(pie);
		View shown = viewed.findViewById(R.id.view_contentPhoto);
		assertEquals(View.VISIBLE, shown.getVisibility());
		// The view screen shows the content photo as the background of that view.
		assertEquals(Color.YELLOW, middle(((BitmapDrawable) shown.getBackground()).getBitmap()));

		form = edit(viewed);
		((EditText) form.findViewById(R.id.editText_title)).setText("Apple Pie");
		// Saving under a new title must keep both photos loadable through the names stored with
		// the renamed row.
		click(form.getWindow().getDecorView(), "Save");
		Recipe renamed = TestViews.stored("Apple Pie");
		assertEquals(Color.RED, middleOfStored(renamed.getPhotoPath()));
		assertEquals(Color.YELLOW, middleOfStored(renamed.getContentPhoto()));

		form = edit(TestViews.view(renamed));
		section = form.findViewById(R.id.form_contentPhoto_layout);
		click(section, "Change");
		fromGallery(form, section, green);
		click(form.getWindow().getDecorView(), "Save");
		Recipe changed = TestViews.stored("Apple Pie");
		// Replacing only the content photo turns it green and leaves the red dish photo as it was.
		TestViews.waitFor(() -> middleOfStored(changed.getContentPhoto()) == Color.GREEN);
		assertEquals(Color.RED, middleOfStored(changed.getPhotoPath()));
	}

	@Test
	public void photoFragmentGivesTheCameraItsFileAndShowsTheGalleryPick() throws Exception {
		File green = TestViews.picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "green.png"),
				30, 20, Color.GREEN);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow adds the fragment at once, so its buttons exist before they are clicked.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, new AddPhotoFragment()).commitNow();
		View root = host.getWindow().getDecorView();
		File shot = fromCamera(host, root, Color.YELLOW);
		// The camera's output file is placed directly in the app's files directory.
		assertEquals(host.getFilesDir(), shot.getParentFile());
		fromGallery(host, root, green);
		assertEquals(View.VISIBLE, host.findViewById(R.id.contentPhoto_image_choosen).getVisibility());
		assertEquals(Color.GREEN, middle((ImageView) host.findViewById(R.id.contenImage_imageView_icon)));
	}

	@Test
	public void webRecipeGetsASchemeIsViewedAndEditedAndASharedLinkFillsTheForm() {
		FormActivity form = open(3, "Web Soup", "Soup");
		assertEquals(View.VISIBLE, form.findViewById(R.id.form_url_layout).getVisibility());
		((EditText) form.findViewById(R.id.editText_url)).setText("example.org/soup");
		click(form.getWindow().getDecorView(), "Save");

		Recipe web = TestViews.stored("Web Soup");
		assertEquals(3, web.getType());
		assertEquals("http://example.org/soup", web.getURL());
		ViewRecipeActivity viewed = TestViews.view(web);
		WebView page = (WebView) viewed.findViewById(R.id.view_webView);
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals("http://example.org/soup", shadowOf(page).getLastLoadedUrl());
		FormActivity edit = edit(viewed);
		// The edit form keeps the scheme added at save.
		assertEquals("http://example.org/soup", ((EditText) edit.findViewById(R.id.editText_url)).getText().toString());

		// A share with no component set; FormActivity must be among this app's targets and open on
		// the web form filled from the text and subject.
		Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, "https://example.org/pie").putExtra(Intent.EXTRA_SUBJECT, "Pie");
		share.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> targets = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(share, 0);
		assertTrue(targets.stream().anyMatch(t -> t.activityInfo.name.equals(FormActivity.class.getName())));
		FormActivity shared = Robolectric.buildActivity(FormActivity.class, share).setup().get();
		assertEquals(View.VISIBLE, shared.findViewById(R.id.form_url_layout).getVisibility());
		assertEquals("https://example.org/pie", ((EditText) shared.findViewById(R.id.editText_url)).getText().toString());
		assertEquals("Pie", ((EditText) shared.findViewById(R.id.editText_title)).getText().toString());
	}

	@Test
	public void editFillsTheFormAndSavingUpdatesTheSameRow() {
		Recipe stew = TestViews.manual("Stew", TestViews.list("Soup", "Meat"), TestViews.list("beef", "carrots"),
				TestViews.list("Brown the beef", "Simmer"), TestViews.list("winter"), "");

		ViewRecipeActivity viewed = TestViews.view(stew);
		FormActivity form = edit(viewed);
		assertEquals("Stew", ((EditText) form.findViewById(R.id.editText_title)).getText().toString());
		assertEquals("Soup,\nMeat", ((TextView) form.findViewById(R.id.showCategoryChoosen)).getText().toString());
		// The pickers must show the stored times, 20 min prep and 1 h 10 min cook, which total
		// "01:30".
		assertEquals(20, ((NumberPicker) form.findViewById(R.id.numberPicker_prepM)).getValue());
		assertEquals(1, ((NumberPicker) form.findViewById(R.id.numberPicker_cookH)).getValue());
		assertEquals(10, ((NumberPicker) form.findViewById(R.id.numberPicker_cookM)).getValue());
		assertEquals("01:30", ((TextView) form.findViewById(R.id.textView_result_totalTime)).getText().toString());
		assertEquals(TestViews.list("beef", "carrots"), ((AddLineLayout) form.findViewById(R.id.addLine_ingre)).getText());
		assertEquals(TestViews.list("Brown the beef", "Simmer"),
				((AddLineLayout) form.findViewById(R.id.form_addLine_direct)).getText());
		((EditText) form.findViewById(R.id.editText_title)).setText("Beef Stew");
		shadowOf(form).clickMenuItem(R.id.action_save);

		List<Recipe> all = new SQL(form).getAllRecipes();
		assertEquals(1, all.size());
		// Same ID and still one row: saving an edit updates the stored recipe instead of adding a
		// new one.
		assertEquals(stew.getID(), all.get(0).getID());
		assertEquals("Beef Stew", all.get(0).getName());
		// Fields not touched in the form keep their stored values.
		assertEquals(TestViews.list("Soup", "Meat"), all.get(0).getCategory());
		assertEquals(TestViews.list("winter"), all.get(0).getTags());
		assertEquals("00:20", all.get(0).getPrepTime());
	}
}
