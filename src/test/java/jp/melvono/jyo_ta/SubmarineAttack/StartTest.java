/*
 * Tests the startup path: the top screen shows the locale's splash image while the idiom rows are
 * loaded, and after 1600 ms the menu opens with only stage 1 unlocked. It also tests the CSV
 * import and the look-ups over its rows, and the Japanese images and menu titles.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

import jp.melvono.jyo_ta.com.DisplayHelper;

import org.junit.After;
import org.junit.Test;

/** Jobs 1 and 2: the splash, the idiom import and its look-ups. */
public class StartTest extends AppTestBase {
	/**
	 * The default locale belongs to the whole process, so the switch to Japan in one test would
	 * otherwise leak into the others.
	 */
	@After
	public void englishAgain() {
		Locale.setDefault(Locale.US);
	}

	@Test
	public void theSplashImportsTheIdiomsThenShowsTheMenu() {
		assertSame(activity._topDisplay, activity._display);
		assertTrue(activity._topDisplay.bitmap.sameAs(DisplayHelper.createBitmap(activity, R.drawable.top_en, activity._matrix)));
		SQLiteDatabase db = new DatabaseHelper(activity).getReadableDatabase();
		assertEquals(5, new DatabaseHelper(activity).getMarkByKind(db).size());
		idle(1600);
		assertSame(activity._menuDisplay, activity._display);
		assertTrue(visible("start_1"));
		assertFalse(visible("start_2"));
		assertFalse(visible("start_5"));
	}

	@Test
	public void theImportReplacesTheRowsAndTheLookUpsFindThem() {
		DatabaseHelper helper = new DatabaseHelper(activity);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The import already ran at startup. Running it again still leaves five rows, so the rows
		// are replaced rather than added.
		helper.setCSVtoDB(activity, db);
		List<String[]> all = helper.getMarkByKind(db);
		assertEquals(5, all.size());
		assertEquals("1", all.get(0)[0]);
		assertEquals("一石二鳥", all.get(0)[2]);
		assertEquals("いっせきにちょう", all.get(0)[3]);
		List<String[]> kind2 = helper.getMarkByKind(db, 2);
		assertEquals(2, kind2.size());
		assertEquals("四面楚歌", kind2.get(0)[2]);
		assertTrue(helper.checkRecordByJyukugo(db, "臨機応変"));
		// Only a whole stored word matches; "臨機" is only part of one.
		assertFalse(helper.checkRecordByJyukugo(db, "臨機"));
	}

	@Test
	public void inJapanTheJapaneseImagesAndMenusShow() {
		Locale.setDefault(Locale.JAPAN);
		// The activity is started again so that it picks up the new locale.
		startApp();
		assertTrue(activity._topDisplay.bitmap.sameAs(DisplayHelper.createBitmap(activity, R.drawable.top, activity._matrix)));
		idle(1600);
		pickMenu("ルール");
		assertTrue(visible("rule_scroll"));
		pickMenu("データ削除");
		assertTrue(visible("clear_layout"));
	}
}
