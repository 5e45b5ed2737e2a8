/*
 * Shows one recipe received in the launching intent: init fills the title, times, rating, comments
 * and ingredients drawer, then either numbered direction steps or a web page, and a background
 * task loads the photo. The options menu shares a plain-text summary, opens the shopping list or
 * the edit form, asks before deleting, and for type 1 recipes shows a voice player. The player
 * reads one direction at a time through text to speech, using textPosition as an index into the
 * directions layout that play, next, previous and closeMediaPlayer move and reset. The prep and
 * cook buttons start countdown timers over the recipe's HH:MM times that fill progress bars and
 * sound an alarm; onPause cancels them and onDestroy shuts down speech.
 */
package com.example.mycookbook2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.ShareActionProvider;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.lornetia.mycookbook.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class ViewRecipeActivity extends Activity {
	private ShareActionProvider mShareActionProvider;

	private static final int EDIT_RECIPE_REQUEST = 1234;
	TextView textViewDirections;
	/**
	 * Child index in directionsLayout of the step body being read aloud; bodies sit at odd
	 * indexes, so 1 is the first step's text and every move goes by 2.
	 */
	int textPosition = 1;

	ImageButton ingridientsToggle;
	SlidingDrawer ingridientsSDrawer;

	RatingBar ratingBar;
	TextView totalTime, prepTime, cookTime;
	ImageView photo;
	ImageView contentPhoto;

	TextToSpeech textToSpeech;
	ImageButton btnPlay, btnPause;
	RelativeLayout mediaPlayerLayout;
	TextView directions;

	// manual
	RelativeLayout manualLayout;
	ProgressBar progressBarPrep, progressBarCook;
	CheckBox chkCart;

	LinearLayout commentsLayout;

	// web view
	WebView webView;

	/**
	 * Recipe taken from the intent; init copies its title, rating, times, photo path, directions
	 * and ingredients into the fields below.
	 */
	Recipe recipe;
	LinearLayout directionsLayout;
	ListView ingridients;
	ScrollView scrollViewDirection;
	AlertDialog dialog;
	/**
	 * Last spacer view added by the voice menu item; each selection of that item appends a new
	 * one.
	 */
	View view;

	String title;
	float rating;

	String txtTotalTime;
	String txtPrepTime;
	String txtCookTime;

	String imagePath;

	List<String> txtDirections;
	List<String> txtIngridients;

	/**
	 * Recipe type read once in onCreate: 1 lists steps and allows voice reading, 3 shows a web
	 * page, and 2 shows a content photo.
	 */
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setIcon(R.drawable.ic_launcher);

		setContentView(R.layout.activity_view_recipe);

		// get recipe class to display
		recipe = (Recipe) getIntent().getSerializableExtra("recipe");
		// The extra named "recipe" must hold a Recipe; if it is missing, recipe is null and this
		// call throws.
		type = recipe.getType();

		// init must run after setContentView, because it looks up views in that layout, and after
		// recipe is set, because it reads the displayed values from it.
		init();

		manualLayout = (RelativeLayout) findViewById(R.id.view_manual);
		contentPhoto = (ImageView) findViewById(R.id.view_contentPhoto);

		switch (recipe.getType()) {

		// Type 2 uses the content photo as its view's background; the bitmap from
		// Image.loadImageFile is wrapped in a BitmapDrawable because setBackground takes a
		// Drawable.
		case 2:
			contentPhoto.setVisibility(View.VISIBLE);
			Bitmap bitmap = Image.loadImageFile(this, recipe.getContentPhoto());
			Drawable drawable = new BitmapDrawable(getResources(), bitmap);
			contentPhoto.setBackground(drawable);
			break;

		default:

			break;
		}

	}

	/**
	 * Leaving the activity stops text to speech and cancels both running timers, so alarms
	 * and speech do not continue in the background. A cancelled timer shows its full time and
	 * its start button again, ready to start anew when the activity is shown again.
	 */
	@Override
	protected void onPause() {
		// stop voice
		textToSpeech.stop();

		// release count down timer of prep time
		if (prepCountDownTimer != null) {
			// Cancelling stops further ticks and onFinish, so no alarm plays; the lines below
			// reset the display, bar, tick count and running flag as onFinish would, and the next
			// start reloads hours and minutes.
			prepCountDownTimer.cancel();
			prepTime.setText(txtPrepTime);
			progressBarPrep.setProgress(0);
			timerPrep = 0;
			// Clearing the flag matters: countDownTimerPrepTime will not create a new timer while
			// timerOnPrep is true.
			timerOnPrep = false;
			findViewById(R.id.view_prepTimer_start).setVisibility(View.VISIBLE);
		}

		// release count down timer of cook time
		if (cookCountDownTimer != null) {
			cookCountDownTimer.cancel();
			cookTime.setText(txtCookTime);
			progressBarCook.setProgress(0);
			timerCook = 0;
			timerOnCook = false;
			findViewById(R.id.view_cookTimer_start).setVisibility(View.VISIBLE);
		}

		super.onPause();
	}

	/**
	 * The speech engine is shut down here rather than in onPause, so it stays usable when a paused
	 * activity returns; onPause only stops the current utterance.
	 */
	@Override
	protected void onDestroy() {
		// release voice
		this.destoryMediaPlayer();

		super.onDestroy();
	}

	/**
	 * The share intent is built once, when the menu is created, from the recipe as it was loaded.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate menu resource file.
		getMenuInflater().inflate(R.menu.view_recipe, menu);

		// Locate MenuItem with ShareActionProvider
		MenuItem item = menu.findItem(R.id.action_share);

		// Fetch and store ShareActionProvider
		mShareActionProvider = (ShareActionProvider) item.getActionProvider();

		// Set the share intent
		mShareActionProvider.setShareIntent(getDefaultIntent());

		// voice reading is only offered for manual recipes
		if (type == 1) {
			menu.findItem(R.id.action_voice).setVisible(true);
		}

		return true;
	}

	/**
	 * Builds a plain-text ACTION_SEND intent whose subject names the recipe and whose text lists
	 * ingredients, the three times, then type-specific content and any comments. Example: a type 3
	 * recipe with no ingredients and no comments gives "Prep Time: …", "Cook Time: …" and "Total
	 * Time: …" lines followed by its URL.
	 */
	private Intent getDefaultIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, "Check My Recipe - "
				+ recipe.getName());

		String msg = "";

		// Ingredients are optional: a null or empty list omits the whole section, heading
		// included.
		if (recipe.getIngridients() != null
				&& recipe.getIngridients().size() > 0) {
			msg += "Ingridients:\n";
			for (int i = 0; i < recipe.getIngridients().size(); i++) {
				msg += recipe.getIngridients().get(i);
				msg += "\n";
			}

		}

		msg += "Prep Time: ";
		msg += recipe.getPrepTime() + "\n";
		msg += "Cook Time: ";
		msg += recipe.getCookTime() + "\n";
		msg += "Total Time: ";
		msg += recipe.getTotalTime() + "\n";

		// Type 2 matches neither case and adds nothing between the times and the comments.
		switch (type) {
		// manual recipe
		case 1:

			// For type 1 the directions list must be non-null, since it is read here without a
			// check.
			if (recipe.getDirections().size() > 0) {
				msg += "Directions:\n";
				for (int i = 0; i < recipe.getDirections().size(); i++) {
					msg += recipe.getDirections().get(i);
					msg += "\n";
				}
			}
			break;
		// web recipe
		case 3:
			msg += recipe.getURL();
			break;
		}

		// getComments must be non-null; an empty string adds no Comments line. The URL has no
		// trailing newline, so comments on a web recipe follow it on the same line.
		if (recipe.getComments().length() > 0) {
			msg += "Comments: " + recipe.getComments();
		}

		intent.putExtra(Intent.EXTRA_TEXT, msg);

		return intent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		switch (id) {
		case R.id.action_cart:
			Intent shopingListIntent = new Intent(this,
					ShopingListActivity.class);
			startActivity(shopingListIntent);
			break;
		case R.id.action_voice:
			// Shows the player panel and appends an empty view 160 pixels tall after the
			// directions; because it is added after all steps, the odd indexes used by
			// textPosition stay the same.
			mediaPlayerLayout.setVisibility(View.VISIBLE);

			view = new View(this);
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 160));

			directionsLayout.addView(view);
			break;
		case R.id.action_edit:
			// Opens the form in editing mode with this recipe under keys taken from string
			// resources; this activity keeps showing the values it loaded in onCreate.
			Intent editIntent = new Intent(this, FormActivity.class);
			editIntent.putExtra(
					getString(R.string.editing_boolean), true);
			editIntent.putExtra(
					getString(R.string.edit_recipe), recipe);
			editIntent.setFlags(recipe.getType());

			startActivity(editIntent);

			break;
		case R.id.action_delete:
			createDialog();
			break;
		}

		// false is returned for every item, including the ones handled above.
		return false;
	}

	/**
	 * Only the Delete button removes the recipe, by its ID through SQL, and then finishes this
	 * activity, whose recipe no longer exists; Cancel just closes the dialog.
	 */
	private void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delete recipe").setMessage(
				"Are you sure do you want to delete this recipe?");

		builder.setPositiveButton("Delete",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SQL sql = new SQL(getBaseContext());
						sql.deleteRecipe(recipe.getID());

						// close view activity
						ViewRecipeActivity.this.finish();
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User cancelled the dialog
						dialog.cancel();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// initialize the parameters
	private void init() {

		// set recipe's name to title
		setTitle(recipe.getName());

		// media player layout
		mediaPlayerLayout = (RelativeLayout) findViewById(R.id.mediaPlayer);
		// buttons
		btnPause = (ImageButton) findViewById(R.id.btn_mediaPlayer_pause);
		btnPlay = (ImageButton) findViewById(R.id.btn_mediaPlayer_play);

		scrollViewDirection = (ScrollView) findViewById(R.id.view_scrollview_direction);

		// initialize voice
		textToSpeech = new TextToSpeech(this,
				new android.speech.tts.TextToSpeech.OnInitListener() {

					@Override
					public void onInit(int status) {
						// onInit is called later, after the constructor returns; the US English
						// language and the progress listener are set only when initialisation did
						// not report ERROR.
						if (status != TextToSpeech.ERROR) {
							textToSpeech.setLanguage(Locale.US);
							textToSpeech
									.setOnUtteranceProgressListener(new UtteranceProgressListener() {

										@Override
										public void onStart(String utteranceId) {
											Log.d("textToSpeech", "Start");
										}

										@Override
										public void onError(String utteranceId) {

										}

										@Override
										public void onDone(String utteranceId) {

										}
									});
						}
					}
				});

		// Values read once here; the views below show them, and the share text, timers and voice
		// player use the times and directions.
		title = recipe.getName();
		rating = recipe.getRating();
		txtTotalTime = recipe.getTotalTime();
		txtPrepTime = recipe.getPrepTime();
		txtCookTime = recipe.getCookTime();
		imagePath = recipe.getPhotoPath();
		txtDirections = recipe.getDirections();
		txtIngridients = recipe.getIngridients();

		// get photo and rating objects
		totalTime = (TextView) findViewById(R.id.view_totalTime);
		ratingBar = (RatingBar) findViewById(R.id.view_ratingBar);
		ingridients = (ListView) findViewById(R.id.view_ingridients_listview);
		photo = (ImageView) findViewById(R.id.view_icon_photo);
		prepTime = (TextView) findViewById(R.id.view_prepTime);
		cookTime = (TextView) findViewById(R.id.view_cookTime);

		progressBarPrep = (ProgressBar) findViewById(R.id.preptimer);

		progressBarCook = (ProgressBar) findViewById(R.id.cooktimer);

		// comments
		commentsLayout = (LinearLayout) findViewById(R.id.view_comments_layout);
		// getComments must be non-null; the comments panel is made visible only when there is
		// text, otherwise it keeps the visibility set in the layout.
		if (recipe.getComments().length() > 0) {
			commentsLayout.setVisibility(View.VISIBLE);
			TextView comments = (TextView) findViewById(R.id.view_comments);
			comments.setText(recipe.getComments());
		}

		// set ingridients
		ingridientsSDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer1);

		// display ingridients
		if (txtIngridients != null && txtIngridients.size() > 0) {
			// add ingridients to adapter
			ingridients.setAdapter(new IngridientsArrayAdapter(this, recipe));

			// initialize
			ingridientsToggle = (ImageButton) findViewById(R.id.handle);

			// change background of toggle button of ingridients slide drawer
			ingridientsSDrawer
					.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
						// The handle image follows the drawer state: open art here, closed art in
						// onDrawerClosed.
						public void onDrawerOpened() {
							ingridientsToggle
									.setBackgroundResource(R.drawable.ingridients_open_01);
							ingridientsSDrawer.requestFocus();
						}

					});

			ingridientsSDrawer
					.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
						public void onDrawerClosed() {
							ingridientsToggle
									.setBackgroundResource(R.drawable.ingridients_close_01);
						}
					});

			ingridients.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				}
			});

		} else {
			// With no ingredients the whole drawer is hidden, and neither ingridientsToggle nor
			// the drawer listeners are set up.
			ingridientsSDrawer.setVisibility(View.GONE);
		}

		// display directions
		switch (recipe.getType()) {

		// show manual directions
		case 1:
			// directionsLayout is assigned only for type 1, so the voice player, which reads from
			// it, works only for type 1 recipes.
			directionsLayout = (LinearLayout) findViewById(R.id.view_directions_layout);
			directionsLayout.setVisibility(View.VISIBLE);
			// Each step adds two children, a bold "Step N" label and then its body, so for i = 0,
			// 1, 2 the bodies follow at odd indexes 1, 3 and 5, which next, previous and play
			// depend on.
			for (int i = 0; i < txtDirections.size(); i++) {
				TextView step = new TextView(this);
				step.setText("Step " + (i + 1));
				step.setTypeface(null, Typeface.BOLD);
				step.setTextColor(getResources().getColor(R.color.blue_dark));
				TextView directionsTextView = new TextView(this);
				directionsTextView.setText(txtDirections.get(i));
				directionsTextView.setTextColor(getResources().getColor(
						R.color.blue_dark));

				// Bottom padding of 15 pixels separates a body from the next step label.
				directionsTextView.setPadding(0, 0, 0, 15);

				directionsLayout.addView(step);
				directionsLayout.addView(directionsTextView);
			}

			// first step
			textViewDirections = (TextView) directionsLayout
					.getChildAt(textPosition);

			break;
		// show web directions
		case 3:

			// add a web view
			webView = (WebView) findViewById(R.id.view_webView);
			// A plain WebViewClient keeps link navigation inside this WebView instead of handing
			// URLs to another app.
			webView.setWebViewClient(new WebViewClient()); // set web view to
															// default
			WebSettings webSettings = webView.getSettings();
			webSettings.setBuiltInZoomControls(true);
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(recipe.getURL());

			break;
		}

		// set the info to the XML file
		totalTime.setText(txtTotalTime);
		prepTime.setText(txtPrepTime);
		cookTime.setText(txtCookTime);
		ratingBar.setRating(rating);
		// set image of recipe is exist
		if (imagePath != null) {
			new LoadImage(this).execute(imagePath);
		}
	}

	/**
	 * Hides the player, un-bolds the current step and moves back to the first body at index 1,
	 * stopping speech so nothing goes on after the panel is gone.
	 */
	public void closeMediaPlayer(View view) {
		mediaPlayerLayout.setVisibility(View.GONE);

		if (textViewDirections != null) {
			textViewDirections.setTypeface(null, Typeface.NORMAL);
		}

		textPosition = 1;

		btnPause.setVisibility(View.GONE);
		btnPlay.setVisibility(View.VISIBLE);

		textToSpeech.stop();
	}

	/**
	 * play re-reads the whole current step from its start, so after a pause the step restarts
	 * rather than resuming.
	 */
	public void play(View view) {
		this.play();
	}

	/**
	 * stop discards the current and queued speech; textPosition is kept, so play reads the same
	 * step again.
	 */
	public void pause(View view) {
		textToSpeech.stop();

		btnPlay.setVisibility(View.VISIBLE);
		btnPause.setVisibility(View.GONE);
	}

	public void next(View view) {

		// Directions children alternate "Step N" label and body text, so bodies sit at odd indexes
		// 1, 3, 5... The player's spacers follow them, so the step count bounds the move: with 3
		// steps, moving forward is allowed only while textPosition < 5, so the last body read is
		// index 5.
		if (textPosition < txtDirections.size() * 2 - 1) {
			textViewDirections.setTypeface(null, Typeface.NORMAL);

			textPosition += 2;

			this.play();
		}
	}

	/**
	 * Index 1 is the first body, so stepping back stops there; from 3 it moves to 1, un-bolding
	 * the old step before play bolds and reads the new one.
	 */
	public void previous(View view) {

		if (textPosition > 1) {
			textViewDirections.setTypeface(null, Typeface.NORMAL);

			textPosition -= 2;

			this.play();

		}
	}

	/**
	 * Fetches the body at textPosition, bolds it and speaks it; QUEUE_FLUSH drops anything still
	 * being spoken, so only the new step is heard. For types other than 1, or with no directions,
	 * only the buttons change.
	 */
	private void play() {
		btnPlay.setVisibility(View.GONE);
		btnPause.setVisibility(View.VISIBLE);

		if (type == 1 && txtDirections.size() > 0) {
			textViewDirections = (TextView) directionsLayout
					.getChildAt(textPosition);

			textViewDirections.setTypeface(null, Typeface.BOLD);
			String text = textViewDirections.getText().toString();
			textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	/*
	 * Destory Text to Speech engine.
	 */
	private void destoryMediaPlayer() {
		// The null check skips the engine if it was never created; after shutdown it cannot be
		// used again, which is why this is called from onDestroy.
		if (textToSpeech != null) {
			textToSpeech.stop();
			textToSpeech.shutdown();
		}

	}

	/**
	 * LoadImage asyn function to load image from memory
	 * 
	 */
	class LoadImage extends AsyncTask<String, Integer, Bitmap> {
		Activity context;

		public LoadImage(Activity context) {
			this.context = context;
		}

		/**
		 * Runs off the UI thread and returns null when the file is missing or cannot be opened,
		 * printing the exception. inSampleSize 8 keeps one pixel in eight in each direction, so a
		 * 1600×1200 image decodes as 200×150, a sixty-fourth of the pixels.
		 */
		@Override
		protected Bitmap doInBackground(String... params) {

			Bitmap bitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8; // set sample size to 8 (one eighth of the
										// original size)

			try {
				File file = Image.createFile(context, params[0]);
				if (file.exists()) {

					FileInputStream fis = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(fis, null, options);

					fis.close();
					Log.d("bitmap", params[0]);

				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return bitmap;
		}

		/**
		 * Runs on the UI thread; a null result clears the photo view.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			photo.setImageBitmap(result);

			super.onPostExecute(result);
		}
	}

	// count down timer of prep time
	private CountDownTimer prepCountDownTimer;

	// count down timer of cook time
	private CountDownTimer cookCountDownTimer;

	/**
	 * Set on the first tick and cleared by onFinish or onPause; while a flag is true, no new
	 * countdown of that kind is created.
	 */
	boolean timerOnPrep = false, timerOnCook = false;

	/**
	 * Ticks since start, one per second, used as progress against a bar max counted in seconds.
	 */
	int timerPrep = 0, timerCook = 0;

	// count down timer for prep time
	private void countDownTimerPrepTime(final View view) {
		// txtPrepTime must have digits at positions 0–1 and 3–4, as in HH:MM; a shorter string or
		// other characters make substring or parseInt throw. For "01:30" hours is 1 and minutes
		// 30.
		final int tempHour = Integer.parseInt(txtPrepTime.substring(0, 2));
		final int tempMin = Integer.parseInt(txtPrepTime.substring(3, 5));

		hoursPrep = tempHour;
		minsPrep = tempMin;
		secPrep = 60;
		// For 01:30 this is 3600000 + 1800000 = 5400000 ms, and the bar max below is 5400 seconds.
		long time = (long) (hoursPrep * 60 * 60 * 1000 + minsPrep * 60 * 1000);

		progressBarPrep.setMax(hoursPrep * 60 * 60 + minsPrep * 60);
		// count down timer only first time
		if (time > 0 && timerOnPrep == false) {

			prepCountDownTimer = new CountDownTimer(time, 1000) {

				// Each tick lowers the seconds from 60; below 0 a minute is taken and seconds go
				// back to 60, and a minute below 0 takes an hour and becomes 59. Starting at
				// 01:00, the first minute borrow shows 00:59. Only hours and minutes are
				// displayed.
				public void onTick(long millisUntilFinished) {
					timerOnPrep = true;

					secPrep--;

					if (secPrep < 0) {
						minsPrep--;
						secPrep = 60;
					}

					if (minsPrep < 0) {
						hoursPrep--;
						minsPrep = 59;
					}

					// make sure string will be 2 digits
					String minString, hourString;
					// Zero-pads to two digits, so 5 minutes shows as "05".
					minString = (minsPrep < 10) ? "0" + String.valueOf(minsPrep)
							: String.valueOf(minsPrep);

					hourString = (hoursPrep < 10) ? "0"
							+ String.valueOf(hoursPrep) : String
							.valueOf(hoursPrep);

					prepTime.setText(hourString + ":" + minString);

					timerPrep++;
					progressBarPrep.setProgress(timerPrep);

				}

				// Restores the display, bar and counters to the start values held in tempHour and
				// tempMin, clears the running flag, plays the alarm and shows the start button
				// passed in as view.
				public void onFinish() {
					Toast.makeText(getBaseContext(), "Prep Time Timer Finish",
							Toast.LENGTH_SHORT).show();

					// reset progress bar and display
					progressBarPrep.setProgress(0);
					prepTime.setText(txtPrepTime);

					// reset
					secPrep = 60;
					minsPrep = tempMin;
					hoursPrep = tempHour;
					timerPrep = 0;

					timerOnPrep = false;

					// start notify sound
					MediaPlayer mediaPlayer = MediaPlayer.create(
							getBaseContext(), R.raw.alarm);
					// released once the alarm has played
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});
					mediaPlayer.start();

					// The start button hidden by playPrepTimer is shown again when the countdown
					// finishes, or by onPause when leaving cancels it.
					view.setVisibility(View.VISIBLE);

				}
			}.start();
		}

	}

	/**
	 * Countdown clock fields, set by the start methods and changed by the tick and finish
	 * callbacks; seconds are counted but never displayed.
	 */
	int hoursPrep, minsPrep, secPrep;
	int hoursCook, minsCook, secCook;

	// count down timer for cook time
	private void countDownTimerCookTime(final View view) {

		// Same HH:MM parsing and timing as the prep countdown, applied to txtCookTime and the cook
		// bar.
		final int tempHour = Integer.parseInt(txtCookTime.substring(0, 2));
		final int tempMin = Integer.parseInt(txtCookTime.substring(3, 5));

		hoursCook = tempHour;
		minsCook = tempMin;
		secCook = 60;
		final long time = (long) (hoursCook * 60 * 60 * 1000 + minsCook * 60 * 1000);

		progressBarCook.setMax(hoursCook * 60 * 60 + minsCook * 60);

		// count down timer only first time
		if (time > 0 && timerOnCook == false) {

			cookCountDownTimer = new CountDownTimer(time, 1000) {

				// Same borrowing as the prep tick: seconds first, then minutes, then hours.
				public void onTick(long millisUntilFinished) {
					timerOnCook = true;

					secCook--;

					if (secCook < 0) {
						minsCook--;
						secCook = 60;
					}

					if (minsCook < 0) {
						hoursCook--;
						minsCook = 59;
					}

					// make sure string will be 2 digits
					String minString, hourString;
					minString = (minsCook < 10) ? "0" + String.valueOf(minsCook)
							: String.valueOf(minsCook);

					hourString = (hoursCook < 10) ? "0"
							+ String.valueOf(hoursCook) : String
							.valueOf(hoursCook);

					cookTime.setText(hourString + ":" + minString);

					timerCook++;
					progressBarCook.setProgress(timerCook);

				}

				public void onFinish() {
					Toast.makeText(getBaseContext(), "Cook Time Timer Finish",
							Toast.LENGTH_SHORT).show();

					// reset progress bar and display
					progressBarCook.setProgress(0);
					cookTime.setText(txtCookTime);

					// reset
					secCook = 60;
					minsCook = tempMin;
					hoursCook = tempHour;
					timerCook = 0;

					timerOnCook = false;

					// start notify sound
					MediaPlayer mediaPlayer = MediaPlayer.create(
							getBaseContext(), R.raw.alarm);
					// released once the alarm has played
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});

					mediaPlayer.start();

					// Shows the cook start button again once this countdown ends.
					view.setVisibility(View.VISIBLE);

				}
			}.start();
		}

	}

	/**
	 * start count down timer for prep time
	 */
	public void playPrepTimer(View v) {
		// The view passed to the countdown is this start button, which the countdown's onFinish
		// shows again.
		this.countDownTimerPrepTime(v);
		// The bar's max is the time in seconds; at 00:00 no countdown starts, so the button stays.
		v.setVisibility(progressBarPrep.getMax() > 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * start count down timer for cook time
	 */
	public void playCookTimer(View v) {

		// Reads the max just set by countDownTimerCookTime: zero for 00:00 keeps the button
		// visible.
		this.countDownTimerCookTime(v);
		v.setVisibility(progressBarCook.getMax() > 0 ? View.GONE : View.VISIBLE);
	}

	// listener for cart checkbox
	private CompoundButton.OnCheckedChangeListener cartCheckChange = new CompoundButton.OnCheckedChangeListener() {
		// Expects the checkbox's tag to hold another CheckBox, whose label is toasted when this
		// one becomes checked; unchecking shows nothing.
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (isChecked) {
				CheckBox checkBox = (CheckBox) buttonView;
				CheckBox cart = (CheckBox) checkBox.getTag();

				Toast.makeText(getBaseContext(), cart.getText().toString(),
						Toast.LENGTH_SHORT).show();
			}

		}
	};

}
