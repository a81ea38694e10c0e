/*
 * Tracks the enemies of one game in two lists. _enemyList holds one entry per enemy still alive.
 * _enemyActionList is a shuffled turn order in which each enemy appears once per remaining action.
 * prepare rebuilds that order at the start of a turn, and the overridden get and remove read from
 * it. The counters, delEnemy and the score updates work on _enemyList. The update methods raise
 * per-cell values in each enemy's scoreMap, capped at 10, using ConstParam.nearButtonMap as the
 * hex neighbour table.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class EnemyList extends ArrayList {
	// EnemyEntityのリスト
	private ArrayList _enemyList = new ArrayList();
	// 攻撃配列
	private ArrayList _enemyActionList = new ArrayList();

	/**
	 * コンストラクタ
	 */
	protected EnemyList() {
		_enemyList.clear();
		_enemyActionList.clear();
	}

	/**
	 * EnemyListのアイテムを追加するメソッド
	 */
	protected void add(EnemyEntity _enemy) {
		// Only _enemyList grows here; the enemy joins the turn order at the next prepare.
		_enemyList.add(_enemy);
	}

	/**
	 * 準備メソッド
	 */
	public void prepare() {
		// 1：配列をクリアする
		_enemyActionList.clear();

		// 2：敵の数分繰り返し
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			// 敵リストからデータを１つ取り出す
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// 各種パラメータをクリアする
			_enemy.clearByTurn();
			// ターン残り数に応じて、攻撃配列に入れる
			for (int loop_k = 0; loop_k < _enemy.getRemainCnt(); loop_k++) {
				// clearByTurn runs first, so the reset count is used; enemies A with 2 actions and
				// B with 1 give [A, A, B] before the shuffle.
				_enemyActionList.add(_enemy);
			}
		}
		// 3：攻撃配列をシャッフルする
		Collections.shuffle(_enemyActionList);
	}
	
	/**
	 * 配列サイズ取得
	 */
	public int sizeAction(){
		// delEnemy never touches this list, so the count can still include entries for enemies
		// killed since the last prepare.
		return _enemyActionList.size();
	}
	
	/**
	 * 配列サイズ取得
	 */
	public int sizeEnemy(){
		return _enemyList.size();
	}

	/**
	 * 生き残った攻撃型の数を返すメソッド
	 */
	public int sizeEnemyAttacker(){
		int _cnt = 0;
		
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// Kinds ENEMY5 to ENEMY7 count as attackers; dead enemies are already gone from
			// _enemyList, so only live ones are counted.
			if(_enemy.s_kind.equals(ConstParam.STATUS_ENEMY5) ||
			   _enemy.s_kind.equals(ConstParam.STATUS_ENEMY6) ||
			   _enemy.s_kind.equals(ConstParam.STATUS_ENEMY7)){
				_cnt++;
			}
		}
		return _cnt;
	}

	/**
	 * 生き残ったトリッカー型の数を返すメソッド
	 */
	public int sizeEnemyTricker(){
		int _cnt = 0;
		
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// Kinds ENEMY1 and ENEMY2 count as trickers.
			if(_enemy.s_kind.equals(ConstParam.STATUS_ENEMY1) ||
			   _enemy.s_kind.equals(ConstParam.STATUS_ENEMY2)){
				_cnt++;
			}
		}
		return _cnt;
	}

	/**
	 * 生き残ったサーチャー型の数を返すメソッド
	 */
	public int sizeEnemySearcher(){
		int _cnt = 0;
		
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// Kinds ENEMY3 and ENEMY4 count as searchers.
			if(_enemy.s_kind.equals(ConstParam.STATUS_ENEMY3) ||
			   _enemy.s_kind.equals(ConstParam.STATUS_ENEMY4)){
				_cnt++;
			}
		}
		return _cnt;
	}

	/**
	 * Enemyを削除するメソッド
	 */
	public String delEnemy(String _place){
		// Every enemy at _place loses one life, so several enemies on one cell are all hit. The
		// method returns the name of the last one whose life reached 0, or null when none died.
		String _name = null;
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// 配置場所が一致する時、
			if(_enemy.s_position.equals(_place)){
				_enemy.i_life--;
				// LIFEが0以下の時
				if (_enemy.i_life <= 0) {
					// Removing an enemy shifts later ones left. Stepping loop_i back rechecks the
					// same index: removing B from [A, B, C] puts C at index 1, and the loop visits
					// 1 again.
					_enemyList.remove(_enemy);
					_name = _enemy.getName();
					// 詰まった次の敵を飛ばさない
					loop_i--;
				}
			}
		}
		return _name;
	}

	/**
	 * get呼び出し
	 */
	@Override
	public EnemyEntity get(int _cnt) {
		// The index points into the turn order built by prepare, not into the enemy list; valid
		// values run from 0 to sizeAction() - 1.
		return (EnemyEntity) _enemyActionList.get(_cnt);
	}

	/**
	 * remove呼び出し
	 */
	@Override
	public EnemyEntity remove(int _cnt) {
		// Taking index 0 each time walks the shuffled order until sizeAction() is 0.
		return (EnemyEntity) _enemyActionList.remove(_cnt);
	}

	/**
	 * アラートフラグを戻す
	 */
	protected boolean getAlartFlg(){
		// The loop does not stop early; one alerted enemy is enough to return true.
		boolean _alart = false;
		// 敵の数分繰り返し
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			// 敵リストからデータを１つ取り出す
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// アラート状態の敵がいる時
			if(_enemy.b_alart){
				_alart = true;
			}
		}
		return _alart;
	}

	/**
	 * スコア更新
	 */
	protected void updateScore(){
	}

	/**
	 * 爆発型スコア更新
	 */
	protected void updateExplosionScore(String _place){
		// Collects every cell within two steps of _place: its neighbours and their neighbours.
		// Only the keys are used; the stored 1 and 2 are never read.
		HashMap _hexMapArea3 = new HashMap();
		_hexMapArea3.clear();
		// 指定場所の周囲の場所を取得
		String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(_place);
		for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {
			_hexMapArea3.put(_near1Hex[loop_i], 1);
			// 周囲の場所から、さらにその周囲の場所を取得
			String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
			for (int loop_k = 0; loop_k < _near2Hex.length; loop_k++) {
				_hexMapArea3.put(_near2Hex[loop_k], 2);
			}
		}
		
		HashMap _hexMapArea1 = new HashMap();
		_hexMapArea1.clear();
		// 指定場所の周囲の場所を取得
		_near1Hex = (String[]) ConstParam.nearButtonMap.get(_place);
		for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {
			_hexMapArea1.put(_near1Hex[loop_i], 1);
		}
		// This smaller area is _place itself plus its direct neighbours.
		_hexMapArea1.put(_place, 0);
		
		// 敵の数分繰り返し
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			// 敵リストからデータを１つ取り出す
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// 各マスの得点を更新
			for (int loop_k = 0; loop_k < ConstParam.hex_btn.length; loop_k++) {
				// 指定場所の2マス以内の場合
				if (_hexMapArea3.containsKey(ConstParam.hex_btn[loop_k])) {
					// Unboxing needs a scoreMap entry for every hex_btn cell in the area; a
					// missing entry is null and throws NullPointerException here.
					int _score = (Integer) _enemy.scoreMap.get(ConstParam.hex_btn[loop_k]);
					_score += 5;
					// A cell at 7 becomes 12 and is capped to 10.
					if (_score > 10) {
						_score = 10;
					}
					_enemy.scoreMap.put(ConstParam.hex_btn[loop_k], _score);
				}
			}
			// 指定場所またはその周囲にいる時、確率を i_d_prob に切り替える
			if (_hexMapArea1.containsKey(_enemy.s_position)) {
				// Enemies standing on _place or next to it switch i_prob to i_d_prob; enemies two
				// cells away only get the score raise.
				_enemy.i_prob = _enemy.i_d_prob;
			}
		}
	}

	/**
	 * 探索型スコア更新
	 */
	protected void updateSearchScore(String _place){
		// Uses the same two-step area as the explosion update, but adds 2 per cell and leaves
		// i_prob alone.
		HashMap _hexMapArea3 = new HashMap();
		_hexMapArea3.clear();
		// 指定場所の周囲の場所を取得
		String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(_place);
		for (int loop_i = 0; loop_i < _near1Hex.length; loop_i++) {
			_hexMapArea3.put(_near1Hex[loop_i], 1);
			// 周囲の場所から、さらにその周囲の場所を取得
			String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
			for (int loop_k = 0; loop_k < _near2Hex.length; loop_k++) {
				_hexMapArea3.put(_near2Hex[loop_k], 2);
			}
		}	
		// 敵の数分繰り返し
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			// 敵リストからデータを１つ取り出す
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// 各マスの得点を更新
			for (int loop_k = 0; loop_k < ConstParam.hex_btn.length; loop_k++) {
				// 指定場所の2マス以内の場合
				if (_hexMapArea3.containsKey(ConstParam.hex_btn[loop_k])) {
					int _score = (Integer) _enemy.scoreMap.get(ConstParam.hex_btn[loop_k]);
					_score += 2;
					// A cell at 9 becomes 11 and is capped to 10.
					if (_score > 10) {
						_score = 10;
					}
					_enemy.scoreMap.put(ConstParam.hex_btn[loop_k], _score);
				}
			}
		}
	}

	/**
	 * 移動型スコア更新
	 */
	protected void updateMoveScore(String _place){
		// 敵の数分繰り返し
		for (int loop_i = 0; loop_i < _enemyList.size(); loop_i++) {
			// 敵リストからデータを１つ取り出す
			EnemyEntity _enemy = (EnemyEntity) _enemyList.get(loop_i);
			// 指定マスの得点を更新
			int _score = (Integer) _enemy.scoreMap.get(_place);
			// Only the single cell _place is raised, by 2 up to the cap of 10, in every live
			// enemy's map.
			_score += 2;
			if (_score > 10) {
				_score = 10;
			}
			_enemy.scoreMap.put(_place, _score);
		}
	}
}
