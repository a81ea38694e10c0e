package jp.melvono.jyo_ta.SubmarineAttack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts MainActivity as the launcher does and drives it as a player: taps, options items and
 * the clock.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void startApp() {
		// Robolectric's MediaPlayer.create returns null without media info for the sound. Each
		// sound lasts a day: a looping player there doubles its pending events at every loop.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
		activity = controller.get();
	}

	protected void idle(long ms) {
		runClock(ms);
	}

	protected void idleUntil(long time) {
		runClock(Math.max(0, time - SystemClock.uptimeMillis()));
	}

	/**
	 * Lets the clock run ms on from now. The game hands some steps to short threads that post
	 * back, so it goes in small steps and lets them land. A view animation that starts moves the
	 * clock on by its length at once, so the end is held as a time, not as a count of steps.
	 */
	static void runClock(long ms) {
		long end = SystemClock.uptimeMillis() + ms;
		do {
			long step = Math.min(100, end - SystemClock.uptimeMillis());
			if (step > 0) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			}
			for (int i = 0; i < 3; i++) {
				try {
					Thread.sleep(2);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				shadowOf(Looper.getMainLooper()).idle();
			}
		} while (SystemClock.uptimeMillis() < end);
	}

	protected View view(String idName) {
		return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	/** A tap, then the half second the tap guard wants before the next one. */
	protected void tap(String idName) {
		view(idName).performClick();
		idle(600);
	}

	protected String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	/** Waits up to 8 s for a line to be typed out, then checks it. */
	protected void assertTyped(String idName, String expected) {
		for (int waited = 0; waited < 8000 && view(idName) != null && !text(idName).equals(expected); waited += 100) {
			idle(100);
		}
		assertEquals(expected, text(idName));
	}

	protected boolean visible(String idName) {
		return view(idName).getVisibility() == View.VISIBLE;
	}

	protected void pickMenu(String title) {
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getTitle().toString().equals(title)) {
				activity.onOptionsItemSelected(item);
				idle(100);
				return;
			}
		}
		throw new AssertionError("no options item " + title);
	}

	protected String clearLevel() {
		return activity.getSharedPreferences("submarine_save", Context.MODE_PRIVATE).getString("CLEAR_LEVEL", null);
	}

	protected void setClearLevel(int level) {
		activity.getSharedPreferences("submarine_save", Context.MODE_PRIVATE).edit().putString("CLEAR_LEVEL", String.valueOf(level)).commit();
	}

	/** From the splash to the menu, then into the game at that stage, help image closed. */
	protected GameDisplay startGame(int stage) {
		idle(1600);
		if (stage > 1) {
			setClearLevel(stage - 1);
			activity.setScreenContent(R.layout.activity_menu);
		}
		tap("start_" + stage);
		if (stage == 1) {
			tap("rule_view");
		}
		return activity._gameDisplay;
	}

	/** Empties the board, puts the boat on boatHex and one enemy of that kind on enemyHex. */
	protected EnemyEntity fixBoard(GameDisplay game, String boatHex, String kind, String enemyHex) {
		for (String hex : ConstParam.hex_btn) {
			game.seaMap.put(hex, new String[0]);
		}
		game.seaMap.put(boatHex, new String[] { "10" });
		game.s_place = boatHex;
		game._enemyList = new EnemyList();
		return addEnemy(game, kind, enemyHex);
	}

	protected EnemyEntity addEnemy(GameDisplay game, String kind, String hex) {
		String[] old = (String[]) game.seaMap.get(hex);
		String[] now = java.util.Arrays.copyOf(old, old.length + 1);
		now[old.length] = kind;
		game.seaMap.put(hex, now);
		EnemyEntity enemy = new EnemyEntity(activity, kind, hex, "Holland");
		game._enemyList.add(enemy);
		return enemy;
	}

	protected String[] sea(GameDisplay game, String hex) {
		return (String[]) game.seaMap.get(hex);
	}
}
