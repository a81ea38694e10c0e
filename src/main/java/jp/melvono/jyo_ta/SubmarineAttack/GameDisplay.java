/*
 * Runs one round of a turn-based board game on an Android screen, with the board kept in seaMap as
 * an array of item codes per cell. display() resets the state, puts the player and the chosen
 * level's enemies on shuffled cells, and wires the cell and action buttons. A cell tap only moves
 * the selection. An action button checks that selection against its rules, sets b_wait, and after
 * delays starts a short-lived Thread whose run() posts the real work back onto mHandler. Actions
 * lower i_remain; at zero, enemyActionThread plays the queued enemy steps on handlerEnemy, applies
 * hits to i_life and reopens the buttons. The game leaves for the score screen with code 0 on a
 * loss, 1 at time-up and 9 on a win, after clearing the posts on handler and handlerEnemy.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.melvono.jyo_ta.com.BgmUtil;
import jp.melvono.jyo_ta.com.ConvHelper;
import jp.melvono.jyo_ta.com.DefaultDisplay;
import jp.melvono.jyo_ta.com.DisplayHelper;

/**
 * All game state is plain fields with no locking. Every Handler here is built in a field
 * initializer on the constructing thread, so all posted work runs one piece at a time on that
 * thread's looper. The Thread subclasses below only post to mHandler and touch no state
 * themselves.
 */
public class GameDisplay extends DefaultDisplay {
	private static ProgressDialog waitDialog;
	String TAG = "GameDisplay";
	Activity _activity = null;
	Matrix _matrix = null;
	DisplayHelper dh = new DisplayHelper();
	String _lastClickButton = "";		// 疑似ボタンとして、最後にクリックされたボタン
	String _clickButton = "";			// 最新でクリックされたボタン
	String _finalizedButton = "";		// 確定ボタン
	int i_turn = 1;						// 現在のターン数
	int i_turnMax = 1;					// 最大ターン数
	int i_life = 3;						// 救命ボートのライフ
	int i_decoy = ConstParam.DECOY_CNT;	// デコイの残数
	int i_remain = ConstParam.MYACTION_CNT;	// ターンの残り行動数
	String s_place;						// 救命ボートの位置
	int i_select;						// ゲームレベル選択数
	/**
	 * Set from the enemy list's alert flag only inside the turn-reset block of enemyActionThread
	 * and cleared again in that same block, so any other code sees false.
	 */
	boolean b_alart = false;
	boolean b_attack = false;
	boolean b_wait = false;			// 確定した行動の実行待ち、最後の行動の後は次のターンまで
	/**
	 * Keys are the cell strings of ConstParam.hex_btn and values are String[] item codes. The
	 * helpers below replace the array instead of editing it, displayMain draws later entries over
	 * earlier ones, and an enemy step may swap in a whole new map.
	 */
	HashMap seaMap = new HashMap();		// 各海域のアイテム状況
	ArrayList logList = new ArrayList();// ログ
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	SQLiteDatabase db;
	DatabaseHelper dbHelper;
	/**
	 * Rebuilt in display() so a new game starts with no enemies left from the last one; enemy
	 * steps consume entries from its head.
	 */
	EnemyList _enemyList = new EnemyList();
	/**
	 * handler carries the player-side delays, sounds and the turn reset; handlerEnemy carries only
	 * the enemy steps. The lose, time-up and win exits and setScreenMenu each clear both, which
	 * stops every pending step on them.
	 */
	Handler handler = new Handler();
	Handler handlerEnemy = new Handler();
	MediaPlayer bgm_main;
	/**
	 * Holds only the newest effect player; bgmCall and the confirmation runnables overwrite it,
	 * and the lifecycle methods stop and release whatever it holds at that moment.
	 */
	MediaPlayer bgm_effect;
	ConvHelper conv;
	
	// 画像の前もってのロード分
	Bitmap explain;
	Bitmap explain_en;
	Bitmap button_4_off;
	Bitmap hex_color1;		// ha
	Bitmap hex_color2;		// na
	Bitmap hex_color3;		// nai
	Bitmap hex_color4;		// wa
	Bitmap space1;			// wusui
	Bitmap space2;			// koutyokusui
	Bitmap space3;			// aoii
	Bitmap button_1_on;
	Bitmap button_2_on;
	Bitmap button_3_on;
	Bitmap button_4_on;
	Bitmap button_1_out;
	Bitmap button_2_out;
	Bitmap button_3_out;
	Bitmap button_4_out;
	Bitmap button_1_off;
	Bitmap button_2_off;
	Bitmap button_3_off;
	Bitmap kouban_background3;
	Bitmap kouban_background3_7;
	Bitmap kouban_background4_1;
	Bitmap kouban_background4_2;
	Bitmap kouban_background4_3;
	Bitmap kouban_background4_4;
	Bitmap turn;
	Bitmap enemy_attacker;
	Bitmap enemy_searcher;
	Bitmap enemy_tricker;
	Bitmap life_blue;
	Bitmap life_yellow;
	Bitmap life_red;
	Bitmap hex_uzu1;
	Bitmap hex_uzu2;
	Bitmap hex_uzu4;
	Bitmap hex_uzu5;
	Bitmap hex_uzu6;
	Bitmap hex_uzu7;
	Bitmap hex_myself;
	Bitmap hex_decoy;
	Bitmap hex_forcus;
	Bitmap action_sensor;
	Bitmap action_decoy;
	Bitmap action_attack;
	Bitmap action_move;
	Bitmap action_sensor_en;
	Bitmap action_decoy_en;
	Bitmap action_attack_en;
	Bitmap action_move_en;
	Drawable frame01;
	Drawable frame02;
	Drawable frame03;
	Drawable frame04;
	Drawable frame05;
	Drawable frame06;
	Drawable frame07;
	Drawable frame08;
	Drawable frame09;
	Drawable frame10;
	Drawable frame11;
	Drawable frame12;
	Drawable frame13;
	Drawable frame14;
	Drawable frame15;
	Drawable frame16;
	
