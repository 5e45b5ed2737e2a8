/*
 * Exercises the read-aloud player and the prep and cook timers on the recipe screen. assertReading
 * checks both the text last passed to the shadowed TextToSpeech and which step line is bold.
 * Timers are advanced by moving the main looper's clock with idleFor. A media info provider
 * records each sound the timers load, so finished alarms can be counted. ActivityController pause
 * and resume stand for leaving the screen and returning to it.
 */
package com.example.mycookbook2;

import static com.example.mycookbook2.TestViews.click;
import static com.example.mycookbook2.TestViews.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.lornetia.mycookbook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadAloudAndTimersTest {

	/**
	 * Step texts are read at child indices 1, 3 and 5 of the directions layout (i * 2 - 1). Only
	 * the step being read may carry the bold style.
	 */
	private static void assertReading(ViewRecipeActivity viewed, int step, String text) {
		ShadowTextToSpeech voice = shadowOf(viewed.textToSpeech);
		assertEquals(text, voice.getLastSpokenText());
		LinearLayout steps = (LinearLayout) viewed.findViewById(R.id.view_directions_layout);
		for (int i = 1; i <= 3; i++) {
			Typeface face = ((TextView) steps.getChildAt(i * 2 - 1)).getTypeface();
			assertEquals(i == step, face != null && (face.getStyle() & Typeface.BOLD) != 0);
		}
	}

	@Test
	public void playerReadsOneStepAtATimeWithinTheDirectionsAgainAfterTheScreenReturns() {
		ActivityController<ViewRecipeActivity> shown = TestViews.viewing(TestViews.manual("Stew", list("Meat"),
				list("beef"), list("Brown the beef", "Add water", "Simmer"), list(), ""));
		ViewRecipeActivity viewed = shown.get();
		View screen = viewed.getWindow().getDecorView();
		View player = viewed.findViewById(R.id.mediaPlayer);
		// Running two rounds shows that after Close the player starts again from step 1.
		for (int round = 0; round < 2; round++) {
			shadowOf(viewed).clickMenuItem(R.id.action_voice);
			assertEquals(View.VISIBLE, player.getVisibility());
			// Tapping sends real touch events to the spot on screen, so whichever view lies on top
			// receives them.
			TestViews.tap(TestViews.withText(screen, "Play"));
			assertReading(viewed, 1, "Brown the beef");
			assertEquals(View.VISIBLE, viewed.findViewById(R.id.btn_mediaPlayer_pause).getVisibility());
			// Previous on the first step stays on step 1. Later, a second Next on the last step
			// stays on step 3.
			click(screen, "Previous");
			assertReading(viewed, 1, "Brown the beef");
			TestViews.tap(TestViews.withText(screen, "Next"));
			assertReading(viewed, 2, "Add water");
			click(screen, "Next");
			click(screen, "Next");
			assertReading(viewed, 3, "Simmer");
			click(screen, "Previous");
			assertReading(viewed, 2, "Add water");
			click(screen, "Pause");
			assertTrue(shadowOf(viewed.textToSpeech).isStopped());
			assertEquals(View.VISIBLE, viewed.findViewById(R.id.btn_mediaPlayer_play).getVisibility());
			click(screen, "Play");
			// Reading stops when the screen is paused, and resuming does not start it again.
			shown.pause().resume();
			assertTrue(shadowOf(viewed.textToSpeech).isStopped());
			click(screen, "Close");
			assertEquals(View.GONE, player.getVisibility());
		}
		TestViews.tap(TestViews.withText(screen, "Ingredients"));
		// The drawer opens with an animation, so a second of looper time passes before isOpened is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(((SlidingDrawer) viewed.findViewById(R.id.slidingDrawer1)).isOpened());
	}

	@Test
	public void voiceIsOfferedOnlyForManualRecipesAndWithoutStepsReadsNothing() {
		// A recipe of type 3 with a URL hides the voice menu item. A manual recipe keeps it, even
		// with no steps, and then Play speaks nothing.
		Recipe web = new Recipe(1, "Web Soup");
		web.setType(3);
		web.setURL("http://example.org/soup");
		web.setComments("");
		web.setPrepTime("00:00");
		web.setCookTime("00:00");
		assertFalse(TestViews.menu(TestViews.view(web)).findItem(R.id.action_voice).isVisible());

		ViewRecipeActivity tea = TestViews.view(TestViews.manual("Tea", list("Juices"), list("tea"), list(), list(), ""));
		assertTrue(TestViews.menu(tea).findItem(R.id.action_voice).isVisible());
		shadowOf(tea).clickMenuItem(R.id.action_voice);
		click(tea.getWindow().getDecorView(), "Play");
		assertEquals(null, shadowOf(tea.textToSpeech).getLastSpokenText());
		click(tea.getWindow().getDecorView(), "Close");
	}

	@Test
	public void timersCountDownRingAndResetAlsoWhenLeftAndAZeroTimeDoesNotStart() {
		List<DataSource> played = new ArrayList<>();
		// Each sound a timer loads is recorded here and given a length of 500 ms, so played.size()
		// counts the alarms that rang.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
		Recipe stew = TestViews.manual("Stew", list("Meat"), list("beef"), list("Simmer"), list(), "");
		// The last field counts minutes: after 61 seconds, a prep time of "00:02" shows "00:01",
		// while the one-minute cook timer has already rung and reset.
		stew.setPrepTime("00:02");
		stew.setCookTime("00:01");
		ViewRecipeActivity viewed = TestViews.view(stew);
		View screen = viewed.getWindow().getDecorView();
		// click hits the first visible "Start". Once the prep button hides, the next "Start" found
		// is the cook timer's, so the order of these two lines matters.
		View prepStart = click(screen, "Start");
		View cookStart = click(screen, "Start");
		assertEquals(View.GONE, prepStart.getVisibility());
		assertEquals(View.GONE, cookStart.getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("00:01", ((TextView) viewed.findViewById(R.id.view_prepTime)).getText().toString());
		assertTrue(((ProgressBar) viewed.findViewById(R.id.preptimer)).getProgress() > 0);
		assertTrue(ShadowToast.showedToast("Cook Time Timer Finish"));
		assertEquals("00:01", ((TextView) viewed.findViewById(R.id.view_cookTime)).getText().toString());
		assertEquals(View.VISIBLE, cookStart.getVisibility());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(ShadowToast.showedToast("Prep Time Timer Finish"));
		assertEquals("00:02", ((TextView) viewed.findViewById(R.id.view_prepTime)).getText().toString());
		assertEquals(0, ((ProgressBar) viewed.findViewById(R.id.preptimer)).getProgress());
		assertEquals(View.VISIBLE, prepStart.getVisibility());
		// One sound was played for each of the two finished timers.
		assertEquals(2, played.size());

		stew.setPrepTime("00:00");
		stew.setCookTime("00:02");
		ActivityController<ViewRecipeActivity> shown = TestViews.viewing(stew);
		viewed = shown.get();
		screen = viewed.getWindow().getDecorView();
		// With prep at "00:00", the first Start belongs to prep and does not run. Its time and
		// progress stay at zero while the cook timer, started by id, counts down.
		click(screen, "Start");
		cookStart = viewed.findViewById(R.id.view_cookTimer_start);
		cookStart.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("00:00", ((TextView) viewed.findViewById(R.id.view_prepTime)).getText().toString());
		assertEquals(0, ((ProgressBar) viewed.findViewById(R.id.preptimer)).getProgress());
		assertEquals("00:01", ((TextView) viewed.findViewById(R.id.view_cookTime)).getText().toString());

		// Leaving the screen resets the running cook timer to "00:02", with progress 0 and Start
		// shown again, and plays no sound. Restarting it and waiting 121 seconds rings once more,
		// for a total of 3.
		shown.pause().resume();
		assertEquals("00:02", ((TextView) viewed.findViewById(R.id.view_cookTime)).getText().toString());
		assertEquals(0, ((ProgressBar) viewed.findViewById(R.id.cooktimer)).getProgress());
		assertEquals(View.VISIBLE, cookStart.getVisibility());
		assertEquals(2, played.size());
		cookStart.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		assertEquals(3, played.size());
	}
}
