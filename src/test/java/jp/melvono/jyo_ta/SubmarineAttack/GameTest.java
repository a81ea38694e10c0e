/*
 * Plays the game screen through the activity, as a player would. startGame opens a stage, a helper
 * replaces the board with a boat and known enemies, and act or refused perform one hex tap plus
 * one action button. The clock is run by hand, so each assertion is timed from a confirm or from
 * the enemy phase start that endTurn returns. Lines are checked once typing has finished.
 * GameDisplay and EnemyEntity fields are set directly to force turns, lives, decoys and enemy
 * choices.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Jobs 7 to 16: the game screen, played from the menu. */
public class GameTest extends AppTestBase {

	private String string(int id, Object... args) {
		return activity.getString(id, args);
	}

	/**
	 * Looks a string up by name, for the refusal tables that list resource names rather than ids.
	 */
	private String string(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	/**
	 * Selects a hex, confirms an action and lets it run: it runs 3 s after the confirm. Returns
	 * the time of the confirm.
	 */
	private long act(String hex, String button) {
		// The hex tap waits out the tap guard; the button is then clicked without a wait, so the
		// confirm time is exact.
		tap("hex_button" + hex);
		long confirmed = android.os.SystemClock.uptimeMillis();
		view(button).performClick();
		// 3.1 s after the confirm, the action has run and its lines have started.
		idleUntil(confirmed + 3100);
		return confirmed;
	}

	/** A refused action: its line comes at once. */
	private void refused(String hex, String button, String line) {
		tap("hex_button" + hex);
		tap(button);
		assertTyped("sampleText1", string(line));
	}

	/**
	 * The raw resource the sound player was made from, as Robolectric's shadow records it.
	 */
	private int rawOf(android.media.MediaPlayer player) {
		return shadowOf(player).getSourceResId();
	}

	private Bitmap imageOf(String id) {
		return ((BitmapDrawable) ((ImageButton) view(id)).getDrawable()).getBitmap();
	}

	@Test
	public void eachStageSetsUpItsBoard() {
		// For each stage: its sorted enemy codes, turn limit and lives.
		String[][] kinds = { { "21" }, { "22", "23" }, { "22", "24", "25" }, { "22", "24", "26", "26" }, { "22", "24", "26", "27", "27" } };
		int[] turns = { 10, 12, 15, 20, 25 };
		int[] lives = { 1, 1, 2, 2, 3 };
		idle(1600);
		// Clear level 4 shows all five stage buttons, so one menu serves the whole loop.
		setClearLevel(4);
		activity.setScreenContent(R.layout.activity_menu);
		for (int stage = 1; stage <= 5; stage++) {
			tap("start_" + stage);
			GameDisplay game = activity._gameDisplay;
			List<String> enemies = new ArrayList<>();
			int boats = 0;
			int whirlpools = 0;
			for (String hex : ConstParam.hex_btn) {
				for (String code : sea(game, hex)) {
					if (code.equals("10")) boats++;
					if (code.equals("51")) whirlpools++;
					if (code.startsWith("2")) enemies.add(code);
				}
			}
			enemies.sort(null);
			assertEquals(1, boats);
			assertEquals(Arrays.asList(kinds[stage - 1]), enemies);
			assertEquals(kinds[stage - 1].length, game._enemyList.sizeEnemy());
			// Stages 1 to 3 start with one 51 per enemy; stages 4 and 5 start with none.
			assertEquals(stage <= 3 ? kinds[stage - 1].length : 0, whirlpools);
			assertEquals("1/" + turns[stage - 1], text("turn_text"));
			assertEquals(lives[stage - 1], game.i_life);
			assertEquals(stage == 1, visible("rule_view"));
			assertTyped("sampleText1", string(R.string.text_1, stage));
			// ReturnMenu brings the menu back for the next start button.
			pickMenu("ReturnMenu");
		}
	}

	@Test
	public void helpImageClosesOnTap() {
		idle(1600);
		tap("start_1");
		assertTrue(visible("rule_view"));
		tap("rule_view");
		assertFalse(visible("rule_view"));
	}

	@Test
	public void aNewGameStartsOnAFreshBoard() {
		GameDisplay game = startGame(1);
		EnemyEntity enemy = fixBoard(game, "57", "21", "59");
		// A decoy and then a stay are the turn's two actions. The enemy's score of 10 on 57 makes
		// it hit the boat and take stage 1's only life.
		act("58", "select2Button");
		enemy.scoreMap.put("57", 10);
		long phase = act("57", "select4Button") + 6000;
		// The loss brings up the score screen 7.5 s into the enemy phase.
		idleUntil(phase + 7500);
		assertSame(activity._scoreDisplay, activity._display);
		tap("restart");
		assertSame(activity._gameDisplay, activity._display);
		// restart builds a new board: one enemy, three decoys again although one was spent, and
		// two actions.
		assertEquals(1, game._enemyList.sizeEnemy());
		assertEquals("3", text("decoyCount"));
		assertEquals(string(R.string.text_48, 2), text("sampleText3"));
	}

	@Test
	public void selectingAHexMovesTheFocus() {
		GameDisplay game = startGame(1);
		tap("hex_button57");
		// The focus bitmap follows the tapped hex, and the hex it left gets hex_color3.
		assertSame(game.hex_forcus, imageOf("hex_button57"));
		tap("hex_button58");
		assertSame(game.hex_forcus, imageOf("hex_button58"));
		assertSame(game.hex_color3, imageOf("hex_button57"));
	}

	@Test
	public void sensorReportsContactsWithinTwo() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "59");
		// A 42 on 38 is a second contact besides the enemy on 59.
		game.seaMap.put("38", new String[] { "42" });
		// Nine actions left, so the sense does not end the turn.
		game.i_remain = 9;
		act("58", "select1Button");
		assertTyped("sampleText1", string(R.string.text_10, "58"));
		// The line takes two figures for the contacts, here "2" and "1".
		assertTyped("sampleText2", string(R.string.text_13, "2", "1"));
	}

	@Test
	public void sensorCountsEveryContactUpToFour() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		game.i_remain = 9;
		act("58", "select1Button");
		// With the enemy far off on B9, the no-contact line comes.
		assertTyped("sampleText2", string(R.string.text_11));
		game.seaMap.put("58", new String[] { "42" });
		game.seaMap.put("48", new String[] { "42" });
		game.seaMap.put("38", new String[] { "42" });
		act("58", "select1Button");
		// Three 42 decoys around 58 give the line with three figures.
		assertTyped("sampleText2", string(R.string.text_14, "2", "1", "0"));
		game.seaMap.put("69", new String[] { "42" });
		act("58", "select1Button");
		// A fourth contact on 69 switches to text_15, which takes no figures.
		assertTyped("sampleText2", string(R.string.text_15));
	}

	@Test
	public void sensorOutOfRangeIsRefused() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "59");
		refused("B9", "select1Button", "text_9");
		// A refusal plays the mistake sound and costs no action: two are still left.
		assertEquals(R.raw.misstake, rawOf(game.bgm_effect));
		assertEquals(2, game.i_remain);
	}

	@Test
	public void decoyGoesNextToTheBoat() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		act("58", "select2Button");
		// The decoy lands on 58 as 41, and the counter drops from 3 to 2.
		assertArrayEquals(new String[] { "41" }, sea(game, "58"));
		assertEquals("2", text("decoyCount"));
		assertTyped("sampleText2", string(R.string.text_23, "58"));
	}

	@Test
	public void decoyRefusalsHaveTheirOwnLines() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		game.seaMap.put("58", new String[] { "41" });
		game.seaMap.put("67", new String[] { "50" });
		// The boat's own hex, a hex that already holds a decoy, 59 and a hex holding 50 each get
		// their own line.
		String[][] cases = { { "57", "text_16" }, { "58", "text_17" }, { "59", "text_18" }, { "67", "text_21" } };
		for (String[] refusal : cases) {
			refused(refusal[0], "select2Button", refusal[1]);
		}
		// None of the four refusals uses a decoy or an action.
		assertEquals(3, game.i_decoy);
		assertEquals(2, game.i_remain);
	}

	@Test
	public void theLastDecoyTakesTheButtonAway() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		game.i_decoy = 1;
		act("58", "select2Button");
		// Using the last decoy takes away the button's click listener.
		assertFalse(view("select2Button").hasOnClickListeners());
		assertEquals("0", text("decoyCount"));
	}

	@Test
	public void attackSinksTheLastEnemyAndWins() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "59");
		act("59", "select3Button");
		// An attack from 57 on 59 leaves 52 on 59 and 51 on 58, the same marks the enemy's attack
		// leaves.
		assertArrayEquals(new String[] { "52" }, sea(game, "59"));
		assertArrayEquals(new String[] { "51" }, sea(game, "58"));
		assertEquals(0, game._enemyList.sizeEnemy());
		// The win switches to the score screen within 2.1 s and offers stage 2.
		idle(2100);
		assertSame(activity._scoreDisplay, activity._display);
		assertEquals(string(R.string.levelup_1, 2), text("textView2"));
	}

	@Test
	public void anActionWorksOnTheHexItWasConfirmedOn() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "59");
		addEnemy(game, "21", "B9");
		tap("hex_button59");
		long confirmed = android.os.SystemClock.uptimeMillis();
		view("select3Button").performClick();
		// After the tap guard's wait, 47 is tapped while the attack waits; the attack still hits
		// 59, sinks that enemy and leaves 47 empty.
		idle(600);
		tap("hex_button47");
		idleUntil(confirmed + 3100);
		assertEquals(1, game._enemyList.sizeEnemy());
		assertArrayEquals(new String[] { "52" }, sea(game, "59"));
		assertArrayEquals(new String[] { "51" }, sea(game, "58"));
		assertArrayEquals(new String[0], sea(game, "47"));
	}

	@Test
	public void attackRefusalsHaveTheirOwnLines() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "59");
		refused("57", "select3Button", "text_24");
		refused("B9", "select3Button", "text_26");
		game.seaMap.put("57", new String[] { "10", "50" });
		// With a 50 under the boat, an attack on 59, in range, is refused with text_25.
		refused("59", "select3Button", "text_25");
		// The one enemy on 59 is still there after all three refusals.
		assertEquals(1, game._enemyList.sizeEnemy());
	}

	@Test
	public void attackLinesTellWhatWasThere() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		// 41 is the player's decoy and 42 an enemy decoy, while 77 is empty.
		game.seaMap.put("47", new String[] { "41" });
		game.seaMap.put("56", new String[] { "42" });
		String[][] cases = { { "47", "text_31" }, { "56", "text_32" }, { "77", "text_33" } };
		for (String[] attack : cases) {
			// Nine actions in each round, so the turn never ends inside the loop.
			game.i_remain = 9;
			act(attack[0], "select3Button");
			assertTyped("sampleText1", string(R.string.text_27, attack[0]));
			assertTyped("sampleText2", string(attack[1]));
			// Attack is once a turn; the next turn gives the button back.
			assertFalse(view("select3Button").hasOnClickListeners());
			game.setBackGround();
			game.seaMap.put("57", new String[] { "10" });
		}
	}

	@Test
	public void attackNextToAnEnemyIsANearMiss() {
		GameDisplay game = startGame(1);
		// 69 touches 59, so the blast gives the near-miss line and sinks nothing.
		fixBoard(game, "57", "21", "69");
		act("59", "select3Button");
		assertTyped("sampleText2", string(R.string.text_30));
		assertEquals(1, game._enemyList.sizeEnemy());
	}

	@Test
	public void aDamagedEnemyStaysOnTheMapAndMoves() {
		GameDisplay game = startGame(5);
		EnemyEntity enemy = fixBoard(game, "57", "27", "59");
		act("59", "select3Button");
		assertTyped("sampleText2", string(R.string.text_28));
		// Hit once, the 27 stays listed on 59 along with the 52 mark.
		assertArrayEquals(new String[] { "27", "52" }, sea(game, "59"));
		enemy.i_prob = new int[] { 0, 0, 0, 101 };
		// action returns the new map, which is put back as seaMap.
		game.seaMap = enemy.action(game.seaMap);
		int marks = 0;
		for (String hex : ConstParam.hex_btn) {
			marks += Arrays.asList(sea(game, hex)).contains("27") ? 1 : 0;
		}
		// Exactly one hex holds the 27 after the move, and it is the enemy's s_position, so the
		// old mark was taken off.
		assertEquals(1, marks);
		assertTrue(Arrays.asList(sea(game, enemy.s_position)).contains("27"));
	}

	@Test
	public void moveTakesTheBoatToANeighbourOrKeepsIt() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		game.i_remain = 9;
		act("58", "select4Button");
		assertEquals("58", game.s_place);
		// The boat leaves 57 empty and stands alone on 58.
		assertArrayEquals(new String[0], sea(game, "57"));
		assertArrayEquals(new String[] { "10" }, sea(game, "58"));
		assertTyped("sampleText2", string(R.string.text_44, "58"));
		game.seaMap.put("58", new String[] { "10", "50" });
		// Selecting the boat's own hex, which now holds 50, keeps the boat in place with text_43;
		// the two moves take i_remain from 9 to 7.
		act("58", "select4Button");
		assertTyped("sampleText2", string(R.string.text_43));
		assertEquals(7, game.i_remain);
	}

	@Test
	public void moveRefusalsHaveTheirOwnLines() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		game.seaMap.put("58", new String[] { "41" });
		game.seaMap.put("67", new String[] { "51" });
		// Too far (79), onto a player decoy (58) and onto a 51 (67) each have their own line; none
		// of them moves the boat or costs an action.
		String[][] cases = { { "79", "text_36" }, { "58", "text_38" }, { "67", "text_40" } };
		for (String[] refusal : cases) {
			refused(refusal[0], "select4Button", refusal[1]);
		}
		assertEquals("57", game.s_place);
		assertEquals(2, game.i_remain);
	}

	/**
	 * Two moves that keep the boat in place end the player's turn. Returns the start of the enemy
	 * phase, 3 s after the last action: buttons go out 1 s on, enemy k acts 5 s + 6 s k on, and
	 * the next turn opens 10 s + 6 s n on.
	 */
	private long endTurn(GameDisplay game) {
		// Selecting the boat's own hex is a move that keeps it in place, so these are the turn's
		// two actions.
		act(game.s_place, "select4Button");
		return act(game.s_place, "select4Button") + 6000;
	}

	@Test
	public void enemyPhaseActsThenOpensTheNextTurn() {
		GameDisplay game = startGame(1);
		EnemyEntity enemy = fixBoard(game, "57", "21", "B9");
		// Search only, so the enemy never hits the boat.
		enemy.i_prob = new int[] { 101, 0, 0, 0 };
		// Two whirlpools on one hex, as two enemies' first ones can be: the turn ages one of them.
		game.seaMap.put("B1", new String[] { "51", "51" });
		long phase = endTurn(game);
		idleUntil(phase + 1500);
		// At 1.5 s the buttons have lost their listeners and the phase line shows.
		assertFalse(view("select1Button").hasOnClickListeners());
		assertTyped("sampleText1", string(R.string.text_46));
		idleUntil(phase + 5500);
		// At 5.5 s the only enemy, k = 0, has acted: its kind and name, then its empty search.
		assertTyped("sampleText1", string(R.string.text_19, string(R.string.tricker), "Holland"));
		assertTyped("sampleText2", string(R.string.text_51));
		// With n = 1 the next turn opens at 16 s; 16.5 s leaves time for the lines.
		idleUntil(phase + 16500);
		assertEquals("2/10", text("turn_text"));
		assertTyped("sampleText2", string(R.string.text_8, 2, 9));
		assertEquals(string(R.string.text_48, 2), text("sampleText3"));
		assertTrue(view("select1Button").hasOnClickListeners());
		// One 51 on B1 turned into 50 and the other stayed.
		assertArrayEquals(new String[] { "51", "50" }, sea(game, "B1"));
	}

	@Test
	public void aTurnWithAnEnemyOnAlertHasOneAction() {
		GameDisplay game = startGame(1);
		EnemyEntity enemy = fixBoard(game, "57", "21", "59");
		// With the alert on and a score of 3 on the boat's hex, the search finds the boat with
		// text_50.
		enemy.b_alart = true;
		enemy.scoreMap.put("57", 3);
		enemy.i_prob = new int[] { 101, 0, 0, 0 };
		idleUntil(endTurn(game) + 16500);
		assertEquals(string(R.string.text_50), enemy.getConversation());
		// An alerted enemy switches the music to the alarm, and the next turn gives one action,
		// not two.
		assertEquals(R.raw.alarm, rawOf(game.bgm_main));
		assertEquals(string(R.string.text_48, 1), text("sampleText3"));
	}

	@Test
	public void aHitCostsALifeAndTheLastLifeLoses() {
		GameDisplay game = startGame(3);
		EnemyEntity enemy = fixBoard(game, "57", "21", "59");
		// A score of 10 on the boat's hex makes the enemy attack; stage 3 starts with two lives.
		enemy.scoreMap.put("57", 10);
		long phase = endTurn(game);
		idleUntil(phase + 5500);
		assertEquals(string(R.string.text_53, "57"), enemy.getConversation());
		assertEquals(1, game.i_life);
		// The boat survives the first hit, and its hex holds the boat alone again.
		assertArrayEquals(new String[] { "10" }, sea(game, "57"));
		idleUntil(phase + 16500);
		enemy.scoreMap.put("57", 10);
		phase = endTurn(game);
		idleUntil(phase + 5500);
		// The second hit takes the last life: the loss line comes by 5.5 s and the score screen by
		// 7.5 s.
		assertTyped("sampleText1", string(R.string.text_3));
		idleUntil(phase + 7500);
		assertSame(activity._scoreDisplay, activity._display);
		assertEquals(string(R.string.levelup_3), text("textView2"));
		// Nothing of the lost game runs on afterwards.
		idle(30000);
		assertSame(activity._scoreDisplay, activity._display);
	}

	@Test
	public void anEnemyOnTheBoatsHexStaysWhenTheBoatSurvivesAHit() {
		GameDisplay game = startGame(3);
		// An attacker aims at 57, and a search-only 21 shares the boat's hex.
		fixBoard(game, "57", "25", "59").scoreMap.put("57", 10);
		EnemyEntity sharer = addEnemy(game, "21", "57");
		sharer.i_prob = new int[] { 101, 0, 0, 0 };
		// 11.5 s covers both enemies' steps (5 s + 6 s k, with k = 1).
		idleUntil(endTurn(game) + 11500);
		assertEquals(1, game.i_life);
		// The sharer's 21 is still on the hex, listed before the boat.
		assertArrayEquals(new String[] { "21", "10" }, sea(game, "57"));
		sharer.i_prob = new int[] { 0, 0, 0, 101 };
		// The sharer then moves off the hex the attack reset; the call must complete without an
		// exception.
		game.seaMap = sharer.action(game.seaMap);
	}

	@Test
	public void pastTheLastTurnTimeIsUp() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		// Turn 10 of 10 is the last, so the phase ends the game instead of opening turn 11.
		game.i_turn = 10;
		long phase = endTurn(game);
		idleUntil(phase + 100);
		// The time-up line comes within 0.1 s and the score screen by 2.5 s.
		assertTyped("sampleText1", string(R.string.text_5));
		idleUntil(phase + 2500);
		assertSame(activity._scoreDisplay, activity._display);
	}

	@Test
	public void aConfirmedActionTakesNoOtherConfirmWhileItWaits() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9").i_prob = new int[] { 101, 0, 0, 0 };
		act("57", "select4Button");
		// The second action: a hex tap, a confirm, then a second confirm 600 ms later while the
		// first still waits.
		tap("hex_button57");
		long phase = android.os.SystemClock.uptimeMillis() + 6000;
		tap("select4Button");
		tap("select4Button");
		// The turn's last action has run; nothing more until the next turn opens.
		idleUntil(phase - 2500);
		// A confirm in the gap before the next turn is dropped too.
		tap("select4Button");
		idleUntil(phase + 16500);
		assertEquals("2/10", text("turn_text"));
		// Turn 2 opens with both its actions, so none of the extra confirms ran in it.
		assertEquals(2, game.i_remain);
	}

	@Test
	public void anActionConfirmedAsTheGameEndsDoesNotRunAfterIt() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		game.i_turn = 10;
		long phase = endTurn(game);
		// 200 ms into the last phase a move is confirmed; by 5 s the score screen is up and stays.
		idleUntil(phase + 200);
		tap("hex_button57");
		tap("select4Button");
		idleUntil(phase + 5000);
		assertSame(activity._scoreDisplay, activity._display);
	}

	@Test
	public void aPauseDuringTheEnemyPhaseLetsTheGameGoOn() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9").i_prob = new int[] { 101, 0, 0, 0 };
		long phase = endTurn(game);
		// Pause and stop come at 4 s, between the phase line and the first enemy at 5 s; resume
		// comes at 6 s.
		idleUntil(phase + 4000);
		controller.pause().stop();
		idleUntil(phase + 6000);
		android.media.MediaPlayer startedInPause = game.bgm_main;
		controller.start().resume();
		// The player made while paused stays silent, and the resumed screen plays its own.
		assertFalse(startedInPause.isPlaying());
		assertTrue(game.bgm_main.isPlaying());
		idleUntil(phase + 16500);
		assertEquals("2/10", text("turn_text"));
		act("57", "select4Button");
		// Turn 2 opens as usual, and a move takes i_remain from 2 to 1.
		assertEquals(1, game.i_remain);
	}

	@Test
	public void historyButtonsStepThroughPastLines() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		refused("57", "select2Button", "text_16");
		// Back shows the stage's opening line in gray; next returns to the refusal line.
		view("backTextButton").performClick();
		assertTyped("sampleText1", string(R.string.text_1, 1));
		assertEquals(activity.getResources().getColor(R.color.gray), ((android.widget.TextView) view("sampleText1")).getCurrentTextColor());
		view("nextTextButton").performClick();
		assertTyped("sampleText1", string(R.string.text_16));
	}

	@Test
	public void optionsItemsInTheGame() {
		startGame(1);
		// HelpView shows the help image, and ReturnMenu switches to the menu display.
		pickMenu("HelpView");
		assertTrue(visible("rule_view"));
		pickMenu("ReturnMenu");
		assertSame(activity._menuDisplay, activity._display);
	}

	@Test
	public void returnMenuDuringTheEnemyPhase() {
		GameDisplay game = startGame(1);
		fixBoard(game, "57", "21", "B9");
		// This is 2 s into the enemy phase, before any enemy acts.
		idleUntil(endTurn(game) + 2000);
		pickMenu("ReturnMenu");
		// 30 s covers the rest of the phase's steps, and none of them takes the screen back from
		// the menu.
		idle(30000);
		assertSame(activity._menuDisplay, activity._display);
		assertTrue(visible("start_1"));
	}

	@Test
	public void musicStopsOnPauseAndPlaysOnResume() {
		GameDisplay game = startGame(1);
		assertTrue(game.bgm_main.isPlaying());
		controller.pause();
		// Pause clears bgm_main, and resume makes a new player with the thinking music.
		assertNull(game.bgm_main);
		controller.resume();
		assertTrue(game.bgm_main.isPlaying());
		assertEquals(R.raw.thinking, rawOf(game.bgm_main));
		// A fresh list holding one alerted enemy makes the resumed music the alarm.
		game._enemyList = new EnemyList();
		addEnemy(game, "21", "B9").b_alart = true;
		controller.pause();
		controller.resume();
		assertEquals(R.raw.alarm, rawOf(game.bgm_main));
	}
}
