/*
 * Tests the shared helpers on a bare Activity, with no game code involved. It checks how the scale
 * matrix and text scale follow the screen, how bitmaps are recoloured and merged pixel by pixel,
 * how the music helpers set the player's state and volume, and how MathUtil rounds. It also checks
 * how ConvHelper types lines out over time and pages through the history it keeps. Bitmaps are
 * built and read through the bitmap and pixels helpers, so expected results can be written as
 * plain arrays of colours.
 */
package jp.melvono.jyo_ta.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 19: the public helpers, on the 1080x1920 screen they scale from. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperTest {
	private Activity activity;
	private final DisplayHelper helper = new DisplayHelper();

	@Before
	public void start() {
		// Robolectric needs media info for each source before MediaPlayer.create can succeed.
		// Giving every source a length of one day keeps playback from ending during a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Pixels are given row by row, and the height is the pixel count divided by the width. For
	 * example, 16 pixels at width 4 make a 4x4 bitmap.
	 */
	private Bitmap bitmap(int width, int... pixels) {
		Bitmap bitmap = Bitmap.createBitmap(width, pixels.length / width, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, pixels.length / width);
		return bitmap;
	}

	private int[] pixels(Bitmap bitmap) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return pixels;
	}

	@Test
	public void scalingFollowsTheScreenLessTheStatusBar() {
		Matrix matrix = new Matrix();
		helper.postScale(activity, matrix);
		float[] values = new float[9];
		matrix.getValues(values);
		assertEquals(1.0f, values[Matrix.MSCALE_X], 1e-4);
		// Only the height loses the 72 px status bar, so the Y scale is 1848/1920 and the X scale
		// stays 1.
		assertEquals((1920 - 72) / 1920f, values[Matrix.MSCALE_Y], 1e-4);
		Matrix half = new Matrix();
		helper.postScale(activity, half, 0.5f);
		half.getValues(values);
		assertEquals(0.5f, values[Matrix.MSCALE_X], 1e-4);
		assertEquals(0.5f * (1920 - 72) / 1920f, values[Matrix.MSCALE_Y], 1e-4);
		Bitmap scaled = DisplayHelper.createBitmap(activity, R.drawable.textmeasure, half);
		// At X scale 0.5 this image is expected to come out 480 px wide.
		assertEquals(480, scaled.getWidth());
		assertFalse(DisplayHelper.createBitmap(activity, R.drawable.textmeasure, new Matrix()).isRecycled());
		assertEquals(2.0f, helper.textScale(activity), 1e-4);
	}

	@Test
	public void colourChanges() {
		int red = Color.RED;
		Bitmap any = bitmap(3, Color.TRANSPARENT, 0x80123456, Color.BLUE);
		// The two-argument form turns every pixel that is not fully transparent into red, even the
		// half-transparent one. It also recycles the bitmap it was given.
		assertArrayEquals(new int[] { Color.TRANSPARENT, red, red }, pixels(helper.colorChangeBitmap(any, red)));
		assertTrue(any.isRecycled());
		Bitmap exact = bitmap(3, Color.BLUE, 0x800000FF, Color.GREEN);
		// With a colour to match, only exact matches change. 0x800000FF differs from BLUE in alpha
		// alone and is kept.
		assertArrayEquals(new int[] { red, 0x800000FF, Color.GREEN }, pixels(helper.colorChangeBitmap(exact, red, Color.BLUE)));
	}

	@Test
	public void mergeCentresTheOverlay() {
		int w = Color.WHITE;
		int r = Color.RED;
		int g = Color.GREEN;
		Bitmap base = bitmap(4, w, w, w, w, w, w, w, w, w, w, w, w, w, w, w, w);
		Bitmap overlay = bitmap(2, r, g, Color.TRANSPARENT, r);
		// The overlay sits at offset (4-2)/2 = 1 in both directions. Its transparent pixel leaves
		// the white base showing.
		assertArrayEquals(new int[] { w, w, w, w, w, r, g, w, w, w, r, w, w, w, w, w }, pixels(helper.margeBitmap(base, overlay)));
		// With an odd difference the overlay leans to the top left.
		Bitmap odd = bitmap(3, w, w, w, w, w, w, w, w, w);
		// Here (3-2)/2 is 1/2, which integer division makes 0, so the overlay starts at the
		// top-left corner.
		assertArrayEquals(new int[] { r, g, w, w, r, w, w, w, w }, pixels(helper.margeBitmap(odd, bitmap(2, r, g, Color.TRANSPARENT, r))));
		Bitmap alone = bitmap(1, g);
		assertSame(alone, helper.margeBitmap(null, alone));
	}

	@Test
	public void mergeOnGreyPaperInksAndBlends() {
		int ink = Color.BLACK;
		Bitmap paper = bitmap(5, Color.GRAY, Color.GRAY, Color.LTGRAY, Color.LTGRAY, Color.TRANSPARENT);
		Bitmap letter = bitmap(5, ink, 0, ink, 0, Color.TRANSPARENT);
		int[] merged = pixels(helper.margeBitmap(activity, paper, letter, Color.BLUE));
		// Ink on GRAY becomes opaque black, while ink on LTGRAY becomes GRAY. Paper without ink
		// keeps its colour, and the transparent pixel stays 0.
		assertArrayEquals(new int[] { 0xff000000, Color.GRAY, Color.GRAY, Color.LTGRAY, 0 }, merged);
		Bitmap white = bitmap(2, Color.WHITE, Color.TRANSPARENT);
		// A white paper pixel without ink and a transparent one under ink both come out as the
		// given BLUE.
		assertArrayEquals(new int[] { Color.BLUE, Color.BLUE }, pixels(helper.margeBitmap(activity, white, bitmap(2, 0, ink), Color.BLUE)));
	}

	@Test
	public void musicHelpers() {
		MediaPlayer effect = MediaPlayer.create(activity, R.raw.destruction);
		BgmUtil.bgmRing(effect);
		assertTrue(effect.isPlaying());
		// The effect plays once at volume 0.9.
		assertEquals(0.9f, shadowOf(effect).getLeftVolume(), 1e-4);
		MediaPlayer music = MediaPlayer.create(activity, R.raw.rolling_rocket);
		BgmUtil.bgmFadeIn(music);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		// The fade-in starts looping playback at 0.19, below the effect's 0.9.
		assertEquals(0.19f, shadowOf(music).getLeftVolume(), 1e-4);
		BgmUtil.bgmFadeOut(music);
		assertFalse(music.isPlaying());
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
		BgmUtil.bgmStop(effect);
		assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(effect).getState());
		// Null players are accepted by both calls without an exception.
		BgmUtil.bgmFadeOut(null);
		BgmUtil.bgmStop(null);
	}

	@Test
	public void roundTruncatesTowardZero() {
		assertEquals(2, MathUtil.round(2.7f));
		// -2.7 gives -2, not -3, so the cast truncates toward zero rather than flooring.
		assertEquals(-2, MathUtil.round(-2.7f));
	}

	/**
	 * Runs the main-looper tasks due within ms, which is where the typing steps are posted.
	 */
	private void typeFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void conversationTypesThenKeepsTwentyLines() {
		ConvHelper conv = new ConvHelper(activity);
		TextView first = new TextView(activity);
		TextView second = new TextView(activity);
		conv.displayConversationAdd(first, second, "あいろ", "hair");
		typeFor(60);
		assertEquals("あい", first.getText().toString());
		// After 60 ms two of the three characters are shown, and the second line stays empty until
		// the first has finished typing.
		assertEquals("", second.getText().toString());
		typeFor(1000);
		assertEquals("あいろ", first.getText().toString());
		assertEquals("hair", second.getText().toString());
		assertEquals(Color.BLACK, first.getCurrentTextColor());
		for (int line = 2; line <= 25; line++) {
			conv.displayConversationAdd(first, second, "L" + line, "");
		}
		for (int i = 0; i < 30; i++) {
			conv.displayConversationBack(first, second);
		}
		typeFor(1000);
		// The first line plus L2 to L25 makes 25 lines. Keeping 20 drops the first five, so going
		// back stops at L6, however many extra steps are taken, and an older line shows in gray
		// instead of black.
		assertEquals("L6", first.getText().toString());
		assertEquals(activity.getResources().getColor(R.color.gray), first.getCurrentTextColor());
		for (int i = 0; i < 30; i++) {
			conv.displayConversationNext(first, second);
		}
		typeFor(1000);
		// Going forward past the end stops at the newest line, L25.
		assertEquals("L25", first.getText().toString());
	}
}
