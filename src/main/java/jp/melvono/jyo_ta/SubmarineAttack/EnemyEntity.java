/*
 * Drives one computer-controlled enemy on a hex sea map. It keeps a per-hex guess score of where
 * the player is, and each turn picks one of four actions: search, decoy, attack or move.
 * clearByTurn decays the scores and restores the turn's action budget. Each action() call then
 * picks an action through decideAction, runs it against the shared seaMap (hex name to an array of
 * status strings), and records a message that getConversation returns. Search and attack results
 * rewrite scoreMap and switch the probability table, which steers the next choices.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

// ***********************************************************************
// 敵データ
// ***********************************************************************
public class EnemyEntity {

	// *******************************************************************
	// 定数
	// *******************************************************************
	String TAG = "EnemyEntity";

	/**
	 * Used only to look up localized message strings through getString.
	 */
	Activity _activity = null;

	/**
	 * Result codes passed to the two score-update methods. VALUE_NEAR2 comes only from search, and
	 * with it every score stays as it is.
	 */
	private static final int VALUE_GOOD = 0;
	private static final int VALUE_NEAR1 = 1;
	private static final int VALUE_NEAR2 = 2;
	private static final int VALUE_MISS = 9;

	// *******************************************************************
	// メンバ変数
	// *******************************************************************
	HashMap scoreMap = new HashMap();

	/**
	 * Key into both nearButtonMap and seaMap. doActionMove reads its first character as the column
	 * and its second as the row.
	 */
	String s_position ;		// 敵位置
	String s_kind ;				// 敵種別
	String s_name ;				// 名前
	int i_life = 0;				// 耐久性


	/**
	 * Set true by any search or attack that finds the player, directly or nearby, and false by a
	 * miss. Decoy and move leave it unchanged.
	 */
	protected boolean b_alart = false;			// アラートフラグ
	/**
	 * Hex of the most recent attack. It is kept across turns until the next attack overwrites it.
	 */
	String s_explosion ;						// 爆発座標


	// 行動回数
	private int i_decoy = 3;			// デコイ	3回
	/**
	 * Restored per kind at each turn start; every do-method subtracts one, so it counts the
	 * actions left in the current turn.
	 */
	private int i_remain = 2;			// 残アクション回数

	// 行動確率
	int[] i_n_prob;				// 通常時
	/**
	 * Four weights (search, decoy, attack, move) that decideAction reads as consecutive bands of a
	 * 0..100 draw.
	 */
	int[] i_a_prob;				// 警戒時
	int[] i_d_prob;
	/**
	 * Points at either the normal or the alert table. Search and attack results switch it, and
	 * clearByTurn does not reset it, so alertness carries over between turns.
	 */
	int[] i_prob;				// 現在の行動確率

	// 攻撃フラグ
	private boolean b_attack = false;

	// アクション回数
	private int i_action = 0;
	/**
	 * Code of the last action run. It persists until the next action() call replaces it.
	 */
	private int i_turnAction = 0;

	// コンストラクタ
	protected EnemyEntity(Activity in_activity, String _enemy, String _position,
			String _name) {

		// scoreMap is filled below before any other use.
		_activity = in_activity;

		// Every hex starts at score 1. Later lookups unbox with an (Integer) cast, so any hex name
		// taken from nearButtonMap must also appear in hex_btn, or the null result throws.
		for (int loop_i = 0; loop_i < ConstParam.hex_btn.length; loop_i++) {
			scoreMap.put(ConstParam.hex_btn[loop_i], 1);
		}

		s_position = _position;
		s_kind = _enemy;
		s_name = _name;

		// 敵種別ごとの設定
		if (s_kind.equals(ConstParam.STATUS_ENEMY1)) {
			i_n_prob = ConstParam.N_ENEMY1;
			i_a_prob = ConstParam.A_ENEMY1;
			i_d_prob = ConstParam.D_ENEMY1;
			i_life =1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY2)) {
			i_n_prob = ConstParam.N_ENEMY2;
			i_a_prob = ConstParam.A_ENEMY2;
			i_d_prob = ConstParam.D_ENEMY2;
			i_life =1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY3)) {
			i_n_prob = ConstParam.N_ENEMY3;
			i_a_prob = ConstParam.A_ENEMY3;
			i_d_prob = ConstParam.D_ENEMY3;
			i_life =1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY4)) {
			i_n_prob = ConstParam.N_ENEMY4;
			i_a_prob = ConstParam.A_ENEMY4;
			i_d_prob = ConstParam.D_ENEMY4;
			i_life =1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY5)) {
			i_n_prob = ConstParam.N_ENEMY5;
			i_a_prob = ConstParam.A_ENEMY5;
			i_d_prob = ConstParam.D_ENEMY5;
			i_life =1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY6)) {
			i_n_prob = ConstParam.N_ENEMY6;
			i_a_prob = ConstParam.A_ENEMY6;
			i_d_prob = ConstParam.D_ENEMY6;
			i_life =1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY7)) {
			i_n_prob = ConstParam.N_ENEMY7;
			i_a_prob = ConstParam.A_ENEMY7;
			i_d_prob = ConstParam.D_ENEMY7;
			i_life =2;
		}

		// Starts in the normal table. s_kind must match one of the seven kinds; otherwise the
		// tables stay null and decideAction fails on the first draw.
		i_prob = i_n_prob;

		// i_decoy is never restored by clearByTurn, so this is a budget for the whole game, not
		// per turn.
		if (s_kind.equals(ConstParam.STATUS_ENEMY1) || s_kind.equals(ConstParam.STATUS_ENEMY2)) {
			i_decoy = 2;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY3) || s_kind.equals(ConstParam.STATUS_ENEMY4)) {
			i_decoy = 1;
		} else {
			i_decoy = 1;
		}

		// Same per-kind action counts that clearByTurn restores each turn: 1 for kinds 1, 3 and 5,
		// 2 for kinds 2, 4 and 6, and 3 for kind 7.
		if (s_kind.equals(ConstParam.STATUS_ENEMY1) || s_kind.equals(ConstParam.STATUS_ENEMY3) || s_kind.equals(ConstParam.STATUS_ENEMY5)) {
			i_remain = 1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY2) || s_kind.equals(ConstParam.STATUS_ENEMY4)
				|| s_kind.equals(ConstParam.STATUS_ENEMY6)) {
			i_remain = 2;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY7)) {
			i_remain = 3;
		}

	}

	// 敵機名
	protected String getName() {
		return s_name;
	}

	// 残アクション回数
	protected int getRemainCnt() {
		return i_remain;
	}

	// Turn初期化
	protected void clearByTurn() {
		// Clearing b_attack lets decideAction force or accept an attack again in the new turn.
		i_action = 0;
		b_attack = false;
		_message = "";
		// Decay happens here, before any action of the turn reads the scores.
		updateScoreMap();

		if (s_kind.equals(ConstParam.STATUS_ENEMY1) || s_kind.equals(ConstParam.STATUS_ENEMY3) || s_kind.equals(ConstParam.STATUS_ENEMY5)) {
			i_remain = 1;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY2) || s_kind.equals(ConstParam.STATUS_ENEMY4)
				|| s_kind.equals(ConstParam.STATUS_ENEMY6)) {
			i_remain = 2;
		} else if (s_kind.equals(ConstParam.STATUS_ENEMY7)) {
			i_remain = 3;
		}

	}

	// アクション（ターン単位）
	protected HashMap action(HashMap _seaMap) {

		// アクション決定
		// 1:サーチ / 2:デコイ / 3:アタック / 4:ムーブ
		int _action = decideAction();

		// Exactly one action runs per call. Each branch decrements i_remain inside its do-method,
		// so calling action() repeatedly uses up the turn's count.
		switch (_action) {
		case ConstParam.ACTION_SEARCH:
			doActionSearch(_seaMap);
			i_turnAction = ConstParam.ACTION_SEARCH;
			break;
		case ConstParam.ACTION_DECOY:
			doActionDecoy(_seaMap);
			i_turnAction = ConstParam.ACTION_DECOY;
			break;
		case ConstParam.ACTION_ATTACK:
			// ATTACK
			doActionAttack(_seaMap);
			i_turnAction = ConstParam.ACTION_ATTACK;
			break;
		case ConstParam.ACTION_MOVE:
			doActionMove(_seaMap);
			i_turnAction = ConstParam.ACTION_MOVE;
			break;
		}

		i_action++;

		// The same map object is returned. Every helper replaces arrays inside it with put, so the
		// caller's map already holds the changes.
		return _seaMap;
	}

	// 今回のアクション
	protected int getThisAction() {
		return i_turnAction;
	}

	// サーチ
	// スコアによって対象座標を選び、ヒット判定（center,near1,near2）を行う
	private void doActionSearch(HashMap _seaMap) {

		// Candidates are all hexes up to three steps from the enemy, which can include its own
		// hex. The stored 1/2/3 values get overwritten and only the keys are used.
		HashMap _hexMap = new HashMap();

		String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(s_position);

		for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {

			// 1次隣接座標
			_hexMap.put(_near1Hex[loop_i], 1);

			// 2次隣接座標
			String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);

			for (int loop_k = 0; loop_k < _near2Hex.length; loop_k++) {
				_hexMap.put(_near2Hex[loop_k], 2);

				// 3次隣接座標、ここまでは含めておく
				String[] _near3Hex = (String[]) ConstParam.nearButtonMap.get(_near2Hex[loop_k]);

				for (int loop_m = 0; loop_m < _near3Hex.length; loop_m++) {
					_hexMap.put(_near3Hex[loop_m], 3);
				}
			}
		}

		ArrayList _score01 = new ArrayList();
		_score01.clear();
		ArrayList _score02 = new ArrayList();
		_score02.clear();
		ArrayList _score03 = new ArrayList();
		_score03.clear();
		ArrayList _score04 = new ArrayList();
		_score04.clear();
		ArrayList _score05 = new ArrayList();
		_score05.clear();
		ArrayList _score06 = new ArrayList();
		_score06.clear();
		ArrayList _score07 = new ArrayList();
		_score07.clear();

		Set _hexCol = _hexMap.entrySet();
		Iterator _ite = _hexCol.iterator();

		while (_ite.hasNext()) {
			Map.Entry e = (Map.Entry) _ite.next();
			String _iteHex = (String) e.getKey();

			int _score = (Integer) scoreMap.get(_iteHex);

			// Only scores 1 to 7 are bucketed. The highest non-empty tier wins, with a random pick
			// inside it; with every tier empty, any candidate may be picked.
			if (_score == 7) {

				_score07.add(_iteHex);

			}

			if (_score == 6) {

				_score06.add(_iteHex);

			}

			if (_score == 5) {

				_score05.add(_iteHex);

			}

			if (_score == 4) {

				_score04.add(_iteHex);

			}

			if (_score == 3) {

				_score03.add(_iteHex);

			}

			if (_score == 2) {

				_score02.add(_iteHex);

			}

			if (_score == 1) {

				_score01.add(_iteHex);

			}

		}

		String _target = "";

		if (_score07.size() > 0) {

			Collections.shuffle(_score07);
			_target = (String) _score07.get(0);

		}

		if (_target.equals("") && _score06.size() > 0) {

			Collections.shuffle(_score06);
			_target = (String) _score06.get(0);

		}

		if (_target.equals("") && _score05.size() > 0) {

			Collections.shuffle(_score05);
			_target = (String) _score05.get(0);

		}

		if (_target.equals("") && _score04.size() > 0) {

			Collections.shuffle(_score04);
			_target = (String) _score04.get(0);

		}

		if (_target.equals("") && _score03.size() > 0) {

			Collections.shuffle(_score03);
			_target = (String) _score03.get(0);

		}

		if (_target.equals("") && _score02.size() > 0) {

			Collections.shuffle(_score02);
			_target = (String) _score02.get(0);

		}

		if (_target.equals("") && _score01.size() > 0) {

			Collections.shuffle(_score01);
			_target = (String) _score01.get(0);

		}

		// どの段階にも入らない時（0 や 8 以上だけの時）は、範囲内から選ぶ
		if (_target.equals("")) {

			ArrayList _scoreAll = new ArrayList(_hexMap.keySet());
			Collections.shuffle(_scoreAll);
			_target = (String) _scoreAll.get(0);

		}

		// 対象座標
		String[] _targetHex = (String[]) _seaMap.get(_target);
		// Direct hit if the target hex holds the player's marker or STATUS_DECOY1. Search only
		// inspects the map and never edits it.
		boolean _hit = false;
		for (int loop_i = 0; loop_i < _targetHex.length; loop_i++) {
			if (_targetHex[loop_i].equals(ConstParam.STATUS_MYSELF) || _targetHex[loop_i].equals(ConstParam.STATUS_DECOY1)) {
				_hit = true;
			}

		}

		// 隣接1
		boolean _near1hit = false;
		// The first ring around the target is checked only when the centre missed.
		if (!_hit) {
			_near1Hex = (String[]) ConstParam.nearButtonMap.get(_target);
			for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {
				String[] _targetNearHex = (String[]) _seaMap.get(_near1Hex[loop_i]);
				for (int loop_k = 0; loop_k < _targetNearHex.length; loop_k++) {
					if (_targetNearHex[loop_k].equals(ConstParam.STATUS_MYSELF) || _targetNearHex[loop_k].equals(ConstParam.STATUS_DECOY1)) {
						_near1hit = true;
					}
				}
			}
		}

		// 隣接2
		boolean _near2hit = false;
		// Because _near1hit can only be set when _hit is false, this scan runs only after a centre
		// miss. It covers every hex within two steps of the target, so it also finds what the
		// first ring found; the else-if order below lets the closer result win.
		if ((!_hit) || (_hit && _near1hit)) {
			_near1Hex = (String[]) ConstParam.nearButtonMap.get(_target);
			for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {
				String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
				for (int loop_k = 0; loop_k < _near2Hex.length; loop_k++) {
					String[] _targetNear2Hex = (String[]) _seaMap.get(_near2Hex[loop_k]);
					for (int loop_m = 0; loop_m < _targetNear2Hex.length; loop_m++) {
						if (_targetNear2Hex[loop_m].equals(ConstParam.STATUS_MYSELF) || _targetNear2Hex[loop_m].equals(ConstParam.STATUS_DECOY1)) {
							_near2hit = true;
						}
					}
				}
			}
		}

		// Priority is hit, then first ring, then second ring, then miss. All three finds switch to
		// the alert table; a miss drops back to the normal one.
		if (_hit) {
			// 発見
			i_prob = i_a_prob;
			b_alart = true;
			updateScoreSearch(_target, VALUE_GOOD);
			_message = _activity.getString(R.string.text_50);

		} else if (_near1hit) {
			// 隣接1で発見
			i_prob = i_a_prob;
			b_alart = true;
			updateScoreSearch(_target, VALUE_NEAR1);
			_message = _activity.getString(R.string.text_50);

		} else if (_near2hit) {
			// 隣接2で発見
			i_prob = i_a_prob;
			b_alart = true;
			updateScoreSearch(_target, VALUE_NEAR2);
			_message = _activity.getString(R.string.text_50);

		} else {
			// ミス
			i_prob = i_n_prob;
			b_alart = false;
			// Score減点
			updateScoreSearch(_target, VALUE_MISS);
			_message = _activity.getString(R.string.text_51);

		}

		i_remain--;
	}

	// サーチ結果に応じてスコアを更新する。
	private void updateScoreSearch(String _target, int _result) {

		// The target's current score is needed only by the miss branch, which lowers it.
		int _score = (Integer) scoreMap.get(_target);

		// 対象座標のスコアを更新
		if (_result == VALUE_GOOD) {
			// 命中
			scoreMap.put(_target, 10);
		} else if (_result == VALUE_NEAR1) {
			// 惜しかったよ
			scoreMap.put(_target, 8);
		} else if (_result == VALUE_MISS) {
			// 大ハズレ
			int _miss;
			// A miss lowers the score by two but never below zero. For example, 5 becomes 3 and 1
			// becomes 0.
			if (_score - 2 < 0) {
				_miss = 0;
			} else {
				_miss = _score - 2;
			}
			scoreMap.put(_target, _miss);
		}

		// 隣接座標
		String[] _nearHex = (String[]) ConstParam.nearButtonMap.get(_target);

		// On a hit or near result, every neighbour is set to 8 whatever it held before, so a
		// neighbour at 10 drops to 8. On a miss, each neighbour loses two, floored at 0.
		for (int loop_i = 0; loop_i < _nearHex.length; loop_i++) {

			int _nearScore = (Integer) scoreMap.get(_nearHex[loop_i]);

			if (_result == VALUE_GOOD) {
				scoreMap.put(_nearHex[loop_i], 8);
			} else if (_result == VALUE_NEAR1) {
				scoreMap.put(_nearHex[loop_i], 8);
			} else if (_result == VALUE_MISS) {
				int _miss;
				if (_nearScore - 2 < 0) {
					_miss = 0;
				} else {
					_miss = _nearScore - 2;
				}
				scoreMap.put(_nearHex[loop_i], _miss);
			}

			// The second ring is set to 6, skipping the target and first-ring hexes so the values
			// just written there survive. A ring hex reached from two neighbours is simply written
			// twice with the same value.
			if ((_result == VALUE_GOOD) || (_result == VALUE_NEAR1)) {

				String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_nearHex[loop_i]);

				for (int loop_k = 0; loop_k < _near2Hex.length; loop_k++) {

					// 対象座標と隣接1のスコアは残す
					if (_near2Hex[loop_k].equals(_target) || Arrays.asList(_nearHex).contains(_near2Hex[loop_k])) {
						continue;
					}

					if ((_result == VALUE_GOOD)) {
						scoreMap.put(_near2Hex[loop_k], 6);
					} else if (_result == VALUE_NEAR1) {
						scoreMap.put(_near2Hex[loop_k], 6);
					}

				}

			}

		}

	}

	// デコイ
	private void doActionDecoy(HashMap _seaMap) {

		// Decoy sites are the enemy's free neighbouring hexes.
		ArrayList _decoyList = new ArrayList();

		String[] _nearHex = (String[]) ConstParam.nearButtonMap.get(s_position);

		for (int loop_i = 0; _nearHex.length > loop_i; loop_i++) {

			String[] _item = (String[]) _seaMap.get(_nearHex[loop_i]);

			boolean _check = false;

			for (int loop_k = 0; loop_k < _item.length; loop_k++) {
				// A hex is blocked by an entry starting with the enemy or whirl prefix character,
				// or equal to STATUS_DECOY2. substring(0, 1) requires every entry to be non-empty.
				if (_item[loop_k].substring(0, 1).equals(ConstParam.STATUS_ENEMY)
						|| _item[loop_k].equals(ConstParam.STATUS_DECOY2) || _item[loop_k].substring(0, 1).equals(ConstParam.STATUS_UZU)) {
					_check = true;
				}
			}

			if (!_check) {
				_decoyList.add(_nearHex[loop_i]);
			}
		}

		// 置ける座標がなければデコイは置かない
		if (!_decoyList.isEmpty()) {
			// One free neighbour is picked uniformly after the shuffle.
			Collections.shuffle(_decoyList);
			addSeaMap(_seaMap, _decoyList.get(0).toString(), ConstParam.STATUS_DECOY2);
		}

		// Both counters drop even when no hex was free and nothing was placed.
		i_remain--;
		i_decoy--;
		_message = _activity.getString(R.string.text_52);

	}

	// アタック
	private void doActionAttack(HashMap _seaMap) {

		// Attack range is two steps, smaller than the three-step search range.
		HashMap _hexMap = new HashMap();

		String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(s_position);

		for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {
			_hexMap.put(_near1Hex[loop_i], 1);
			String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
			for (int loop_k = 0; loop_k < _near2Hex.length; loop_k++) {
				_hexMap.put(_near2Hex[loop_k], 2);
			}
		}

		// 自身のいる場所は除く
		_hexMap.remove(s_position);

		// Tiers pair scores: 10 alone, then 8–9, 6–7, 4–5, 2–3 and 1. For example, a 9 lands in
		// _score08 and a 5 in _score04; score 0 fits no tier.
		ArrayList _score01 = new ArrayList();
		_score01.clear();
		ArrayList _score02 = new ArrayList();
		_score02.clear();
		ArrayList _score04 = new ArrayList();
		_score04.clear();
		ArrayList _score06 = new ArrayList();
		_score06.clear();
		ArrayList _score08 = new ArrayList();
		_score08.clear();
		ArrayList _score10 = new ArrayList();
		_score10.clear();

		Set _hexCol = _hexMap.entrySet();
		Iterator _ite = _hexCol.iterator();

		// 各攻撃範囲からcheckする
		while (_ite.hasNext()) {
			Map.Entry e = (Map.Entry) _ite.next();
			String _iteHex = (String) e.getKey();
			int _score = (Integer) scoreMap.get(_iteHex);

			if (_score == 10) {
				_score10.add(_iteHex);
			} else if (_score >= 8) {
				_score08.add(_iteHex);
			} else if (_score >= 6) {
				_score06.add(_iteHex);
			} else if (_score >= 4) {
				_score04.add(_iteHex);
			} else if (_score >= 2) {
				_score02.add(_iteHex);
			} else if (_score == 1) {
				_score01.add(_iteHex);
			}
		}

		String _target = "";

		if (_score10.size() > 0) {
			Collections.shuffle(_score10);
			_target = (String) _score10.get(0);
		}

		if (_target.equals("") && _score08.size() > 0) {
			Collections.shuffle(_score08);
			_target = (String) _score08.get(0);
		}

		if (_target.equals("") && _score06.size() > 0) {
			Collections.shuffle(_score06);
			_target = (String) _score06.get(0);
		}

		if (_target.equals("") && _score04.size() > 0) {
			Collections.shuffle(_score04);
			_target = (String) _score04.get(0);
		}

		if (_target.equals("") && _score02.size() > 0) {
			Collections.shuffle(_score02);
			_target = (String) _score02.get(0);
		}

		if (_target.equals("") && _score01.size() > 0) {
			Collections.shuffle(_score01);
			_target = (String) _score01.get(0);
		}

		// どの段階にも入らない時（0 だけの時）は、範囲内から選ぶ
		if (_target.equals("")) {
			ArrayList _scoreAll = new ArrayList(_hexMap.keySet());
			Collections.shuffle(_scoreAll);
			_target = (String) _scoreAll.get(0);
		}

		// A hit counts only the player's own marker; decoys at the target do not. These checks
		// must run before the map edits below, because removeSubmarineMap deletes that marker.
		String[] _targetHex = (String[]) _seaMap.get(_target);
		boolean _hit = false;
		for (int loop_i = 0; loop_i < _targetHex.length; loop_i++) {
			if (_targetHex[loop_i].equals(ConstParam.STATUS_MYSELF)) {
				_hit = true;
			}

		}

		boolean _nearhit = false;
		if (!_hit) {
			_near1Hex = (String[]) ConstParam.nearButtonMap.get(_target);
			for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {
				String[] _targetNearHex = (String[]) _seaMap.get(_near1Hex[loop_i]);
				for (int loop_k = 0; loop_k < _targetNearHex.length; loop_k++) {
					if (_targetNearHex[loop_k].equals(ConstParam.STATUS_MYSELF)) {
						_nearhit = true;
					}
				}
			}
		}

		// 爆発表示を削除
		removeUseSeaMap(_seaMap, _target);
		// 爆発表示
		addSeaMap(_seaMap, _target, ConstParam.STATUS_UZU2);
		// Old whirl entries on the target are cleared before the new one is added, so repeated
		// attacks on the same hex do not stack markers.
		s_explosion = _target;

		// Enemy攻撃をMAPに反映させる
		// 周囲１
		_near1Hex = (String[]) ConstParam.nearButtonMap.get(_target);

		// Every neighbour of the target likewise loses its old whirl entries and gains
		// STATUS_UZU1.
		for (int loop_k = 0; loop_k < _near1Hex.length; loop_k++) {
			// 爆発表示を削除
			removeUseSeaMap(_seaMap, _near1Hex[loop_k]);
			// 近接で爆発
			addSeaMap(_seaMap, _near1Hex[loop_k], ConstParam.STATUS_UZU1);
		}

		// 対象座標から潜水艦と4xの項目を削除
		removeSubmarineMap(_seaMap, _target);

		// The outcome uses the flags computed before the target was cleared of the player and
		// decoy entries.
		if (_hit) {
			// 命中
			i_prob = i_a_prob;
			b_alart = true;
			updateScoreExplosion(_target, VALUE_GOOD);
			_message = _activity.getString(R.string.text_53,_target);

		} else if (_nearhit) {
			// 至近弾
			i_prob = i_a_prob;
			b_alart = true;
			updateScoreExplosion(_target, VALUE_NEAR1);
			_message = _activity.getString(R.string.text_54,_target);

		} else {
			// ミス
			i_prob = i_n_prob;
			b_alart = false;
			// Score減点
			updateScoreExplosion(_target, VALUE_MISS);
			_message = _activity.getString(R.string.text_55,_target);
		}

		i_remain--;

		// With this set, decideAction skips the forced attack and redraws any attack band for the
		// rest of the turn.
		b_attack = true;

	}

	// 攻撃結果に応じてスコアを更新する。
	private void updateScoreExplosion(String _target, int _result) {

		// Works like updateScoreSearch, except that a near result sets the second ring to 8
		// instead of 6.
		int _score = (Integer) scoreMap.get(_target);

		// 対象座標のスコアを更新
		if (_result == VALUE_GOOD) {
			// 命中
			scoreMap.put(_target, 10);
		} else if (_result == VALUE_NEAR1) {
			// 惜しかったよ
			scoreMap.put(_target, 8);
		} else if (_result == VALUE_MISS) {
			// 大ハズレ
			int _miss;
			if (_score - 2 < 0) {
				_miss = 0;
			} else {
				_miss = _score - 2;
			}
			scoreMap.put(_target, _miss);
		}

		// 隣接座標
		String[] _nearHex = (String[]) ConstParam.nearButtonMap.get(_target);

		for (int loop_i = 0; loop_i < _nearHex.length; loop_i++) {

			int _nearScore = (Integer) scoreMap.get(_nearHex[loop_i]);

			if (_result == VALUE_GOOD) {
				scoreMap.put(_nearHex[loop_i], 8);
			} else if (_result == VALUE_NEAR1) {
				scoreMap.put(_nearHex[loop_i], 8);
			} else if (_result == VALUE_MISS) {
				int _miss;
				if (_nearScore - 2 < 0) {
					_miss = 0;
				} else {
					_miss = _nearScore - 2;
				}
				scoreMap.put(_nearHex[loop_i], _miss);
			}

			if ((_result == VALUE_GOOD) || (_result == VALUE_NEAR1)) {

				String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_nearHex[loop_i]);

				for (int loop_k = 0; loop_k < _near2Hex.length; loop_k++) {

					// 対象座標と隣接1のスコアは残す
					if (_near2Hex[loop_k].equals(_target) || Arrays.asList(_nearHex).contains(_near2Hex[loop_k])) {
						continue;
					}

					if ((_result == VALUE_GOOD)) {
						scoreMap.put(_near2Hex[loop_k], 6);
					} else if (_result == VALUE_NEAR1) {
						// A second-ring score of 8 reaches decideAction's forced-attack threshold
						// as long as it is still 8 when next checked.
						scoreMap.put(_near2Hex[loop_k], 8);
					}

				}

			}

		}

	}

	// ムーブ（スコアによる移動）
	private void doActionMove(HashMap _seaMap) {

		// Three weighted pools; a hex appears once per entry, so its chance is its entry count
		// over the pool size.
		ArrayList _moveList = new ArrayList();

		ArrayList _moveListLow = new ArrayList();
		ArrayList _moveListMid = new ArrayList();
		ArrayList _moveListHigh = new ArrayList();

		String[] _nearHex = (String[]) ConstParam.nearButtonMap.get(s_position);

		// The current hex goes into each pool once, so staying put is always possible, and a size
		// above 1 means at least one neighbour qualified.
		_moveListLow.add(s_position);
		_moveListMid.add(s_position);
		_moveListHigh.add(s_position);

		for (int loop_i = 0; loop_i < _nearHex.length; loop_i++) {

			String[] _item = (String[]) _seaMap.get(_nearHex[loop_i]);

			boolean _check = false;

			for (int loop_k = 0; loop_k < _item.length; loop_k++) {
				if (_item[loop_k].substring(0, 1).equals(ConstParam.STATUS_ENEMY)
						|| _item[loop_k].equals(ConstParam.STATUS_DECOY2) || _item[loop_k].substring(0, 1).equals(ConstParam.STATUS_UZU)) {
					_check = true;
					break;
				}
			}

			int _score = (Integer) scoreMap.get(_nearHex[loop_i]);

			if (!_check) {

				// A free neighbour scoring 5 or more gets four High entries and two Mid entries;
				// 3–4 gets two High and two Mid; every free neighbour gets two Low entries. For
				// example, with free neighbours X=6 and Y=3, High is [pos, X×4, Y×2], so X wins 4
				// times in 7.
				if (_score >= 5) {
					_moveListHigh.add(_nearHex[loop_i]);
					_moveListHigh.add(_nearHex[loop_i]);
				}

				if (_score >= 3) {
					_moveListHigh.add(_nearHex[loop_i]);
					_moveListHigh.add(_nearHex[loop_i]);
					_moveListMid.add(_nearHex[loop_i]);
					_moveListMid.add(_nearHex[loop_i]);
				}

				_moveListLow.add(_nearHex[loop_i]);
				_moveListLow.add(_nearHex[loop_i]);

			}
		}

		// The first pool holding any neighbour is used. If none qualifies, Low holds only the
		// current hex and the enemy stays.
		if (_moveListHigh.size() > 1) {
			_moveList = _moveListHigh;
		} else if (_moveListMid.size() > 1) {
			_moveList = _moveListMid;
		} else {
			_moveList = _moveListLow;
		}

		Collections.shuffle(_moveList);
		String old_position = s_position;
		String new_position = _moveList.get(0).toString();
		// delSeaMap needs exactly one entry equal to s_kind at the old hex. When the enemy stays,
		// the entry is removed and re-added, which moves it to the end of that hex's array.
		delSeaMap(_seaMap, old_position, s_kind);
		addSeaMap(_seaMap, new_position, s_kind);
		s_position = new_position;
		i_remain--;

		// 移動方向に応じたメッセージ
		if (old_position.substring(0, 1).equals(new_position.substring(0, 1))) {
			if (getRow(old_position.substring(1, 2)) > getRow(new_position
					.substring(1, 2))) {
				_message = _activity.getString(R.string.text_56);
			} else if (getRow(old_position.substring(1, 2)) < getRow(new_position
					.substring(1, 2))) {
				_message = _activity.getString(R.string.text_57);
			} else if (getRow(old_position.substring(1, 2)) == getRow(new_position
					.substring(1, 2))) {
				_message = _activity.getString(R.string.text_58);
			}
		} else if (getRow(old_position.substring(0, 1)) > getRow(new_position
				.substring(0, 1))) {
			// The column went down, and the row change picks between text_59 and text_60.
			if (getRow(old_position.substring(1, 2)) < getRow(new_position
					.substring(1, 2))) {
				_message = _activity.getString(R.string.text_59);
			} else if (getRow(old_position.substring(1, 2)) > getRow(new_position
					.substring(1, 2))) {
				_message = _activity.getString(R.string.text_60);
			} else {
				// When the row character is unchanged across a column step, the new column's
				// getLine parity decides the message.
				if (getLine(new_position.substring(0, 1))) {
					_message = _activity.getString(R.string.text_60);
				} else {
					_message = _activity.getString(R.string.text_59);
				}
			}
		} else if (getRow(old_position.substring(0, 1)) < getRow(new_position
				.substring(0, 1))) {
			// The column went up: text_62 or text_63, chosen the same way as above.
			if (getRow(old_position.substring(1, 2)) < getRow(new_position
					.substring(1, 2))) {
				_message = _activity.getString(R.string.text_62);
			} else if (getRow(old_position.substring(1, 2)) > getRow(new_position
					.substring(1, 2))) {
				_message = _activity.getString(R.string.text_63);
			} else {
				if (getLine(new_position.substring(0, 1))) {
					_message = _activity.getString(R.string.text_63);
				} else {
					_message = _activity.getString(R.string.text_62);
				}
			}
		}
	}

	/**
	 * True for the column characters that getRow maps to 2, 4, 6, 8 and 10.
	 */
	private boolean getLine(String _word) {
		if (_word.equals("2") || _word.equals("4") || _word.equals("6")
				|| _word.equals("8") || _word.equals("A")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps '1'–'9' to 1–9 and 'A' to 10; any other string gives 11. For example, "A3" gives column
	 * 10 and row 3.
	 */
	private int getRow(String _word) {

		if (_word.equals("1")) {
			return 1;
		} else if (_word.equals("2")) {
			return 2;
		} else if (_word.equals("3")) {
			return 3;
		} else if (_word.equals("4")) {
			return 4;
		} else if (_word.equals("5")) {
			return 5;
		} else if (_word.equals("6")) {
			return 6;
		} else if (_word.equals("7")) {
			return 7;
		} else if (_word.equals("8")) {
			return 8;
		} else if (_word.equals("9")) {
			return 9;
		} else if (_word.equals("A")) {
			return 10;
		} else {
			return 11;
		}
	}

	// ***********************************************************************
	// メッセージ
	// ***********************************************************************
	String _message = "";

	// サーチやムーブのメッセージ
	protected String getConversation() {
		// Returns the message set by the last action. It is empty after clearByTurn until an
		// action runs.
		return _message;
	}

	// 敵機の動作を決定する
	private int decideAction() {

		// アタックが必須パターン
		if (!b_attack) {
			// まだ攻撃していない状態のとき
			for (int loop_i = 0; loop_i < ConstParam.hex_btn.length; loop_i++) {
				// Before this turn's attack, any hex scoring 8 or more forces an attack, skipping
				// the random draw.
				if ((Integer) scoreMap.get(ConstParam.hex_btn[loop_i]) >= 8) {
					return ConstParam.ACTION_ATTACK;
				}
			}
		}

		int i;
		for (;;) {
			// 合計100にしておく
			int i_ran = (int) Math.floor(Math.random() * 101);

			// The draw is 0..100 inclusive and is compared against running sums. For example, with
			// weights {30, 10, 20, 40} a draw of 35 gives decoy, 55 gives attack, and 60 or more
			// gives move.
			if (i_ran < i_prob[0]) {
				// 1:サーチ
				i = ConstParam.ACTION_SEARCH;
				break;
			} else if (i_ran < i_prob[0] + i_prob[1]) {
				// 2:デコイ
				i = ConstParam.ACTION_DECOY;
				// A decoy draw with no decoys left, or an attack draw after this turn's attack,
				// falls through and the loop draws again.
				if (i_decoy > 0) {
					break;
				}
			} else if (i_ran < i_prob[0] + i_prob[1] + i_prob[2]) {
				// 3:アタック
				i = ConstParam.ACTION_ATTACK;
				if (!b_attack) {
					break;
				}
			} else {
				// 4:ムーブ
				i = ConstParam.ACTION_MOVE;
				break;
			}
		}
		return i;
	}

	// 敵機の座標スコアを更新する。
	private void updateScoreMap() {

		// Decay stops at 1. A hex driven to 0 by a miss stays at 0 until a hit or near result
		// raises it, and no tier in search or attack picks 0: such a hex is picked only when every
		// tier is empty.
		for (int loop_i = 0; loop_i < ConstParam.hex_btn.length; loop_i++) {

			// Every score above 1 drops by one per call; scores of 1 and 0 stay unchanged.
			int _score = (Integer) scoreMap.get(ConstParam.hex_btn[loop_i]);
			if (_score > 1) {
				_score--;
				scoreMap.put(ConstParam.hex_btn[loop_i], _score);
			}
		}
	}

	// 座標から爆発表示（5x）を削除する。
	private void removeUseSeaMap(HashMap _seaMap, String _hex) {

		// Two passes: count the entries that survive, then copy them into an exact-size array.
		// Entries are matched on their first character against STATUS_UZU.
		String[] _oldHex = (String[]) _seaMap.get(_hex);

		// _newHex を作成
		int _newlen = 0;
		for (int loop_i = 0; loop_i < _oldHex.length; loop_i++) {
			if (!_oldHex[loop_i].substring(0, 1).equals(ConstParam.STATUS_UZU)) {
				_newlen++;
			}
		}

		String[] _newHex = new String[_newlen];

		for (int loop_i = 0, loop_k = 0; loop_i < _oldHex.length; loop_i++) {
			if (!_oldHex[loop_i].substring(0, 1).equals(ConstParam.STATUS_UZU)) {
				_newHex[loop_k] = _oldHex[loop_i];
				loop_k++;
			}
		}

		_seaMap.put(_hex, _newHex);

	}

	// 座標から潜水艦（10）と4xの項目を削除する。
	private void removeSubmarineMap(HashMap _seaMap, String _hex) {

		// Drops the player's marker and every entry whose first character equals STATUS_DECOY,
		// using the same two-pass copy.
		String[] _oldHex = (String[]) _seaMap.get(_hex);

		// _newHex を作成
		int _newlen = 0;
		for (int loop_i = 0; loop_i < _oldHex.length; loop_i++) {
			if ((!_oldHex[loop_i].equals(ConstParam.STATUS_MYSELF)) && (!_oldHex[loop_i].substring(0, 1).equals(ConstParam.STATUS_DECOY))) {
				_newlen++;
			}
		}

		String[] _newHex = new String[_newlen];

		for (int loop_i = 0, loop_k = 0; loop_i < _oldHex.length; loop_i++) {
			if ((!_oldHex[loop_i].equals(ConstParam.STATUS_MYSELF)) && (!_oldHex[loop_i].substring(0, 1).equals(ConstParam.STATUS_DECOY))) {
				_newHex[loop_k] = _oldHex[loop_i];
				loop_k++;
			}
		}

		_seaMap.put(_hex, _newHex);
	}

	// hex配列に新しい項目を追加する。
	private void addSeaMap(HashMap _seaMap, String _hex, String _item) {
		// Appends to a copy one element longer and puts it back, so earlier references to the old
		// array never see the new item. Duplicates are not checked.
		String[] _oldHex = (String[]) _seaMap.get(_hex);

		String[] _newHex = new String[_oldHex.length + 1];

		for (int loop_i = 0; loop_i < _oldHex.length; loop_i++) {
			_newHex[loop_i] = _oldHex[loop_i];
		}

		_newHex[_oldHex.length] = _item;

		_seaMap.put(_hex, _newHex);

	}

	// hex配列から項目を削除する。
	private void delSeaMap(HashMap _seaMap, String _hex, String _item) {
		// The new array is one shorter than the old, so exactly one entry must equal _item. If
		// none matches, the copy overruns and throws.
		String[] _oldHex = (String[]) _seaMap.get(_hex);

		String[] _newHex = new String[_oldHex.length - 1];

		int loop_k = 0;

		for (int loop_i = 0; loop_i < _oldHex.length; loop_i++) {

			if (!_oldHex[loop_i].equals(_item)) {
				_newHex[loop_k] = _oldHex[loop_i];
				loop_k++;
			}

		}

		_seaMap.put(_hex, _newHex);

	}

}
