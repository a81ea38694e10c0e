/*
 * Drives the menu display through several features. Stage buttons depend on the saved clear level,
 * and a rule image shows and hides on taps. A clear-record dialog asks before resetting the level,
 * and two buttons start other activities. Each test first waits out the 1.6 s splash, then sets
 * the level and reloads the menu layout so the buttons are built from that level.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3 to 6: the menu and the product panel. */
public class MenuTest extends AppTestBase {
	/**
	 * The layout is set after the level, so the stage buttons read the new value.
	 */
	private void showMenu(int clearLevel) {
		idle(1600);
		setClearLevel(clearLevel);
		activity.setScreenContent(R.layout.activity_menu);
	}

	@Test
	public void stageNPlusOneOpensOnceLevelNIsCleared() {
		idle(1600);
		for (int level = 0; level <= 4; level++) {
			setClearLevel(level);
			activity.setScreenContent(R.layout.activity_menu);
			for (int stage = 1; stage <= 5; stage++) {
				// Clear level L shows stages 1 to L + 1: level 0 shows only stage 1, and level 4
				// shows all five.
				assertEquals("level " + level + " stage " + stage, stage <= level + 1, visible("start_" + stage));
			}
		}
	}

	@Test
	public void aStageButtonChimesAndOpensThatStage() {
		showMenu(2);
		tap("start_3");
		// The click sound is made from the chaim raw resource.
		assertEquals(R.raw.chaim, shadowOf(activity._menuDisplay.bgm_click).getSourceResId());
		assertSame(activity._gameDisplay, activity._display);
		assertEquals(3, activity._gameDisplay.i_select);
		// Stage 3 starts at turn 1 of 15.
		assertEquals("1/15", text("turn_text"));
	}

	@Test
	public void theRuleImageShowsAndATapHidesIt() {
		showMenu(0);
		assertFalse(visible("rule_scroll"));
		tap("rule");
		assertTrue(visible("rule_scroll"));
		// The image view shows the very bitmap the menu display holds.
		assertSame(activity._menuDisplay.rule_view, ((BitmapDrawable) ((ImageView) view("rule_view")).getDrawable()).getBitmap());
		tap("rule_view");
		assertFalse(visible("rule_scroll"));
		// The options item opens the same image.
		pickMenu("RuleView");
		assertTrue(visible("rule_scroll"));
	}

	@Test
	public void recordClearAsksThenLocksTheStages() {
		showMenu(3);
		tap("clear");
		assertTrue(visible("clear_layout"));
		tap("clear_no_button");
		assertFalse(visible("clear_layout"));
		// Answering no keeps the saved level at "3".
		assertEquals("3", clearLevel());
		pickMenu("RecordClear");
		assertTrue(visible("clear_layout"));
		tap("clear_yes_button");
		// Answering yes writes "0", shows the toast and leaves only stage 1 visible.
		assertEquals("0", clearLevel());
		assertEquals(activity.getString(R.string.clear), ShadowToast.getTextOfLatestToast());
		assertFalse(visible("clear_layout"));
		assertTrue(visible("start_1"));
		for (int stage = 2; stage <= 5; stage++) {
			assertFalse(visible("start_" + stage));
		}
	}

	@Test
	public void reviewOpensTheStorePage() {
		showMenu(0);
		tap("review_btn");
		// The button starts a view intent for the app's own page by its package id.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=jp.melvono.jyo_ta.SubmarineAttack&hl=ja", store.getDataString());
	}

	@Test
	public void tweetNeedsTheTwitterApp() {
		showMenu(0);
		tap("twitter_btn");
		// Without the package the button starts nothing. Once the test installs it, the same tap
		// starts a view intent whose text carries the app name and a hashtag.
		assertNull(shadowOf(activity).getNextStartedActivity());
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		shadowOf(activity.getPackageManager()).installPackage(twitter);
		tap("twitter_btn");
		Intent tweet = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		assertTrue(tweet.getDataString(), tweet.getDataString().startsWith("http://twitter.com/intent/tweet?text=SubmarineAttack+%23ExampleDev"));
	}
}
