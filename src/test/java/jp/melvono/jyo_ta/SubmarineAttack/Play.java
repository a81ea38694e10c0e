package jp.melvono.jyo_ta.SubmarineAttack;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import jp.melvono.jyo_ta.com.DefaultDisplay;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric as the launcher starts it and plays the device's
 * part. Reads one command a line from standard input: "tap ID" clicks the view of that id name,
 * "menu TITLE" picks that options item, "wait MS" lets the clock run, "pause" and "resume" send
 * the activity to the background and back. After each command it prints the texts on screen (a
 * new screen's in full, then those that changed), new toasts, started activities, on the game
 * screen what the hexes show and whether music plays, and writes the screen to a PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play extends AppTestBase {
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Play.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// MenuDisplay and Product start Timer threads that never end.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	private int screen = 0;
	private int toasts = 0;
	private DefaultDisplay shown;
	private final Map<String, String> texts = new HashMap<>();

	@Test
	public void play() throws Exception {
		show("start");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] word = line.split("\\s+", 2);
			String arg = word.length > 1 ? word[1] : "";
			if (word[0].equals("tap")) {
				if (view(arg) == null) {
					System.out.println("no view " + arg);
					continue;
				}
				view(arg).performClick();
			} else if (word[0].equals("menu")) {
				try {
					pickMenu(arg);
				} catch (AssertionError e) {
					System.out.println(e.getMessage());
					continue;
				}
			} else if (word[0].equals("wait")) {
				idle(Long.parseLong(arg));
			} else if (word[0].equals("pause")) {
				controller.pause().stop();
			} else if (word[0].equals("resume")) {
				controller.start().resume();
			} else {
				System.out.println("commands: tap ID, menu TITLE, wait MS, pause, resume");
				continue;
			}
			show(line);
		}
	}

	/** Prints what the player sees and hears, and writes the screen to a PNG. */
	private void show(String command) throws Exception {
		ShadowLooper.idleMainLooper();
		System.out.println("== " + command);
		if (shown != activity._display) {
			shown = activity._display;
			texts.clear();
			System.out.println("screen: " + shown.getClass().getSimpleName());
		}
		printTexts(activity.getWindow().getDecorView());
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		Intent started;
		while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("started: " + started.getAction() + " " + started.getData());
		}
		if (activity._display instanceof GameDisplay) {
			GameDisplay game = (GameDisplay) activity._display;
			System.out.println("board: " + board(game));
			MediaPlayer music = game.bgm_main;
			System.out.println("music: " + (music != null && music.isPlaying() ? "playing" : "off"));
		}
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screens", String.format("%03d.png", screen++));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + file.getPath());
	}

	/** What the hexes show: the boat, decoys, whirlpools and blasts, and the selected hex. */
	private String board(GameDisplay game) {
		Map<Bitmap, String> names = new HashMap<>();
		names.put(game.hex_myself, "boat");
		names.put(game.hex_decoy, "decoy");
		names.put(game.hex_uzu1, "whirlpool");
		names.put(game.hex_uzu2, "whirlpool");
		names.put(game.hex_uzu4, "boat+whirlpool");
		names.put(game.hex_uzu5, "boat+whirlpool");
		names.put(game.hex_uzu6, "decoy+whirlpool");
		names.put(game.hex_uzu7, "decoy+whirlpool");
		names.put(game.hex_forcus, "selected");
		StringBuilder board = new StringBuilder();
		for (String hex : ConstParam.hex_btn) {
			for (String kind : new String[] { "hex_display", "hex_button" }) {
				Drawable image = ((ImageView) view(kind + hex)).getDrawable();
				String name = image instanceof BitmapDrawable ? names.get(((BitmapDrawable) image).getBitmap()) : null;
				if (name != null) {
					board.append(hex).append(' ').append(name).append("  ");
				}
			}
		}
		return board.toString();
	}

	private void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && view.getId() != View.NO_ID) {
			String id = activity.getResources().getResourceEntryName(view.getId());
			String text = ((TextView) view).getText().toString();
			if (!text.equals(texts.getOrDefault(id, ""))) {
				System.out.println(id + ": " + text);
			}
			texts.put(id, text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
