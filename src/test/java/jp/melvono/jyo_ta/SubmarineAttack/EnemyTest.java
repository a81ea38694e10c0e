/*
 * Checks the enemy model on its own: EnemyList counts, hits and score updates, and
 * EnemyEntity.action on a hand-built sea map. Each test builds its own map of hex to code arrays
 * and sets the action table so one action is taken. It then reads the map, the action number and
 * the spoken line.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

/** The enemy rules the game's enemy phase rests on. */
public class EnemyTest extends AppTestBase {
	/**
	 * With 101 in one slot and zeros in the rest, action() takes that slot's action; the tests see
	 * slot one give action 1, slot two give 2 and slot three give 3.
	 */
	private final int[] search = { 101, 0, 0, 0 };
	private final int[] move = { 0, 0, 0, 101 };

	/**
	 * Every hex maps to an empty array, so only what a test puts down is on the board.
	 */
	private HashMap emptySea() {
		HashMap sea = new HashMap();
		for (String hex : ConstParam.hex_btn) {
			sea.put(hex, new String[0]);
		}
		return sea;
	}

	private EnemyEntity enemy(String kind, String hex) {
		return new EnemyEntity(activity, kind, hex, "Oscar");
	}

	@Test
	public void theListCountsKindsAndActions() {
		EnemyList list = new EnemyList();
		for (String kind : new String[] { "21", "22", "23", "24", "25", "26", "27" }) {
			list.add(enemy(kind, "11"));
		}
		// The seven kinds split two, two and three over the three roles.
		assertEquals(2, list.sizeEnemyTricker());
		assertEquals(2, list.sizeEnemySearcher());
		assertEquals(3, list.sizeEnemyAttacker());
		list.prepare();
		// One action a turn for 21, 23 and 25, two for 22, 24 and 26, three for 27.
		assertEquals(12, list.sizeAction());
		EnemyEntity first = list.get(0);
		// Removing the first enemy, a 21 with one action, drops the count from 12 to 11, so
		// sizeAction follows the list without another prepare().
		assertSame(first, list.remove(0));
		assertEquals(11, list.sizeAction());
	}

	@Test
	public void anEnemyWithTwoLivesSinksOnTheSecondHit() {
		EnemyList list = new EnemyList();
		list.add(enemy("27", "59"));
		list.add(enemy("21", "B9"));
		// The 27 takes two hits: the first returns null and leaves both enemies listed, the second
		// returns the sunk enemy's name, and a third on the now empty hex returns null again.
		assertNull(list.delEnemy("59"));
		assertEquals(2, list.sizeEnemy());
		assertEquals("Oscar", list.delEnemy("59"));
		assertEquals(1, list.sizeEnemy());
		assertNull(list.delEnemy("59"));
		// Every enemy on the hex is hit, the one after a sunk one too.
		list.add(enemy("22", "B9"));
		list.delEnemy("B9");
		assertEquals(0, list.sizeEnemy());
	}

	@Test
	public void scoresRiseWithThePlayersActionsAndDecayEachTurn() {
		EnemyList list = new EnemyList();
		EnemyEntity near = enemy("21", "58");
		EnemyEntity far = enemy("21", "B9");
		list.add(near);
		list.add(far);
		// Seeding 59 at 7 makes the blast's rise there show as a step from 7 to 10.
		near.scoreMap.put("59", 7);
		list.updateExplosionScore("57");
		// After the blast at 57 the near enemy's table holds 6 on 57, 10 on 59 and 1 on the far
		// hex B9.
		assertEquals(6, near.scoreMap.get("57"));
		assertEquals(10, near.scoreMap.get("59"));
		assertEquals(1, near.scoreMap.get("B9"));
		// An enemy next to the blast turns to its decoy table.
		assertSame(near.i_d_prob, near.i_prob);
		assertSame(far.i_n_prob, far.i_prob);
		// A search at 57 lifts 57 from 6 to 8, while the far enemy's B9 stays at 1.
		list.updateSearchScore("57");
		assertEquals(8, near.scoreMap.get("57"));
		assertEquals(1, far.scoreMap.get("B9"));
		// A move reported at B9 takes B9 from 1 to 3 and leaves its neighbour B8 at 1.
		list.updateMoveScore("B9");
		assertEquals(3, far.scoreMap.get("B9"));
		assertEquals(1, far.scoreMap.get("B8"));
		far.scoreMap.put("11", 0);
		// prepare() is the turn's decay: B9 drops from 3 to 2, while B8 at 1 and 11 at 0 keep
		// their values.
		list.prepare();
		assertEquals(2, far.scoreMap.get("B9"));
		assertEquals(1, far.scoreMap.get("B8"));
		assertEquals(0, far.scoreMap.get("11"));
	}