	/**
	 * Loads every bitmap once through DisplayHelper with the shared matrix, so later drawing only
	 * swaps references. The animation frames are wrapped as BitmapDrawable because
	 * AnimationDrawable.addFrame takes a Drawable.
	 */
	public GameDisplay(Activity in_activity, Matrix in_matrix) {
		_activity = in_activity;
		_matrix = in_matrix;
		explain = dh.createBitmap(_activity, R.drawable.explain, _matrix);
		explain_en = dh.createBitmap(_activity, R.drawable.explain_en, _matrix);
		hex_color1 = dh.createBitmap(_activity, R.drawable.hex_color1, _matrix);
		hex_color2 = dh.createBitmap(_activity, R.drawable.hex_color2, _matrix);
		hex_color3 = dh.createBitmap(_activity, R.drawable.hex_color3, _matrix);
		hex_color4 = dh.createBitmap(_activity, R.drawable.hex_color4, _matrix);
		space1 = dh.createBitmap(_activity, R.drawable.space1, _matrix);
		space2 = dh.createBitmap(_activity, R.drawable.space2, _matrix);
		space3 = dh.createBitmap(_activity, R.drawable.space3, _matrix);
		button_1_on = dh.createBitmap(_activity, R.drawable.button_1_on, _matrix);
		button_2_on = dh.createBitmap(_activity, R.drawable.button_2_on, _matrix);
		button_3_on = dh.createBitmap(_activity, R.drawable.button_3_on, _matrix);
		button_4_on = dh.createBitmap(_activity, R.drawable.button_4_on, _matrix);
		button_1_out = dh.createBitmap(_activity, R.drawable.button_1_out, _matrix);
		button_2_out = dh.createBitmap(_activity, R.drawable.button_2_out, _matrix);
		button_3_out = dh.createBitmap(_activity, R.drawable.button_3_out, _matrix);
		button_4_out = dh.createBitmap(_activity, R.drawable.button_4_out, _matrix);
		button_1_off = dh.createBitmap(_activity, R.drawable.button_1_off, _matrix);
		button_2_off = dh.createBitmap(_activity, R.drawable.button_2_off, _matrix);
		button_3_off = dh.createBitmap(_activity, R.drawable.button_3_off, _matrix);
		button_4_off = dh.createBitmap(_activity, R.drawable.button_4_off, _matrix);
		kouban_background3 = dh.createBitmap(_activity, R.drawable.kouban_background3, _matrix);
		kouban_background3_7 = dh.createBitmap(_activity, R.drawable.kouban_background3_7, _matrix);
		kouban_background4_1 = dh.createBitmap(_activity, R.drawable.kouban_background4_1, _matrix);
		kouban_background4_2 = dh.createBitmap(_activity, R.drawable.kouban_background4_2, _matrix);
		kouban_background4_3 = dh.createBitmap(_activity, R.drawable.kouban_background4_3, _matrix);
		kouban_background4_4 = dh.createBitmap(_activity, R.drawable.kouban_background4_4, _matrix);
		turn = dh.createBitmap(_activity, R.drawable.turn, _matrix);
		enemy_attacker = dh.createBitmap(_activity, R.drawable.enemy_attacker, _matrix);
		enemy_searcher = dh.createBitmap(_activity, R.drawable.enemy_searcher, _matrix);
		enemy_tricker = dh.createBitmap(_activity, R.drawable.enemy_tricker, _matrix);
		life_blue = dh.createBitmap(_activity, R.drawable.life_blue, _matrix);
		life_yellow = dh.createBitmap(_activity, R.drawable.life_yellow, _matrix);
		life_red = dh.createBitmap(_activity, R.drawable.life_red, _matrix);
		hex_uzu1 = dh.createBitmap(_activity, R.drawable.hex_uzu1, _matrix);
		hex_uzu2 = dh.createBitmap(_activity, R.drawable.hex_uzu2, _matrix);
		hex_uzu4 = dh.createBitmap(_activity, R.drawable.hex_uzu4, _matrix);
		hex_uzu5 = dh.createBitmap(_activity, R.drawable.hex_uzu5, _matrix);
		hex_uzu6 = dh.createBitmap(_activity, R.drawable.hex_uzu6, _matrix);
		hex_uzu7 = dh.createBitmap(_activity, R.drawable.hex_uzu7, _matrix);
		hex_myself = dh.createBitmap(_activity, R.drawable.hex_myself, _matrix);
		hex_decoy = dh.createBitmap(_activity, R.drawable.hex_decoy, _matrix);
		hex_forcus = dh.createBitmap(_activity, R.drawable.hex_forcus, _matrix);
		action_sensor = dh.createBitmap(_activity, R.drawable.action_sensor, _matrix);
		action_decoy = dh.createBitmap(_activity, R.drawable.action_decoy, _matrix);
		action_attack = dh.createBitmap(_activity, R.drawable.action_attack, _matrix);
		action_move = dh.createBitmap(_activity, R.drawable.action_move, _matrix);
		action_sensor_en = dh.createBitmap(_activity, R.drawable.action_sensor_en, _matrix);
		action_decoy_en = dh.createBitmap(_activity, R.drawable.action_decoy_en, _matrix);
		action_attack_en = dh.createBitmap(_activity, R.drawable.action_attack_en, _matrix);
		action_move_en = dh.createBitmap(_activity, R.drawable.action_move_en, _matrix);
		frame01 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_01, _matrix));
		frame02 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_02, _matrix));
		frame03 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_03, _matrix));
		frame04 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_04, _matrix));
		frame05 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_05, _matrix));
		frame06 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_06, _matrix));
		frame07 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_07, _matrix));
		frame08 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_08, _matrix));
		frame09 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_09, _matrix));
		frame10 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_10, _matrix));
		frame11 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_11, _matrix));
		frame12 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_12, _matrix));
		frame13 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_13, _matrix));
		frame14 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_14, _matrix));
		frame15 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_15, _matrix));
		frame16 = new BitmapDrawable(_activity.getResources(), dh.createBitmap(_activity, R.drawable.anim1_16, _matrix));
	}
	
	/**
	 * Stores the chosen level. Call it before display(), which branches on i_select to place
	 * enemies and set the turn limit and lives.
	 */
	public void setPreferences(int in_selectButton) {
		i_select = in_selectButton;
	}
	
	/**
	 * Resets the turn, decoy and action counts, the selection, the wait flag and the enemy list,
	 * then builds the board. An i_select outside 1 to 5 places only the player and leaves
	 * i_turnMax and i_life as they were.
	 */
	@Override
	public void display() {
		// conv must exist before any listener fires. seaMapRunnable fills seaMap with empty
		// arrays before the addSeaMap calls below, which read seaMap.get(hex).length.
		conv = new ConvHelper(_activity);
		
		// 海図を用意する
		seaMapRunnable.run();
		
		// 背景画像セット
		setBackGround();
		
		bgm_main = MediaPlayer.create(_activity, R.raw.thinking);
		BgmUtil.bgmFadeIn(bgm_main);
		
		// ランダムな場所に敵と自分をセットしていく
		List<String> _hex_btn = Arrays.asList(ConstParam.hex_btn.clone());
		// Index 0 goes to the player and indices 1 and up to the enemies, so no two start on the
		// same cell as long as hex_btn has no repeated strings.
		Collections.shuffle(_hex_btn);
		
		// These resets matter on a second game: without them the turn counter, a used-up decoy
		// count or a leftover selection would carry over.
		i_turn = 1;
		// 新しいゲームは新しい盤面で始める
		_enemyList = new EnemyList();
		i_decoy = ConstParam.DECOY_CNT;
		i_remain = ConstParam.MYACTION_CNT;
		_lastClickButton = "";
		b_wait = false;
		
		Locale locale = Locale.getDefault();
		// Locale.JAPAN is ja_JP, and equals compares language and country, so Japanese with
		// another region or no region gets the English rule image.
		if (locale.equals(Locale.JAPAN)) {
			((ImageButton) _activity.findViewById(R.id.rule_view)).setImageBitmap(explain);
		}
		else {
			((ImageButton) _activity.findViewById(R.id.rule_view)).setImageBitmap(explain_en);
		}
		((ImageButton) _activity.findViewById(R.id.rule_view)).setOnClickListener(onClickCloseRule);
		// Hides the rule image first; only level 1 shows it again below, and onClickCloseRule
		// hides it once tapped.
		openHelpView(4);
		
		// s_place must always name the cell holding STATUS_MYSELF: the move thread updates both
		// together, and the enemy hit check reads seaMap at s_place.
		s_place = _hex_btn.get(0);
		addSeaMap(s_place, ConstParam.STATUS_MYSELF);
		
		// Cloned for the same reason as hex_btn; distinct indices give each enemy a different name
		// as long as enemy_name has no repeats.
		List<String> _nameList = Arrays.asList(ConstParam.enemy_name.clone());
		Collections.shuffle(_nameList);
		
		// レベル１
		if (i_select == 1) {
			// Level 1 is the only level that opens the rule image. Levels 1 to 3 also drop one
			// first whirlpool near each enemy; levels 4 and 5 start without any.
			openHelpView(0);
			addSeaMap(_hex_btn.get(1), ConstParam.STATUS_ENEMY1);
			EnemyEntity _enemy = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY1, _hex_btn.get(1), _nameList.get(0));
			displayFirstUzu(_hex_btn.get(1));
			_enemyList.add(_enemy);
			
			i_turnMax = 10;
			// With one life, displayMain clears the blue and yellow icons at once, and the first
			// hit ends the game.
			i_life = 1;
			
			// The three numbers passed to text_2 match the attacker, seacher and tricker counts
			// getEnemyKindName gives for the placed kinds: ENEMY1 is a tricker, so 0, 0, 1.
			conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_1, 1), _activity.getString(R.string.text_2, 0, 0, 1));
		}
		// レベル２
		else if (i_select == 2) {
			addSeaMap(_hex_btn.get(1), ConstParam.STATUS_ENEMY2);
			EnemyEntity _enemy1 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY2, _hex_btn.get(1), _nameList.get(0));
			displayFirstUzu(_hex_btn.get(1));
			_enemyList.add(_enemy1);
			
			addSeaMap(_hex_btn.get(2), ConstParam.STATUS_ENEMY3);
			EnemyEntity _enemy2 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY3, _hex_btn.get(2), _nameList.get(1));
			displayFirstUzu(_hex_btn.get(2));
			_enemyList.add(_enemy2);
			
			i_turnMax = 12;
			i_life = 1;
			
			// ENEMY2 is a tricker and ENEMY3 a seacher, giving 0, 1, 1.
			conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_1, 2), _activity.getString(R.string.text_2, 0, 1, 1));
		}
		// レベル３
		else if (i_select == 3) {
			addSeaMap(_hex_btn.get(1), ConstParam.STATUS_ENEMY2);
			EnemyEntity _enemy1 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY2, _hex_btn.get(1), _nameList.get(0));
			displayFirstUzu(_hex_btn.get(1));
			_enemyList.add(_enemy1);
			
			addSeaMap(_hex_btn.get(2), ConstParam.STATUS_ENEMY4);
			EnemyEntity _enemy2 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY4, _hex_btn.get(2), _nameList.get(1));
			displayFirstUzu(_hex_btn.get(2));
			_enemyList.add(_enemy2);
			
			addSeaMap(_hex_btn.get(3), ConstParam.STATUS_ENEMY5);
			EnemyEntity _enemy3 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY5, _hex_btn.get(3), _nameList.get(2));
			displayFirstUzu(_hex_btn.get(3));
			_enemyList.add(_enemy3);
			
			i_turnMax = 15;
			i_life = 2;
			
			// ENEMY2, ENEMY4 and ENEMY5 are one tricker, one seacher and one attacker, so 1, 1, 1;
			// two lives leave only the blue icon cleared.
			conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_1, 3), _activity.getString(R.string.text_2, 1, 1, 1));
		}
		// レベル４
		else if (i_select == 4) {
			// From level 4 on, ENEMY6 appears twice, each copy a separate EnemyEntity with its own
			// name and cell.
			addSeaMap(_hex_btn.get(1), ConstParam.STATUS_ENEMY2);
			EnemyEntity _enemy1 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY2, _hex_btn.get(1), _nameList.get(0));
			_enemyList.add(_enemy1);
			
			addSeaMap(_hex_btn.get(2), ConstParam.STATUS_ENEMY4);
			EnemyEntity _enemy2 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY4, _hex_btn.get(2), _nameList.get(1));
			_enemyList.add(_enemy2);
			
			addSeaMap(_hex_btn.get(3), ConstParam.STATUS_ENEMY6);
			EnemyEntity _enemy3 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY6, _hex_btn.get(3), _nameList.get(2));
			_enemyList.add(_enemy3);
			
			addSeaMap(_hex_btn.get(4), ConstParam.STATUS_ENEMY6);
			EnemyEntity _enemy4 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY6, _hex_btn.get(4), _nameList.get(3));
			_enemyList.add(_enemy4);
			
			i_turnMax = 20;
			i_life = 2;
			
			// ENEMY2, ENEMY4 and two ENEMY6 make one tricker, one seacher and two attackers, so 2,
			// 1, 1.
			conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_1, 4), _activity.getString(R.string.text_2, 2, 1, 1));
		}
		// レベル５
		else if (i_select == 5) {
			addSeaMap(_hex_btn.get(1), ConstParam.STATUS_ENEMY2);
			EnemyEntity _enemy1 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY2, _hex_btn.get(1), _nameList.get(0));
			_enemyList.add(_enemy1);
			
			addSeaMap(_hex_btn.get(2), ConstParam.STATUS_ENEMY4);
			EnemyEntity _enemy2 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY4, _hex_btn.get(2), _nameList.get(1));
			_enemyList.add(_enemy2);
			
			addSeaMap(_hex_btn.get(3), ConstParam.STATUS_ENEMY6);
			EnemyEntity _enemy3 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY6, _hex_btn.get(3), _nameList.get(2));
			_enemyList.add(_enemy3);
			
			addSeaMap(_hex_btn.get(4), ConstParam.STATUS_ENEMY7);
			EnemyEntity _enemy4 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY7, _hex_btn.get(4), _nameList.get(3));
			_enemyList.add(_enemy4);
			
			addSeaMap(_hex_btn.get(5), ConstParam.STATUS_ENEMY7);
			EnemyEntity _enemy5 = new EnemyEntity(_activity, ConstParam.STATUS_ENEMY7, _hex_btn.get(5), _nameList.get(4));
			_enemyList.add(_enemy5);
			
			i_turnMax = 25;
			i_life = 3;
			
			// ENEMY2 and ENEMY4 plus ENEMY6 and two ENEMY7 give one tricker, one seacher and three
			// attackers, so 3, 1, 1; three lives keep all icons.
			conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_1, 5), _activity.getString(R.string.text_2, 3, 1, 1));
		}
		
		// 画面の表示
		displayMain();
	}
	
	/**
	 * Walks one, two and three steps out from _hex into a list that keeps repeats, so after the
	 * shuffle a cell reached along more paths is likelier to be drawn. The drawn cell gets
	 * STATUS_UZU1 stacked on whatever it holds.
	 */
	private void displayFirstUzu(String _hex) {
		// 最初だけ、敵の位置からの距離3以内に渦を1つ発生させる
		List _hexList = new ArrayList();
		_hexList.clear();
		// Every cell string passed in needs an entry in ConstParam.nearButtonMap; a missing one
		// gives null and the length read throws NullPointerException.
		String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(_hex);
		for (int loop_i=0; loop_i<_near1Hex.length; loop_i++) {
			_hexList.add(_near1Hex[loop_i]);
			String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
			for (int loop_k=0; loop_k<_near2Hex.length; loop_k++) {
				_hexList.add(_near2Hex[loop_k]);
				String[] _near3Hex = (String[]) ConstParam.nearButtonMap.get(_near2Hex[loop_k]);
				for (int loop_m=0; loop_m<_near3Hex.length; loop_m++) {
					_hexList.add(_near3Hex[loop_m]);
				}
			}
		}
		Collections.shuffle(_hexList);
		addSeaMap(_hexList.get(0).toString(), ConstParam.STATUS_UZU1);
	}
	
	// マップから渦・爆発を取り除く
	private void removeUseSeaMap(String _hex) {
		// Counts the kept items first so the new array is sized exactly, then copies them in their
		// old order. An item is dropped when its first character equals STATUS_UZU; a cell with
		// none gets an equal copy back.
		String[] _oldHex = (String[])seaMap.get(_hex);
		int _newlen = 0;
		for (int loop_i=0; loop_i<_oldHex.length; loop_i++) {
			if (!_oldHex[loop_i].substring(0,1).equals(ConstParam.STATUS_UZU)) _newlen++;
		}
		String[] _newHex = new String[_newlen];
		int loop_k = 0;
		for (int loop_i=0; loop_i<_oldHex.length; loop_i++) {
			if (!_oldHex[loop_i].substring(0,1).equals(ConstParam.STATUS_UZU)) {
				_newHex[loop_k] = _oldHex[loop_i];
				loop_k++;
			}
		}
		seaMap.put(_hex, _newHex);
	}

	// マップに重ねて追加する
	private void addSeaMap(String _hex, String _item) {
		// Appends, so duplicates are allowed and the new item is drawn last by displayMain. The
		// cell must already have an array, which seaMapRunnable gives each one; otherwise _oldHex
		// is null and the length read throws NullPointerException.
		String[] _oldHex = (String[])seaMap.get(_hex);
		String[] _newHex = new String[_oldHex.length+1];
		for (int loop_i=0; loop_i<_oldHex.length; loop_i++) {
			_newHex[loop_i] = _oldHex[loop_i];
		}
		_newHex[_oldHex.length] = _item;
		seaMap.put(_hex, _newHex);
	}
	
	/**
	 * Removes the first copy of _item, so a hex that holds it twice, such as two whirlpools, keeps
	 * the other. If it is absent from a non-empty hex, the copy throws
	 * ArrayIndexOutOfBoundsException; on an empty hex, NegativeArraySizeException.
	 */
	private void delSeaMap(String _hex, String _item) {
		String[] _oldHex = (String[])seaMap.get(_hex);
		// Example: removing B from [A, B, B] skips the first B at loop_i 1 with loop_k still 1; at
		// loop_i 2, loop_k 1 is less than 2, so the second B is kept, giving [A, B].
		String[] _newHex = new String[_oldHex.length-1];
		int loop_k = 0;
		for (int loop_i=0; loop_i<_oldHex.length; loop_i++) {
			// Once one copy is left out, loop_k < loop_i and the rest are kept.
			if (!_oldHex[loop_i].equals(_item) || loop_k < loop_i) {
				_newHex[loop_k] = _oldHex[loop_i];
				loop_k++;
			}
		}
		seaMap.put(_hex, _newHex);
	}
	
	/**
	 * Ages one whirlpool per cell by one stage each call: STATUS_UZU2 becomes STATUS_UZU1,
	 * STATUS_UZU1 becomes STATUS_UZU0, and STATUS_UZU0 is removed. The first whirlpool item met
	 * decides, and the break is needed because _sea is the old array, already replaced in seaMap.
	 */
	private void updateSeaMapAndScore() {
		// 海マップの渦を小さくする
		for (int loop_k=0; loop_k<ConstParam.hex_btn.length; loop_k++) {
			String[] _sea = (String[]) seaMap.get(ConstParam.hex_btn[loop_k]);
			for (int loop_m=0; loop_m<_sea.length; loop_m++) {
				if (_sea[loop_m].equals(ConstParam.STATUS_UZU2)) {
					// Deleting then appending moves the whirlpool to the end, after any
					// STATUS_MYSELF or STATUS_DECOY1. For example [STATUS_UZU2, STATUS_MYSELF]
					// becomes [STATUS_MYSELF, STATUS_UZU1], which displayMain draws as hex_uzu4.
					delSeaMap(ConstParam.hex_btn[loop_k], ConstParam.STATUS_UZU2);
					addSeaMap(ConstParam.hex_btn[loop_k], ConstParam.STATUS_UZU1);
					break;
				}
				else if (_sea[loop_m].equals(ConstParam.STATUS_UZU1)) {
					delSeaMap(ConstParam.hex_btn[loop_k], ConstParam.STATUS_UZU1);
					addSeaMap(ConstParam.hex_btn[loop_k], ConstParam.STATUS_UZU0);
					break;
				}
				else if (_sea[loop_m].equals(ConstParam.STATUS_UZU0)) {
					delSeaMap(ConstParam.hex_btn[loop_k], ConstParam.STATUS_UZU0);
					break;
				}
			}
		}
	}
	
	/**
	 * Redraws each cell from its items in array order. Every cell starts as hex_non; STATUS_MYSELF
	 * or STATUS_DECOY1 sets a marker image and a flag, and a later whirlpool picks the image
	 * combined with that flag. The flags only see earlier items, so a whirlpool stored before the
	 * marker is covered by the marker image.
	 */
	private void displayMain() {
		Bitmap _bitmap = dh.createBitmap(_activity, R.drawable.hex_non, _matrix);
		
		for (int loop_i=0; loop_i<ConstParam.hex_btn.length; loop_i++) {
			String[] _item = (String[]) seaMap.get(ConstParam.hex_btn[loop_i]);
			ImageView _image = ((ImageView) _activity.findViewById(_activity.getResources().getIdentifier("hex_display"+ConstParam.hex_btn[loop_i], "id", _activity.getPackageName())));
			_image.setImageBitmap(_bitmap);
			
			boolean _myself = false;
			boolean _decoy = false;
			// Example: [STATUS_MYSELF, STATUS_UZU0] ends as hex_uzu5, while [STATUS_UZU0,
			// STATUS_MYSELF] ends as hex_myself.
			for (int loop_k=0; loop_k<_item.length; loop_k++) {
				if (_item[loop_k].equals(ConstParam.STATUS_MYSELF)) {
					_image.setImageBitmap(hex_myself);
					_myself = true;
				}
				else if (_item[loop_k].equals(ConstParam.STATUS_DECOY1)) {
					_image.setImageBitmap(hex_decoy);
					_decoy = true;
				}
				else if (_item[loop_k].equals(ConstParam.STATUS_UZU0)) {
					if (_myself) {
						_image.setImageBitmap(hex_uzu5);
					}
					else if (_decoy) {
						_image.setImageBitmap(hex_uzu7);
					}
					else {
						_image.setImageBitmap(hex_uzu1);
					}
				}
				else if (_item[loop_k].equals(ConstParam.STATUS_UZU1) ||  _item[loop_k].equals(ConstParam.STATUS_UZU2)) {
					if (_myself) {
						_image.setImageBitmap(hex_uzu4);
					}
					else if (_decoy) {
						_image.setImageBitmap(hex_uzu6);
					}
					else {
						_image.setImageBitmap(hex_uzu2);
					}
				}
			}
			
			// Life icons are only cleared here, never restored; setBackGround puts all three back
			// at the start of a game. With 3 lives, or 0 or fewer, none are touched.
			if (i_life == 2) ((ImageView)_activity.findViewById(R.id.life_blue)).setImageBitmap(null);
			else if (i_life == 1) {
				((ImageView)_activity.findViewById(R.id.life_blue)).setImageBitmap(null);
				((ImageView)_activity.findViewById(R.id.life_yellow)).setImageBitmap(null);
			}
			
			((TextView)_activity.findViewById(R.id.attacker_text)).setText(String.valueOf(_enemyList.sizeEnemyAttacker()));
			((TextView)_activity.findViewById(R.id.seacher_text)).setText(String.valueOf(_enemyList.sizeEnemySearcher()));
			((TextView)_activity.findViewById(R.id.tricker_text)).setText(String.valueOf(_enemyList.sizeEnemyTricker()));
			((TextView)_activity.findViewById(R.id.turn_text)).setText(String.valueOf(i_turn) + "/" + String.valueOf(i_turnMax));
			((TextView)_activity.findViewById(R.id.sampleText3)).setText(_activity.getString(R.string.text_48, i_remain));
			
			((TextView)_activity.findViewById(R.id.decoyCount)).setText(String.valueOf(i_decoy));
		}
	}
	
	/**
	 * Paints the static board and hooks up the controls. Each cell button in the four color groups
	 * gets hexButtonClick; the group only sets its idle image, which hexButtonClick restores when
	 * focus leaves that cell. The action buttons start in their off images with listeners set.
	 */
	protected void setBackGround() {
		((ImageView) _activity.findViewById(R.id.hex_overview)).setVisibility(View.INVISIBLE);
		
		((ImageView) _activity.findViewById(R.id.space_background)).setImageBitmap(space3);
		((ImageView) _activity.findViewById(R.id.space_background11)).setImageBitmap(space1);
		
		// ha
		for (int loop_i=0; loop_i<ConstParam.color1_btn.length; loop_i++) {
			// Ids are found by name, "hex_button" plus the cell string, so every string in these
			// arrays needs a matching layout id; getIdentifier returns 0 otherwise, findViewById
			// gives null and the call on it throws.
			ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color1_btn[loop_i], "id", _activity.getPackageName()));
			hexButton.setImageBitmap(hex_color1);
			hexButton.setOnClickListener(hexButtonClick);
		}
		// na
		for (int loop_i=0; loop_i<ConstParam.color2_btn.length; loop_i++) {
			ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color2_btn[loop_i], "id", _activity.getPackageName()));
			hexButton.setImageBitmap(hex_color2);
			hexButton.setOnClickListener(hexButtonClick);
		}
		// nai
		for (int loop_i=0; loop_i<ConstParam.color3_btn.length; loop_i++) {
			ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color3_btn[loop_i], "id", _activity.getPackageName()));
			hexButton.setImageBitmap(hex_color3);
			hexButton.setOnClickListener(hexButtonClick);
		}
		// wa
		for (int loop_i=0; loop_i<ConstParam.color4_btn.length; loop_i++) {
			ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color4_btn[loop_i], "id", _activity.getPackageName()));
			hexButton.setImageBitmap(hex_color4);
			hexButton.setOnClickListener(hexButtonClick);
		}
		// wusui
		for (int loop_i=0; loop_i<ConstParam.space1_view.length; loop_i++) {
			ImageView spaceView = (ImageView) _activity.findViewById(_activity.getResources().getIdentifier("space_background"+ConstParam.space1_view[loop_i], "id", _activity.getPackageName()));
			spaceView.setImageBitmap(space1);
		}
		// koutokusui
		for (int loop_i=0; loop_i<ConstParam.space2_view.length; loop_i++) {
			ImageView spaceView = (ImageView) _activity.findViewById(_activity.getResources().getIdentifier("space_background"+ConstParam.space2_view[loop_i], "id", _activity.getPackageName()));
			spaceView.setImageBitmap(space2);
		}
		
		((ImageView) _activity.findViewById(R.id.turn_view)).setImageBitmap(turn);
		((ImageView) _activity.findViewById(R.id.attacker_view)).setImageBitmap(enemy_attacker);
		((ImageView) _activity.findViewById(R.id.seacher_view)).setImageBitmap(enemy_searcher);
		((ImageView) _activity.findViewById(R.id.tricker_view)).setImageBitmap(enemy_tricker);
		((ImageView) _activity.findViewById(R.id.life_blue)).setImageBitmap(life_blue);
		((ImageView) _activity.findViewById(R.id.life_yellow)).setImageBitmap(life_yellow);
		((ImageView) _activity.findViewById(R.id.life_red)).setImageBitmap(life_red);
		((ImageView) _activity.findViewById(R.id.kouban_background3)).setImageBitmap(kouban_background3);
		
		// 戻ると進むボタン
		ImageButton backTextButton = (ImageButton) _activity.findViewById(R.id.backTextButton);
		// Both text buttons share one image and only call ConvHelper's back and next display
		// methods on the two message views.
		backTextButton.setImageBitmap(kouban_background3_7);
		backTextButton.setOnClickListener(backTextButtonClick);
		ImageButton nextTextButton = (ImageButton) _activity.findViewById(R.id.nextTextButton);
		nextTextButton.setImageBitmap(kouban_background3_7);
		nextTextButton.setOnClickListener(nextTextButtonClick);
		
		// 操作盤
		((ImageView) _activity.findViewById(R.id.kouban_background4_1)).setImageBitmap(kouban_background4_1);
		((ImageView) _activity.findViewById(R.id.kouban_background4_2)).setImageBitmap(kouban_background4_2);
		((ImageView) _activity.findViewById(R.id.kouban_background4_3)).setImageBitmap(kouban_background4_3);
		((ImageView) _activity.findViewById(R.id.kouban_background4_4)).setImageBitmap(kouban_background4_4);
		
		// 1操作目
		ImageButton select1Button = (ImageButton) _activity.findViewById(R.id.select1Button);
		select1Button.setImageBitmap(button_1_off);
		select1Button.setOnClickListener(select1ButtonClick);
		
		// 2操作目
		ImageButton select2Button = (ImageButton) _activity.findViewById(R.id.select2Button);
		select2Button.setImageBitmap(button_2_off);
		select2Button.setOnClickListener(select2ButtonClick);
		
		// 3操作目
		ImageButton select3Button = (ImageButton) _activity.findViewById(R.id.select3Button);
		select3Button.setImageBitmap(button_3_off);
		select3Button.setOnClickListener(select3ButtonClick);
		
		// 4操作目
		ImageButton select4Button = (ImageButton) _activity.findViewById(R.id.select4Button);
		select4Button.setImageBitmap(button_4_off);
		select4Button.setOnClickListener(select4ButtonClick);
		
		// Touch版の表示
		((TextView) _activity.findViewById(R.id.hex_text11)).setText("11");
		((TextView) _activity.findViewById(R.id.hex_text12)).setText("12");
		((TextView) _activity.findViewById(R.id.hex_text13)).setText("13");
		((TextView) _activity.findViewById(R.id.hex_text14)).setText("14");
		((TextView) _activity.findViewById(R.id.hex_text15)).setText("15");
		((TextView) _activity.findViewById(R.id.hex_text16)).setText("16");
		((TextView) _activity.findViewById(R.id.hex_text17)).setText("17");
		((TextView) _activity.findViewById(R.id.hex_text18)).setText("18");
		((TextView) _activity.findViewById(R.id.hex_text19)).setText("19");
		((TextView) _activity.findViewById(R.id.hex_textB1)).setText("B1");
		((TextView) _activity.findViewById(R.id.hex_textB2)).setText("B2");
		((TextView) _activity.findViewById(R.id.hex_textB3)).setText("B3");
		((TextView) _activity.findViewById(R.id.hex_textB4)).setText("B4");
		((TextView) _activity.findViewById(R.id.hex_textB5)).setText("B5");
		((TextView) _activity.findViewById(R.id.hex_textB6)).setText("B6");
		((TextView) _activity.findViewById(R.id.hex_textB7)).setText("B7");
		((TextView) _activity.findViewById(R.id.hex_textB8)).setText("B8");
		((TextView) _activity.findViewById(R.id.hex_textB9)).setText("B9");
		((TextView) _activity.findViewById(R.id.hex_text21)).setText("21");
		((TextView) _activity.findViewById(R.id.hex_text31)).setText("31");
		((TextView) _activity.findViewById(R.id.hex_text41)).setText("41");
		((TextView) _activity.findViewById(R.id.hex_text51)).setText("51");
		((TextView) _activity.findViewById(R.id.hex_text61)).setText("61");
		((TextView) _activity.findViewById(R.id.hex_text71)).setText("71");
		((TextView) _activity.findViewById(R.id.hex_text81)).setText("81");
		((TextView) _activity.findViewById(R.id.hex_text91)).setText("91");
		((TextView) _activity.findViewById(R.id.hex_textA1)).setText("A1");
		((TextView) _activity.findViewById(R.id.hex_text2A)).setText("2A");
		((TextView) _activity.findViewById(R.id.hex_text39)).setText("39");
		((TextView) _activity.findViewById(R.id.hex_text4A)).setText("4A");
		((TextView) _activity.findViewById(R.id.hex_text59)).setText("59");
		((TextView) _activity.findViewById(R.id.hex_text6A)).setText("6A");
		((TextView) _activity.findViewById(R.id.hex_text79)).setText("79");
		((TextView) _activity.findViewById(R.id.hex_text8A)).setText("8A");
		((TextView) _activity.findViewById(R.id.hex_text99)).setText("99");
		((TextView) _activity.findViewById(R.id.hex_textAA)).setText("AA");
		((TextView) _activity.findViewById(R.id.hex_text62)).setText(_activity.getString(R.string.text_90));
		((TextView) _activity.findViewById(R.id.hex_text69)).setText(_activity.getString(R.string.text_91));
		((TextView) _activity.findViewById(R.id.hex_text26)).setText(_activity.getString(R.string.text_92));
		((TextView) _activity.findViewById(R.id.hex_textA6)).setText(_activity.getString(R.string.text_93));
	}
	
	// 六角形ボタンのクリック時処理
	private final View.OnClickListener hexButtonClick = new View.OnClickListener() {
		// Only moves the focus highlight. It checks chkClick but not b_wait, so a cell can be
		// reselected while an action is pending; that action is not affected because it works on
		// _finalizedButton, copied when it was confirmed.
		@Override
		public void onClick(View v) {
			_clickButton = (String) ConstParam.hexButtonMap.get(v.getId());
			if (chkClick()) {
				// A second tap on the focused cell does nothing. The first tap of a game finds ""
				// in no color group, so nothing is restored before the highlight is set.
				if (!_clickButton.equals(_lastClickButton)) {
					// The previous cell is looked for in every group to learn which idle image to
					// put back.
					for (int loop_i=0; loop_i<ConstParam.color1_btn.length; loop_i++) {
						if (ConstParam.color1_btn[loop_i].equals(_lastClickButton)) {
							ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color1_btn[loop_i], "id", _activity.getPackageName()));
							hexButton.setImageBitmap(hex_color1);
						}
					}
					for (int loop_i=0; loop_i<ConstParam.color2_btn.length; loop_i++) {
						if (ConstParam.color2_btn[loop_i].equals(_lastClickButton)) {
							ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color2_btn[loop_i], "id", _activity.getPackageName()));
							hexButton.setImageBitmap(hex_color2);
						}
					}
					for (int loop_i=0; loop_i<ConstParam.color3_btn.length; loop_i++) {
						if (ConstParam.color3_btn[loop_i].equals(_lastClickButton)) {
							ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color3_btn[loop_i], "id", _activity.getPackageName()));
							hexButton.setImageBitmap(hex_color3);
						}
					}
					for (int loop_i=0; loop_i<ConstParam.color4_btn.length; loop_i++) {
						if (ConstParam.color4_btn[loop_i].equals(_lastClickButton)) {
							ImageButton hexButton = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+ConstParam.color4_btn[loop_i], "id", _activity.getPackageName()));
							hexButton.setImageBitmap(hex_color4);
						}
					}

					_lastClickButton = (String) ConstParam.hexButtonMap.get(v.getId());
					
					ImageButton button = (ImageButton) _activity.findViewById(_activity.getResources().getIdentifier("hex_button"+_lastClickButton, "id", _activity.getPackageName()));
					button.setImageBitmap(hex_forcus);
				}
			}
		}
	};
	
	// 1操作目ボタンのクリック時処理（センサ）
	private final View.OnClickListener select1ButtonClick = new View.OnClickListener() {
		// Confirms a sensor scan on the selected cell. This listener validates and sets b_wait at
		// once; the banner and sound follow after 100 ms, and select1ButtonThread computes the
		// result 3000 ms later.
		@Override
		public void onClick(View v) {
			// b_wait blocks a second action button until the pending action has finished, and
			// stays true through the enemy phase after the last action.
			if (chkClick() && !b_wait) {
				if (!_lastClickButton.equals("")) {
					// 隣接の３つ先までの箇所を算出する
					HashMap _hexMap = new HashMap();
					// Only the key set is read below. The stored 1, 2 and 3 are overwritten as the
					// walk reaches a cell again, so they are not distances.
					_hexMap.clear();
					String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(s_place);
					for (int loop_i=0; loop_i<_near1Hex.length; loop_i++) {
						_hexMap.put(_near1Hex[loop_i], 1);
						String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
						for (int loop_k=0; loop_k<_near2Hex.length; loop_k++) {
							_hexMap.put(_near2Hex[loop_k], 2);
							String[] _near3Hex = (String[]) ConstParam.nearButtonMap.get(_near2Hex[loop_k]);
							for (int loop_m=0; loop_m<_near3Hex.length; loop_m++) {
								_hexMap.put(_near3Hex[loop_m], 3);
							}
						}
					}
					
					// その場所が範囲内か否かを判断する
					if (!_hexMap.containsKey(_lastClickButton)) {
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_9), "  ");
						
						bgmCall(R.raw.misstake);
					}
					else {
						// ボタンを確定状態にする
						ImageButton select1Button = (ImageButton) _activity.findViewById(R.id.select1Button);
						select1Button.setImageBitmap(button_1_on);
						_finalizedButton = _lastClickButton;
						b_wait = true;
						
						// Both delays run on handler, so an exit that clears handler drops them if
						// they have not run yet.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								displayMessage(ConstParam.ACTION_SEARCH);
								
								bgm_effect = MediaPlayer.create(_activity, R.raw.sensor);
								BgmUtil.bgmRing(bgm_effect);
							}
						}, 100);
						
						// 次へ処理
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								select1ButtonThread _thread = new select1ButtonThread();
								_thread.start();
							}
						}, 3000);
					}
				}
			}
		}
	};

	// 2操作目ボタンのクリック時処理（デコイ）
	private final View.OnClickListener select2ButtonClick = new View.OnClickListener() {
		// Confirms a decoy on the selected cell after four checks in order: not s_place, no
		// STATUS_DECOY1 there yet, next to s_place, and no whirlpool item. The remaining decoy
		// count is not checked here; the listener itself is removed once the last decoy is used.
		@Override
		public void onClick(View v) {
			if (chkClick() && !b_wait) {
				if (!_lastClickButton.equals("")) {
					if (!_lastClickButton.equals(s_place)) {
						boolean _check = false;
						String[] _seaObject = (String[]) seaMap.get(_lastClickButton);
						for (int loop_k=0; loop_k<_seaObject.length; loop_k++) {
							if (_seaObject[loop_k].equals(ConstParam.STATUS_DECOY1)) _check = true;
						}
						if (_check) {
							// ここでデコイ操作不可能であることを表示する
							conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_17), "　");
							
							bgmCall(R.raw.misstake);
						}
						else {
							// 自分の隣接マスか否かを判断する
							String[] _nearHex = (String[]) ConstParam.nearButtonMap.get(_lastClickButton);
							boolean _pcheck = false;
							for (int loop_k=0; loop_k<_nearHex.length; loop_k++) {
								if (_nearHex[loop_k].equals(s_place)) _pcheck = true;
							}
							
							if (!_pcheck) {
								// ここで無効なデコイ操作を表示する
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_18), "　");
								
								bgmCall(R.raw.misstake);
							}
							else {
								String[] _item = (String[]) seaMap.get(_lastClickButton);
								for (int loop_i=0; loop_i<_item.length; loop_i++) {
									if (_item[loop_i].substring(0,1).equals(ConstParam.STATUS_UZU)) {
										// ここで爆発跡に置くことができないことを表示する
										conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_21), "　");
										
										bgmCall(R.raw.misstake);
										// return leaves at the first whirlpool item, so one
										// message and one sound are given however many the cell
										// holds.
										return;
									}
								}
								
								// ボタンを確定状態にする
								ImageButton select2Button = (ImageButton) _activity.findViewById(R.id.select2Button);
								select2Button.setImageBitmap(button_2_on);
								_finalizedButton = _lastClickButton;
								b_wait = true;
								
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										displayMessage(ConstParam.ACTION_DECOY);
										
										bgm_effect = MediaPlayer.create(_activity, R.raw.decoy);
										BgmUtil.bgmRing(bgm_effect);
									}
								}, 100);
								
								// 次へ処理
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										select2ButtonThread _thread = new select2ButtonThread();
										_thread.start();
									}
								}, 3000);
							}
						}
					}
					else {
						// ここで自分のいるマスにデコイを置くことができないことを表示する
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_16), "　");
						
						bgmCall(R.raw.misstake);
					}
				}
			}
		}
	};
	
	// 3操作目ボタンのクリック時処理（攻撃）
	private final View.OnClickListener select3ButtonClick = new View.OnClickListener() {
		// Confirms an attack. The player's own cell must hold no whirlpool, and the target must be
		// within two steps of s_place but not s_place itself. After an attack the button stays off
		// until the next turn reset, so one attack is allowed per turn.
		@Override
		public void onClick(View v) {
			if (chkClick() && !b_wait) {
				if (!_lastClickButton.equals("")) {
					if (!_lastClickButton.equals(s_place)) {
						// 自分のいる場所が爆発中でないかチェック
						String[] _item = (String[]) seaMap.get(s_place);
						for (int loop_i=0; loop_i<_item.length; loop_i++) {
							if (_item[loop_i].substring(0,1).equals(ConstParam.STATUS_UZU)) {
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_25), " ");
								
								bgmCall(R.raw.misstake);
								return;
							}
						}

						// 隣接の２つ先までの箇所を算出する
						HashMap _hexMap = new HashMap();
						_hexMap.clear();
						// Collects neighbours and their neighbours; as with the sensor, only the
						// keys are read.
						String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(s_place);
						for (int loop_i=0; loop_i<_near1Hex.length; loop_i++) {
							_hexMap.put(_near1Hex[loop_i], 1);
							String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
							for (int loop_k=0; loop_k<_near2Hex.length; loop_k++) {
								_hexMap.put(_near2Hex[loop_k], 2);
							}
						}
						
						// その場所が範囲内か否かを判断する
						if (!_hexMap.containsKey(_lastClickButton)) {
							conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_26), "　");
							
							bgmCall(R.raw.misstake);
						}
						else {
							// ボタンを確定状態にする
							ImageButton select3Button = (ImageButton) _activity.findViewById(R.id.select3Button);
							select3Button.setImageBitmap(button_3_on);
							_finalizedButton = _lastClickButton;
							b_wait = true;
							
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// The one-shot explosion is set as the background of the
									// target's display view, drawn under the image displayMain
									// puts on it.
									ImageView _image = ((ImageView) _activity.findViewById(_activity.getResources().getIdentifier("hex_display"+_finalizedButton, "id", _activity.getPackageName())));
									AnimationDrawable anim = new AnimationDrawable();
									explosionAnimation(anim);
									_image.setBackgroundDrawable(anim);
									anim.start();
									
									displayMessage(ConstParam.ACTION_ATTACK);
									bgm_effect = MediaPlayer.create(_activity, R.raw.explosion);
									BgmUtil.bgmRing(bgm_effect);
								}
							}, 100);
							
							// 次へ処理
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									select3ButtonThread _thread = new select3ButtonThread();
									_thread.start();
								}
							}, 3000);
						}
					}
					else {
						// ここで自分のいるマスに攻撃できないことを表示する
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_24), "　");
						
						bgmCall(R.raw.misstake);
					}
				}
			}
		}
	};
	
	// 4操作目ボタンのクリック時処理（移動）
	private final View.OnClickListener select4ButtonClick = new View.OnClickListener() {
		// Confirms a move to the selected cell or a stay on s_place. Adjacency is found by looking
		// for STATUS_MYSELF in the selected cell's neighbours rather than by comparing with
		// s_place. A cell with STATUS_DECOY1 is refused, and one with a whirlpool is refused
		// unless it is s_place, so staying put inside a whirlpool is allowed.
		@Override
		public void onClick(View v) {
			if (chkClick() && !b_wait) {
				if (!_lastClickButton.equals("")) {
					// 隣接する所に自分がいるかチェックする
					boolean _check = false;
					// Every cell in the neighbour list needs an array in seaMap, which
					// seaMapRunnable provides for each cell of hex_btn.
					String[] _near = (String[]) ConstParam.nearButtonMap.get(_lastClickButton);
					for (int loop_i=0; loop_i<_near.length; loop_i++) {
						String[] _nearItem = (String[]) seaMap.get(_near[loop_i]);
						for (int loop_m=0; loop_m<_nearItem.length; loop_m++) {
							if (_nearItem[loop_m].equals(ConstParam.STATUS_MYSELF)) {
								_check = true;
							}
						}
					}
					
					// 現在地、もしくは、隣接マスであることを確認する
					if (_check || _lastClickButton.equals(s_place)) {
						// デコイや爆発範囲でないかチェックする
						String[] _nearItem = (String[]) seaMap.get(_lastClickButton);
						boolean _break = false;
						// The first blocking item ends the scan, so only one message and one sound
						// are given.
						for (int loop_m=0; loop_m<_nearItem.length; loop_m++) {
							if (_nearItem[loop_m].equals(ConstParam.STATUS_DECOY1)) {
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_38), _activity.getString(R.string.text_39));
								
								bgmCall(R.raw.misstake);
								_break = true;
								break;
							}
							// 爆発範囲であることを表示する
							else if (_nearItem[loop_m].substring(0,1).equals(ConstParam.STATUS_UZU)) {
								if (!_lastClickButton.equals(s_place)) {
									conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_40), _activity.getString(R.string.text_41));
									
									bgmCall(R.raw.misstake);
									_break = true;
									break;
								}
							}
						}
						if (!_break) {
							// ボタンを確定状態にする
							ImageButton select4Button = (ImageButton) _activity.findViewById(R.id.select4Button);
							select4Button.setImageBitmap(button_4_on);
							_finalizedButton = _lastClickButton;
							b_wait = true;

							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									displayMessage(ConstParam.ACTION_MOVE);
									
									bgm_effect = MediaPlayer.create(_activity, R.raw.move);
									BgmUtil.bgmRing(bgm_effect);
								}
							}, 100);
							
							// 次へ処理
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									select4ButtonThread _thread = new select4ButtonThread();
									_thread.start();
								}
							}, 3000);
						}
					}
					else {
						// ここで無効な移動先であることを表示する
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_36), _activity.getString(R.string.text_37));
						
						bgmCall(R.raw.misstake);
					}
				}
			}
		}
	};
	
	// 戻るボタンのクリック時処理
	private final View.OnClickListener backTextButtonClick = new View.OnClickListener() {
		// Steps the two message views back through ConvHelper; it needs conv, which display()
		// creates before setBackGround sets this listener.
		@Override
		public void onClick(View v) {
			conv.displayConversationBack(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)));
		}
	};
	
	// 進むボタンのクリック時処理
	private final View.OnClickListener nextTextButtonClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			conv.displayConversationNext(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)));
		}
	};
	
	// 海マップの作成
	private Handler mHandler = new Handler();
	/**
	 * Runs in display() before any piece is placed. The dialog is shown and dismissed through
	 * handlerShowDialog and handlerDismissDialog. It gives every hex an empty array, which every
	 * map helper relies on.
	 */
	private Runnable seaMapRunnable = new Runnable() {
		@Override
		public void run() {
			// Both messages are queued rather than handled here, so when run() is called on the
			// looper thread these handlers belong to, the spinner is shown and dismissed only
			// after run() returns.
			handlerShowDialog.sendEmptyMessage(0);
			
			// データベース生成
			DatabaseHelper dbHelper = new DatabaseHelper(_activity);
			db = dbHelper.getReadableDatabase();
			
			// 海図定義
			for (int loop_i=0; loop_i<ConstParam.hex_btn.length; loop_i++) {
				// An empty array per cell, not null, lets addSeaMap, delSeaMap and the item loops
				// read length on any cell. Running this again replaces every array, clearing the
				// whole board.
				seaMap.put(ConstParam.hex_btn[loop_i], new String[0]);
			}
			dbHelper.close();

			handlerDismissDialog.sendEmptyMessage(0);
		}
	};

	// ProgressDialog生成のHandler
	private Handler handlerShowDialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// waitDialog is static and so shared across instances; handlerDismissDialog clears it
			// after dismissing.
			waitDialog = new ProgressDialog(_activity);
			waitDialog.setMessage(_activity.getString(R.string.text_45));
			waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			waitDialog.show();
		}
	};

	// ProgressDialog消去のHandler
	private Handler handlerDismissDialog = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Relies on handlerShowDialog having run first; seaMapRunnable queues the two messages
			// in that order to handlers on the same looper, so they are handled in that order.
			waitDialog.dismiss();
			waitDialog = null;
		}
	};
	
	// 敵の行動処理
	public class enemyActionThread extends Thread {
		/**
		 * Runs the enemy phase. The Thread only posts one runnable to mHandler; that runnable
		 * disables the action buttons after 1000 ms, schedules one step per enemy action on
		 * handlerEnemy, then either schedules the next player turn or ends the game at time-up.
		 */
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					bgmCall(R.raw.turn_change);
					
					// 敵の行動中はボタンを非活性にする
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_46), _activity.getString(R.string.text_47));
							
							((TextView) _activity.findViewById(R.id.sampleText3)).setText("");
							
							// ボタンを非活性に
							ImageButton select1Button = (ImageButton) _activity.findViewById(R.id.select1Button);
							select1Button.setImageBitmap(button_1_out);
							select1Button.setOnClickListener(null);
							
							ImageButton select2Button = (ImageButton) _activity.findViewById(R.id.select2Button);
							select2Button.setImageBitmap(button_2_out);
							select2Button.setOnClickListener(null);
							
							ImageButton select3Button = (ImageButton) _activity.findViewById(R.id.select3Button);
							select3Button.setImageBitmap(button_3_out);
							select3Button.setOnClickListener(null);
							
							ImageButton select4Button = (ImageButton) _activity.findViewById(R.id.select4Button);
							select4Button.setImageBitmap(button_4_out);
							select4Button.setOnClickListener(null);
						}
					}, 1000);
					
					// prepare() runs before sizeAction() is read, and no step runs during this
					// loop, so exactly that many steps are posted. Each step takes the list head
					// instead of using loop_i, so steps follow the list's order after prepare().
					_enemyList.prepare();
					for (int loop_i=0; loop_i<_enemyList.sizeAction(); loop_i++) {
						// Example: with three actions the steps run at 5000, 11000 and 17000 ms
						// after this runnable.
						handlerEnemy.postDelayed(new Runnable() {
							@Override
							public void run() {
								EnemyEntity _enemy = _enemyList.get(0);
								_enemyList.remove(0);
								
								// The step's result replaces the whole map, so any array read from
								// seaMap before this line is stale.
								seaMap = _enemy.action(seaMap);
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_19, getEnemyKindName(_enemy.s_kind), _enemy.s_name), _enemy.getConversation());
								((TextView) _activity.findViewById(R.id.sampleText3)).setText(_activity.getString(R.string.text_20, _enemyList.sizeAction()));

								// Each action kind restarts the main track chosen by the current
								// alert flag and plays its own effect; only an attack also
								// animates, on the cell in s_explosion.
								if (_enemy.getThisAction() == ConstParam.ACTION_SEARCH) {
									BgmUtil.bgmFadeOut(bgm_main);
									
									if (_enemyList.getAlartFlg()) {
										bgm_main = MediaPlayer.create(_activity, R.raw.alarm);
									}
									else {
										bgm_main = MediaPlayer.create(_activity, R.raw.thinking);
									}
									BgmUtil.bgmFadeIn(bgm_main);

									bgmCall(R.raw.sensor);
								}
								if (_enemy.getThisAction() == ConstParam.ACTION_DECOY) {
									BgmUtil.bgmFadeOut(bgm_main);
									
									if (_enemyList.getAlartFlg()) {
										bgm_main = MediaPlayer.create(_activity, R.raw.alarm);
									}
									else {
										bgm_main = MediaPlayer.create(_activity, R.raw.thinking);
									}
									BgmUtil.bgmFadeIn(bgm_main);
									
									bgmCall(R.raw.decoy);
								}
								
								if (_enemy.getThisAction() == ConstParam.ACTION_ATTACK) {
									ImageView _image = ((ImageView) _activity.findViewById(_activity.getResources().getIdentifier("hex_display"+_enemy.s_explosion, "id", _activity.getPackageName())));

									AnimationDrawable anim = new AnimationDrawable();
									explosionAnimation(anim);
									_image.setBackgroundDrawable(anim);
									anim.start();
									
									BgmUtil.bgmFadeOut(bgm_main);
									
									if (_enemyList.getAlartFlg()) {
										bgm_main = MediaPlayer.create(_activity, R.raw.alarm);
									}
									else {
										bgm_main = MediaPlayer.create(_activity, R.raw.thinking);
									}
									BgmUtil.bgmFadeIn(bgm_main);
									
									bgmCall(R.raw.explosion);
								}
								
								if (_enemy.getThisAction() == ConstParam.ACTION_MOVE) {
									BgmUtil.bgmFadeOut(bgm_main);
									
									if (_enemyList.getAlartFlg()) {
										bgm_main = MediaPlayer.create(_activity, R.raw.alarm);
									}
									else {
										bgm_main = MediaPlayer.create(_activity, R.raw.thinking);
									}
									BgmUtil.bgmFadeIn(bgm_main);
									
									bgmCall(R.raw.move);
								}
								
								// 自分の位置が爆発中か否か判断する
								boolean _hit = true;
								String[] _item = (String[]) seaMap.get(s_place);
								for (int loop_k=0; loop_k<_item.length; loop_k++) {
									if (_item[loop_k].equals(ConstParam.STATUS_MYSELF)) _hit = false;
								}
								if (_hit) {
									// 爆発でライフが減る
									i_life--;
									if (i_life <= 0) {
										conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_3), _activity.getString(R.string.text_4));

										bgmCall(R.raw.lose);
										
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												// Cancels the remaining enemy steps and the next turn
												// before leaving for the score screen; code 0 marks a
												// loss.
												handlerEnemy.removeCallbacksAndMessages(null);
												handler.removeCallbacksAndMessages(null);
												
												soundOff();
												((MainActivity) _activity).setScreenContent(R.layout.activity_score, 0, i_select);
											}
										}, 2000);
									}
									else {
										// ライフが残っている場合は、自分の位置を置き直す（爆発を消し、敵はそのまま）
										removeUseSeaMap(s_place);
										// Without re-adding STATUS_MYSELF, every later step this
										// phase would find it missing and count another hit.
										addSeaMap(s_place, ConstParam.STATUS_MYSELF);
									}
								}
							}
						}, loop_i*6000+5000);   		// 1行動する毎に少し間をおく(6sec)。最初の行動は、モード変更の処理に合わせる(5sec)
					}
					
					// i_turn advances when the phase is scheduled, before any step runs, so the
					// check below ends the game as soon as the phase after the last allowed turn
					// begins.
					i_turn++;
					// Example: with i_turnMax 10, the phase after turn 10 makes i_turn 11 and
					// takes the time-up branch; its steps, the first due at 5000 ms, are cleared
					// by the exit at 2000 ms and never run.
					if (i_turn <= i_turnMax) {
						// 操作権をプレイヤー側にやる
						i_remain = ConstParam.MYACTION_CNT;
						// 警戒中の敵がいれば次のターンの行動は1回
						b_alart = _enemyList.getAlartFlg();
						// The alert flag is read when the phase is scheduled, after prepare() but
						// before any step, so the one-action penalty for the next turn follows the
						// state at that moment.
						if (b_alart) {
							i_remain--;
							b_alart = false;
						}
						b_attack = false;
						// Due at sizeAction() times 6000 plus 10000 ms, which is 11000 ms after
						// the last step: with two actions, steps at 5000 and 11000 ms and the
						// reset at 22000 ms.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// 行動ボタンを初期化する
								b_wait = false;
								ImageButton select1Button = (ImageButton) _activity.findViewById(R.id.select1Button);
								select1Button.setImageBitmap(button_1_off);
								select1Button.setOnClickListener(select1ButtonClick);
								
								// Once no decoys remain, the decoy button stays as the enemy phase
								// left it, in its out image with no listener.
								if (i_decoy > 0) {
									ImageButton select2Button = (ImageButton) _activity.findViewById(R.id.select2Button);
									select2Button.setImageBitmap(button_2_off);
									select2Button.setOnClickListener(select2ButtonClick);
								}
								
								ImageButton select3Button = (ImageButton) _activity.findViewById(R.id.select3Button);
								select3Button.setImageBitmap(button_3_off);
								select3Button.setOnClickListener(select3ButtonClick);
								
								ImageButton select4Button = (ImageButton) _activity.findViewById(R.id.select4Button);
								select4Button.setImageBitmap(button_4_off);
								select4Button.setOnClickListener(select4ButtonClick);
								
								// 海マップの渦を小さくする
								updateSeaMapAndScore();

								// Counts the current turn as remaining: i_turnMax 10 and i_turn 3
								// give 8.
								int i_remainturn = i_turnMax-i_turn+1;
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_7), _activity.getString(R.string.text_8, i_turn, i_remainturn));

								bgmCall(R.raw.turn_change);
								
								// The board is redrawn only here and in the player threads, so
								// changes made by enemy steps first show at this point.
								displayMain();
							}
						}, _enemyList.sizeAction()*6000+10000);
					}
					else {
						// ここでタイムアップを表示
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_5), _activity.getString(R.string.text_6));
						
						bgmCall(R.raw.timeup);
						
						// Code 1 marks time-up. Steps still queued are cancelled before leaving.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								handlerEnemy.removeCallbacksAndMessages(null);
								handler.removeCallbacksAndMessages(null);
								
								soundOff();
								((MainActivity) _activity).setScreenContent(R.layout.activity_score, 1, i_select);
							}
						}, 2000);
					}
				}
			});
		}
	}

	
	// １行動ボタンのクリック時処理（sensor）
	public class select1ButtonThread extends Thread {
		/**
		 * Reports how many enemy items, plus any STATUS_DECOY2, lie within two steps of the
		 * scanned cell and how far each is.
		 */
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					// ボタンの押し方は正しいので、内容を表示する
					HashMap _hexMap = new HashMap();
					// Puts go two-step ring first, then neighbours, then the cell itself, so a
					// cell reached on more than one ring keeps its smallest distance: a neighbour
					// that is also a neighbour's neighbour ends as 1.
					String[] _near1Hex = (String[]) ConstParam.nearButtonMap.get(_finalizedButton);
					for (int loop_i=0; loop_i<_near1Hex.length; loop_i++) {
						String[] _near2Hex = (String[]) ConstParam.nearButtonMap.get(_near1Hex[loop_i]);
						for (int loop_k=0; loop_k<_near2Hex.length; loop_k++) {
							_hexMap.put(_near2Hex[loop_k], 2);
						}
					}
					for (int loop_i=0; loop_i<_near1Hex.length; loop_i++) {
						_hexMap.put(_near1Hex[loop_i], 1);
					}
					_hexMap.put(_finalizedButton, 0);

					// 処理
					List _list = new ArrayList();
					_list.clear();
					// Each matching item adds one entry, so two enemies on one cell count twice;
					// entries follow ConstParam.hex_btn order, not distance.
					for (int loop_i=0; loop_i<ConstParam.hex_btn.length; loop_i++) {
						if (_hexMap.containsKey(ConstParam.hex_btn[loop_i])) {
							String[] _item = (String[]) seaMap.get(ConstParam.hex_btn[loop_i]);
							for (int loop_k=0; loop_k<_item.length; loop_k++) {
								if (_item[loop_k].substring(0,1).equals(ConstParam.STATUS_ENEMY) || _item[loop_k].equals(ConstParam.STATUS_DECOY2)) _list.add(_hexMap.get(ConstParam.hex_btn[loop_i]));
							}
						}
					}
					
					// Up to three distances are named; four or more get a single message without
					// them.
					if (_list.size() == 0) {
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_10, _finalizedButton), _activity.getString(R.string.text_11));
					}
					else if (_list.size() == 1) {
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_10, _finalizedButton), _activity.getString(R.string.text_12, _list.get(0).toString()));
					}
					else if (_list.size() == 2) {
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_10, _finalizedButton), _activity.getString(R.string.text_13, _list.get(0).toString(), _list.get(1).toString()));
					}
					else if (_list.size() == 3) {
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_10, _finalizedButton), _activity.getString(R.string.text_14, _list.get(0).toString(), _list.get(1).toString(), _list.get(2).toString()));
					}
					else if (_list.size() >= 4) {
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_10, _finalizedButton), _activity.getString(R.string.text_15));
					}
					
					// ボタンを通常状態に戻す
					ImageButton select1Button = (ImageButton) _activity.findViewById(R.id.select1Button);
					// The sensor button goes back to off with its listener kept, so it can be used
					// again in the same turn.
					select1Button.setImageBitmap(button_1_off);
					
					// スコアの置換
					_enemyList.updateSearchScore(_finalizedButton);
					
					// Every action spends one of i_remain; at 0 the enemy phase starts 3 s later, and
					// the buttons take no action until the next turn opens.
					i_remain--;
					b_wait = i_remain <= 0;
					if (i_remain <= 0) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								enemyActionThread _thread = new enemyActionThread();
								_thread.start();
							}
						}, 3000);
					}
					
					// 海マップの表示
					displayMain();
				}
			});
		}
	}

	
	// ２行動ボタンのクリック時処理（デコイ設置）
	public class select2ButtonThread extends Thread {
		public void run() {
			mHandler.post(new Runnable() {
				// Places the decoy on _finalizedButton and spends both an action and a decoy.
				public void run() {
					// ここでデコイを置いた場所を表示する
					conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_22), _activity.getString(R.string.text_23, _finalizedButton));
					
					addSeaMap(_finalizedButton, ConstParam.STATUS_DECOY1);
					
					// ボタンの初期化
					ImageButton select2Button = (ImageButton) _activity.findViewById(R.id.select2Button);
					select2Button.setImageBitmap(button_2_off);
					// i_decoy is tested before the decrement below, so the last decoy drops this
					// listener. The turn reset restores it only while decoys remain.
					if (i_decoy > 1) {
						select2Button.setOnClickListener(select2ButtonClick);
					} else {
						select2Button.setOnClickListener(null);
					}
					
					// 次の行動設定
					i_remain--;
					// With the last decoy i_decoy reaches 0, and the turn reset then leaves the
					// decoy button off.
					i_decoy--;
					b_wait = i_remain <= 0;
					if (i_remain <= 0) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								enemyActionThread _thread = new enemyActionThread();
								_thread.start();
							}
						}, 3000);
					}
					
					// 海マップの表示
					displayMain();
				}
			});
		}
	}
	
	// ３行動ボタンのクリック時処理（攻撃）
	public class select3ButtonThread extends Thread {
		/**
		 * Resolves the attack on _finalizedButton: damages or sinks enemies there, removes decoys,
		 * turns that cell into STATUS_UZU2 and each neighbour into STATUS_UZU1, then reports and
		 * checks for a win.
		 */
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					ImageView _image = ((ImageView) _activity.findViewById(_activity.getResources().getIdentifier("hex_display"+_finalizedButton, "id", _activity.getPackageName())));

					boolean _enemy_hit = false;
					boolean _decoy1_hit = false;
					boolean _decoy2_hit = false;
					String _enemyName = null;
					
					// _item is the array from before the attack. delSeaMap and addSeaMap replace
					// the map entry, so the loop still walks every original item and never
					// revisits one re-added for a surviving enemy.
					String[] _item = (String[]) seaMap.get(_finalizedButton);
					for (int loop_i=0; loop_i<_item.length; loop_i++) {
						// With two enemy items on the cell, delEnemy runs twice and _enemyName
						// keeps the second result.
						if (_item[loop_i].substring(0,1).equals(ConstParam.STATUS_ENEMY)) {
							bgmCall(R.raw.defeat);
							_enemy_hit = true;
							
							// 敵チームを攻撃する
							delSeaMap(_finalizedButton, _item[loop_i]);

							// 敵を記録させる
							_enemyName = _enemyList.delEnemy(_finalizedButton);
							// 沈まなかった敵は海図に残す
							if (_enemyName == null) addSeaMap(_finalizedButton, _item[loop_i]);
						}
						else if (_item[loop_i].equals(ConstParam.STATUS_DECOY1)) {
							_decoy1_hit = true;
							
							// デコイを取り除く
							delSeaMap(_finalizedButton, _item[loop_i]);
						}
						else if (_item[loop_i].equals(ConstParam.STATUS_DECOY2)) {
							_decoy2_hit = true;
							
							// デコイを取り除く
							delSeaMap(_finalizedButton, _item[loop_i]);
						}
					}

					// 場を爆発に変更
					removeUseSeaMap(_finalizedButton);
					// The removal just above drops older whirlpools first, so the cell restarts at
					// STATUS_UZU2 instead of holding two stages.
					addSeaMap(_finalizedButton, ConstParam.STATUS_UZU2);
					
					boolean _search = false;
					String[] _nearHex = (String[]) ConstParam.nearButtonMap.get(_finalizedButton);
					for (int loop_k=0; loop_k<_nearHex.length; loop_k++) {
						String[] _nearItem = (String[]) seaMap.get(_nearHex[loop_k]);
						for (int loop_m=0; loop_m<_nearItem.length; loop_m++) {
							// _search is set when any neighbour holds an enemy, read before the
							// whirlpools are laid there.
							if (_nearItem[loop_m].substring(0,1).equals(ConstParam.STATUS_ENEMY)) {
								_search = true;
							}
						}
						// 場を渦に変更
						removeUseSeaMap(_nearHex[loop_k]);
						// Any older whirlpool on a neighbour is reset to STATUS_UZU1, even a
						// fresher STATUS_UZU2; neighbours keep their other items, enemies
						// included.
						addSeaMap(_nearHex[loop_k], ConstParam.STATUS_UZU1);
					}
					
					// 爆発領域の警戒度を上げる
					_enemyList.updateExplosionScore(_finalizedButton);

					if (_enemy_hit) {
						// A null name means the enemy on the hex was damaged but not sunk, so the
						// message omits a name.
						if (_enemyName == null) {
							// 対応者なし
							conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_27, _finalizedButton), _activity.getString(R.string.text_28));
						}
						else {
							// 対応者あり
							conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_27, _finalizedButton), _activity.getString(R.string.text_29, _enemyName));
						}
					}
					else {
						// A neighbouring enemy takes priority over the decoy messages, so striking
						// a decoy next to an enemy reports the near miss.
						if (_search) {
							// 察知したが失敗
							// ここで攻撃した場所に敵はいなかったことを表示する
							conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_27, _finalizedButton), _activity.getString(R.string.text_30));
						}
						else {
							if (_decoy1_hit) {
								// ここでデコイを見事になぎ払ったことを表示する
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_27, _finalizedButton), _activity.getString(R.string.text_31));
							}
							else if (_decoy2_hit) {
								// ここで見事奇襲が成功したことを表示する
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_27, _finalizedButton), _activity.getString(R.string.text_32));
							}
							else {
								// ここで爆発したが、敵は乗っていなかったことを表示する
								conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_27, _finalizedButton), _activity.getString(R.string.text_33));
							}
						}
					}

					// 敵が全滅したかチェックする
					if (_enemyList.sizeEnemy() == 0) {
						// ここでプレイヤーの勝ち（攻撃成功）を表示
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_34), _activity.getString(R.string.text_35));
						
						// Code 9 marks a win. Steps still queued are cancelled before leaving.
						bgmCall(R.raw.win);
						// This branch spends no action, schedules no enemy phase and does not
						// redraw; the score screen replaces the game after 2000 ms.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								handlerEnemy.removeCallbacksAndMessages(null);
								handler.removeCallbacksAndMessages(null);
								soundOff();
								((MainActivity) _activity).setScreenContent(R.layout.activity_score, 9, i_select);
							}
						}, 2000);
					}
					else {
						// ボタンの非活性
						ImageButton select3Button = (ImageButton) _activity.findViewById(R.id.select3Button);
						// The attack button stays out for the rest of the turn; the turn reset
						// gives it back its image and listener.
						select3Button.setImageBitmap(button_3_out);
						select3Button.setOnClickListener(null);

						// 攻撃済み
						i_remain--;
						b_attack = true;
						b_wait = i_remain <= 0;
						if (i_remain <= 0) {
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									enemyActionThread _thread = new enemyActionThread();
									_thread.start();
								}
							}, 3000);
						}
						
						// 海マップの表示
						displayMain();
					}
				}
			});
		}
	}
	
	
	// ４行動ボタンのクリック時処理（移動）
	public class select4ButtonThread extends Thread {
		public void run() {
			mHandler.post(new Runnable() {
				public void run() {
					// Staying on s_place still spends an action and still updates the move score
					// below.
					if (_finalizedButton.equals(s_place)) {
						// 同じマスの場合。次に進む
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_42), _activity.getString(R.string.text_43));
					}
					else {
						// 移動先の更新
						addSeaMap(_finalizedButton, ConstParam.STATUS_MYSELF);
						// The new cell already holds STATUS_MYSELF, and s_place still names the
						// old cell here; it changes only after the message, so this deletes from
						// where the player was.
						delSeaMap(s_place, ConstParam.STATUS_MYSELF);
						
						// 位置変更処理
						// 別のマスの場合。
						// ここで移動を完了したことを表示
						conv.displayConversationAdd(((TextView)_activity.findViewById(R.id.sampleText1)), ((TextView)_activity.findViewById(R.id.sampleText2)), _activity.getString(R.string.text_42), _activity.getString(R.string.text_44, _finalizedButton));

						s_place = _finalizedButton;
					}

					// スコアの置換
					_enemyList.updateMoveScore(s_place);
					
					// ボタンの初期化
					ImageButton select4Button = (ImageButton) _activity.findViewById(R.id.select4Button);
					select4Button.setImageBitmap(button_4_off);
					
					// 次の行動設定
					i_remain--;
					b_wait = i_remain <= 0;
					if (i_remain <= 0) {
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								enemyActionThread _thread = new enemyActionThread();
								_thread.start();
							}
						}, 3000);
					}
					
					// 海マップの表示
					displayMain();
				}
			});
		}
	}
	

	// メッセージ表示
	private void displayMessage(int _selectButton) {
		// Picks the banner for the action, Japanese only for the exact ja_JP locale and English
		// otherwise, and slides it from 450 to -450 pixels along x over 2500 ms. An action code
		// matching none of the four leaves the previous image.
		ImageView _overview = ((ImageView) _activity.findViewById(R.id.hex_overview));

		Locale locale = Locale.getDefault();
		if (locale.equals(Locale.JAPAN)) {
			if (_selectButton == ConstParam.ACTION_SEARCH) {
				_overview.setImageBitmap(action_sensor);
			}
			else if (_selectButton == ConstParam.ACTION_DECOY) {
				_overview.setImageBitmap(action_decoy);
			}
			else if (_selectButton == ConstParam.ACTION_ATTACK) {
				_overview.setImageBitmap(action_attack);
			}
			else if (_selectButton == ConstParam.ACTION_MOVE) {
				_overview.setImageBitmap(action_move);
			}
		}
		else {
			if (_selectButton == ConstParam.ACTION_SEARCH) {
				_overview.setImageBitmap(action_sensor_en);
			}
			else if (_selectButton == ConstParam.ACTION_DECOY) {
				_overview.setImageBitmap(action_decoy_en);
			}
			else if (_selectButton == ConstParam.ACTION_ATTACK) {
				_overview.setImageBitmap(action_attack_en);
			}
			else if (_selectButton == ConstParam.ACTION_MOVE) {
				_overview.setImageBitmap(action_move_en);
			}
		}
		_overview.setVisibility(View.VISIBLE);
		
		TranslateAnimation _translate = new TranslateAnimation(450, -450, 0, 0);
		_translate.setDuration(2500);
		_overview.startAnimation(_translate);
		
		// The view is hidden at once; Android still draws a child whose animation is running, so
		// the banner slides across and is gone when the animation ends.
		_overview.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onStop() {
		soundOff();
		// The steps queued on handler, handlerEnemy and mHandler run on, so the game goes on
		// where it was after a resume.
		if (bgm_main != null) {
			bgm_main.stop();
			bgm_main.release();
			bgm_main = null;
		}
		// bgm_effect holds only the newest effect player, and that one is stopped and released
		// here.
		if (bgm_effect != null) {
			bgm_effect.stop();
			bgm_effect.release();
			bgm_effect = null;
		}
	}
	
	@Override
	public void onPause() {
		// Releases the players; onResume creates a new main track, and each bgmCall creates its
		// own effect player.
		soundOff();
		if (bgm_main != null) {
			bgm_main.stop();
			bgm_main.release();
			bgm_main = null;
		}
		if (bgm_effect != null) {
			bgm_effect.stop();
			bgm_effect.release();
			bgm_effect = null;
		}
	}
	
	@Override
	public void onResume() {
		// Starts the track that matches the alert state directly, without the fade-in used
		// elsewhere. A track an enemy step started during the pause stops first.
		BgmUtil.bgmFadeOut(bgm_main);
		if (_enemyList.getAlartFlg()) {
			bgm_main = MediaPlayer.create(_activity, R.raw.alarm);
		}
		else {
			bgm_main = MediaPlayer.create(_activity, R.raw.thinking);
		}
		bgm_main.start();
	}
	
	@Override
	public void onDestroy() {
		// Same release as onPause and onStop; posts already queued are not cleared here.
		soundOff();
		if (bgm_main != null) {
			bgm_main.stop();
			bgm_main.release();
			bgm_main = null;
		}
		if (bgm_effect != null) {
			bgm_effect.stop();
			bgm_effect.release();
			bgm_effect = null;
		}
	}
	
	/**
	 * Maps a kind code to a display name: ENEMY1 and ENEMY2 give tricker, ENEMY3 and ENEMY4
	 * seacher, and every other code, ENEMY5 to ENEMY7 included, attacker.
	 */
	protected String getEnemyKindName(String s_kind) {
		if (s_kind.equals(ConstParam.STATUS_ENEMY1) || s_kind.equals(ConstParam.STATUS_ENEMY2)) return _activity.getString(R.string.tricker);
		else if (s_kind.equals(ConstParam.STATUS_ENEMY3) || s_kind.equals(ConstParam.STATUS_ENEMY4)) return _activity.getString(R.string.seacher);
		else return _activity.getString(R.string.attacker);
	}
	
	// 爆発動画
	private void explosionAnimation(AnimationDrawable _anim) {
		// Uses ten of the sixteen loaded frames, skipping 03, 06, 09, 12, 15 and 16, at 200 ms
		// each, so one run lasts 2000 ms and then stops.
		_anim.addFrame(frame01, 200);
		_anim.addFrame(frame02, 200);
		_anim.addFrame(frame04, 200);
		_anim.addFrame(frame05, 200);
		_anim.addFrame(frame07, 200);
		_anim.addFrame(frame08, 200);
		_anim.addFrame(frame10, 200);
		_anim.addFrame(frame11, 200);
		_anim.addFrame(frame13, 200);
		_anim.addFrame(frame14, 200);
		_anim.setOneShot(true);
	}
	
	/**
	 * Each runnable plays the id it was posted with, so calls less than 100 ms apart, such as
	 * defeat followed by win in select3ButtonThread, each play their own sound.
	 */
	private void bgmCall(int _id) {
		// Posted on handler, so clearing handler within 100 ms drops the sound before it starts.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				bgm_effect = MediaPlayer.create(_activity, _id);
				BgmUtil.bgmRing(bgm_effect);
			}
		}, 100);
	}
	
	// bgmの解放
	private void soundOff() {
		// Pauses and releases the main track, then drops the reference.
		if (bgm_main != null) {
			bgm_main.pause();
			bgm_main.release();
			bgm_main = null;
		}
	}
	
	/**
	 * Only the value 4 hides the rule image; every other value shows it.
	 */
	public void openHelpView(int in_bool) {
		if (in_bool == 4) {
			((ImageButton) _activity.findViewById(R.id.rule_view)).setVisibility(View.INVISIBLE);
		}
		else {
			((ImageButton) _activity.findViewById(R.id.rule_view)).setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returns false so touches are left unconsumed; input goes through the click listeners.
		return false;
	}

	/**
	 * b_alart is false outside the turn-reset block in enemyActionThread, so this returns false.
	 */
	@Override
	public boolean onClick(View v) {
		return b_alart;
	}
	
	// ルールの画像消す
	private final View.OnClickListener onClickCloseRule = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (chkClick()) {
				openHelpView(4);
			}
		}
	};
	
	/**
	 * Clearing mHandler as well drops player-action results and enemy phases that were posted but
	 * have not run yet.
	 */
	public void setScreenMenu() {
		// 保留中の行動と敵の手番を取り消す
		handler.removeCallbacksAndMessages(null);
		handlerEnemy.removeCallbacksAndMessages(null);
		mHandler.removeCallbacksAndMessages(null);
		soundOff();
		((MainActivity) _activity).setScreenContent(R.layout.activity_menu);
	}
}
