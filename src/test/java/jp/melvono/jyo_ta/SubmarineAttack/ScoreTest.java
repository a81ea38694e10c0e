/*
 * Tests the score screen, reached either by playing stage 1 to a win or by calling
 * setScreenContent directly with a result code and a stage. Each case checks the rank image, the
 * result music, the two text lines and the clear level stored afterwards. Every test but the first
 * idles 1600 ms before opening the screen, so the splash has already given way to the menu.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

/** Jobs 17 and 18: the score screen, as the game opens it with its result code and stage. */
public class ScoreTest extends AppTestBase {
	/**
	 * Opens the score layout directly. In these tests 9 means a win, 0 a loss and 1 time-up, as
	 * the rank images checked below show.
	 */
	private void showScore(int result, int stage) {
		activity.setScreenContent(R.layout.activity_score, result, stage);
	}

	/**
	 * Gives the resource id that the background of result_lank was inflated from. It is compared
	 * with getIdentifier look-ups because win, lose and timeup are fetched by name.
	 */
	private int rankImage() {
		return shadowOf(view("result_lank").getBackground()).getCreatedFromResId();
	}

	/**
	 * Gives the raw resource id that the score display's bgm_result player was created from.
	 */
	private int music() {
		return shadowOf(activity._scoreDisplay.bgm_result).getSourceResId();
	}

	@Test
	public void aFirstWinRaisesTheLevelAndOpensTheNextStage() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "59");
		tap("hex_button59");
		tap("select3Button");
		idle(5000);
		assertSame(activity._scoreDisplay, activity._display);
		assertEquals(activity.getString(R.string.result), text("titleText"));
		Bitmap base3 = ((BitmapDrawable) ((ImageView) view("base3")).getDrawable()).getBitmap();
		// The base3 image is a bitmap derived from another one, so the outer shadowOf steps back
		// to that source and the inner one to the drawable it was decoded from.
		assertEquals(R.drawable.base3, shadowOf(shadowOf(base3).getCreatedFromBitmap()).getCreatedFromResId());
		assertEquals(activity.getResources().getIdentifier("win", "drawable", activity.getPackageName()), rankImage());
		assertEquals(R.raw.excellente, music());
		assertEquals(activity.getString(R.string.result_1, 1), text("textView1"));
		assertEquals(activity.getString(R.string.levelup_1, 2), text("textView2"));
		assertEquals("1", clearLevel());
		tap("menu");
		assertSame(activity._menuDisplay, activity._display);
		assertTrue(visible("start_2"));
	}

	@Test
	public void aWinRaisesTheLevelByOneOnlyAboveTheStoredLevel() {
		idle(1600);
		// Covers every pair of stored level 0 to 4 and stage 1 to 5. For example, stored 2 and
		// stage 3 gives levelup_1 with 4 and stores 3, while stored 3 and stage 2 gives text_34
		// and keeps 3.
		for (int stored = 0; stored <= 4; stored++) {
			for (int stage = 1; stage <= 5; stage++) {
				setClearLevel(stored);
				showScore(9, stage);
				String line = stage > stored ? activity.getString(R.string.levelup_1, stored + 2) : activity.getString(R.string.text_34);
				// The "stored/stage" message names the failing pair.
				assertEquals(stored + "/" + stage, line, text("textView2"));
				assertEquals(String.valueOf(stage > stored ? stored + 1 : stored), clearLevel());
			}
		}
	}

	@Test
	public void lossAndTimeUpKeepTheLevel() {
		idle(1600);
		setClearLevel(2);
		showScore(0, 3);
		assertEquals(activity.getResources().getIdentifier("lose", "drawable", activity.getPackageName()), rankImage());
		assertEquals(R.raw.terrible, music());
		assertEquals(activity.getString(R.string.levelup_3), text("textView2"));
		showScore(1, 3);
		assertEquals(activity.getResources().getIdentifier("timeup", "drawable", activity.getPackageName()), rankImage());
		assertEquals(R.raw.terrible, music());
		assertEquals(activity.getString(R.string.result_1, 3), text("textView1"));
		assertEquals(activity.getString(R.string.levelup_3), text("textView2"));
		assertEquals("2", clearLevel());
	}

	@Test
	public void restartPlaysTheSameStageAgain() {
		idle(1600);
		showScore(0, 2);
		tap("restart");
		assertSame(activity._gameDisplay, activity._display);
		// Restart keeps the stage number and begins again at turn 1 of 12.
		assertEquals(2, activity._gameDisplay.i_select);
		assertEquals("1/12", text("turn_text"));
	}

	@Test
	public void returnMenuAndTheProductPanel() {
		idle(1600);
		showScore(1, 1);
		tap("review_btn");
		// The review button starts an ACTION_VIEW intent instead of changing the screen.
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		pickMenu("ReturnMenu");
		assertSame(activity._menuDisplay, activity._display);
	}
}