	@Test
	public void aHighScoreMakesTheEnemyAttackIt() {
		HashMap sea = emptySea();
		sea.put("57", new String[] { "10", "41" });
		EnemyEntity attacker = enemy("25", "59");
		// A score of 8 on the boat's hex is enough for an attack with the enemy's own table, since
		// no i_prob is set here.
		attacker.scoreMap.put("57", 8);
		attacker.action(sea);
		assertEquals(3, attacker.getThisAction());
		assertEquals("57", attacker.s_explosion);
		// The attack clears the player decoy and the boat from 57, leaving only 52 there and 51 on
		// 58.
		assertArrayEquals(new String[] { "52" }, (String[]) sea.get("57"));
		assertArrayEquals(new String[] { "51" }, (String[]) sea.get("58"));
		assertEquals(activity.getString(R.string.text_53, "57"), attacker.getConversation());
		assertTrue(attacker.b_alart);
	}

	@Test
	public void searchFindsTheBoatOrADecoyWithinTwo() {
		HashMap sea = emptySea();
		// A player decoy on 47, near the top-scored hex 57, counts as a find: line text_50 and the
		// alert goes on.
		sea.put("47", new String[] { "41" });
		EnemyEntity searcher = enemy("23", "59");
		searcher.i_prob = search;
		searcher.scoreMap.put("57", 7);
		searcher.action(sea);
		assertEquals(1, searcher.getThisAction());
		assertEquals(activity.getString(R.string.text_50), searcher.getConversation());
		assertTrue(searcher.b_alart);
		// The table is set again because the table in use can be swapped, as updateExplosionScore
		// shows.
		searcher.clearByTurn();
		sea.put("47", new String[0]);
		searcher.i_prob = search;
		searcher.action(sea);
		// With 47 empty the search finds nothing, gives text_51 and turns the alert off.
		assertEquals(activity.getString(R.string.text_51), searcher.getConversation());
		assertFalse(searcher.b_alart);
	}

	@Test
	public void searchAndAttackStillPickAHexWhenEveryScoreIsZero() {
		HashMap sea = emptySea();
		EnemyEntity enemy = enemy("22", "59");
		for (String hex : ConstParam.hex_btn) {
			enemy.scoreMap.put(hex, 0);
		}
		// Even with every score at 0, search still gives its empty line and attack still marks the
		// hex it stores in s_explosion.
		enemy.i_prob = search;
		enemy.action(sea);
		assertEquals(activity.getString(R.string.text_51), enemy.getConversation());
		enemy.i_prob = new int[] { 0, 0, 101, 0 };
		enemy.action(sea);
		assertEquals(3, enemy.getThisAction());
		assertArrayEquals(new String[] { "52" }, (String[]) sea.get(enemy.s_explosion));
	}

	@Test
	public void aDecoyGoesOnlyOnAFreeNeighbour() {
		HashMap sea = emptySea();
		// Four neighbours of 59 are taken by an enemy, an enemy decoy and two marks; the new 42
		// decoy is expected on 6A.
		sea.put("58", new String[] { "22" });
		sea.put("49", new String[] { "42" });
		sea.put("4A", new String[] { "51" });
		sea.put("69", new String[] { "50" });
		EnemyEntity tricker = enemy("21", "59");
		tricker.i_prob = new int[] { 0, 101, 0, 0 };
		tricker.action(sea);
		assertEquals(2, tricker.getThisAction());
		assertArrayEquals(new String[] { "42" }, (String[]) sea.get("6A"));
		assertEquals(activity.getString(R.string.text_52), tricker.getConversation());
	}

	/** Moves from hex to the one free neighbour (all the others hold a decoy) and returns the line. */
	private String moveLine(String from, String to) {
		// Each try builds a fresh map and enemy, so a stay in one try does not affect the next;
		// 100 stays in a row fail the test.
		for (int tries = 0; tries < 100; tries++) {
			HashMap sea = emptySea();
			for (String hex : (String[]) ConstParam.nearButtonMap.get(from)) {
				sea.put(hex, hex.equals(to) ? new String[0] : new String[] { "42" });
			}
			sea.put(from, new String[] { "24" });
			EnemyEntity mover = enemy("24", from);
			mover.scoreMap.put(to, 6);
			mover.i_prob = move;
			mover.action(sea);
			// Staying put is always among the choices; try again until it moved.
			if (mover.s_position.equals(to)) {
				// After the move the 24 mark is on the target only and the start hex is empty.
				assertArrayEquals(new String[] { "24" }, (String[]) sea.get(to));
				assertArrayEquals(new String[0], (String[]) sea.get(from));
				return mover.getConversation();
			}
		}
		throw new AssertionError("never moved");
	}

	@Test
	public void aMoveIsReportedByItsDirection() {
		// Rows count up and even columns stand half a cell lower: 68 touches 57 and 77 below it,
		// 58 and 78 above it.
		assertEquals(activity.getString(R.string.text_60), moveLine("68", "57"));
		assertEquals(activity.getString(R.string.text_59), moveLine("68", "58"));
		assertEquals(activity.getString(R.string.text_63), moveLine("68", "77"));
		// The step back from 57 to 68 has its own line, text_62, not the one for 68 to 57.
		assertEquals(activity.getString(R.string.text_62), moveLine("57", "68"));
		assertEquals(activity.getString(R.string.text_56), moveLine("68", "67"));
	}
}
