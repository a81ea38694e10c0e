/*
 * Runs the whole game as one activity that switches between four screens (top, menu, score and
 * game). Each switch changes the content view and hands control to a matching display object. All
 * four displays are built once in onCreate and share one scaling Matrix. setScreenContent records
 * the screen id and picks the display. Touches, clicks and lifecycle callbacks go to the current
 * _display. The options menu is rebuilt from _screenId each time it is shown, with Japanese or
 * English labels.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import java.util.Locale;

import jp.melvono.jyo_ta.com.BaseActivity;
import jp.melvono.jyo_ta.com.DefaultDisplay;
import jp.melvono.jyo_ta.com.DisplayHelper;

import net.nend.android.NendAdInterstitial;

public class MainActivity extends BaseActivity{
	// 共通メニューのID
	private static final int ID_CLEAR = Menu.FIRST;
	/**
	 * The ids only need to be distinct; onOptionsItemSelected matches items against these same
	 * constants.
	 */
	private static final int ID_MENU = Menu.FIRST+2;
	private static final int ID_HELP = Menu.FIRST+4;
	private static final int ID_GAMEMENU = Menu.FIRST+5;
	private static final int ID_RULE = Menu.FIRST+7;

	String[] _question;
	/**
	 * Holds the display of the current screen; it is set by the setScreenContent call in onCreate,
	 * before onResume and the other callbacks forward to it.
	 */
	DefaultDisplay _display = null;
	TopDisplay _topDisplay = null;
	MenuDisplay _menuDisplay = null;
	ScoreDisplay _scoreDisplay = null;
	GameDisplay _gameDisplay = null;
	// 結果を退避
	private int _result = 0;
	// 画面IDを退避
	private int _screenId = 0;
	// ボタンIDを退避
	private int _selectButton = 0;
	// スケール設定
	Matrix _matrix = null;
	
	/** 
	 * onCreate
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトルバーなし
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 縦画面固定
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// ディスプレイスケール設定
		DisplayHelper _dh = new DisplayHelper();
		_matrix = new Matrix();
		// One matrix is filled here and given to all four displays, so they share the same
		// scaling.
		_dh.postScale(this, _matrix);
		
		// レイアウト適用
		_topDisplay = new TopDisplay(this, _matrix);
		_menuDisplay = new MenuDisplay(this, _matrix);
		_scoreDisplay = new ScoreDisplay(this, _matrix);
        _gameDisplay = new GameDisplay(this, _matrix);
		// Starting on the top screen also sets _display, which the lifecycle callbacks need.
		setScreenContent(R.layout.activity_top);
		
		// NEND広告取得
		NendAdInterstitial.loadAd(getApplicationContext() ,getResources().getString(R.string.apiKeyIts), getResources().getInteger(R.integer.spotIDIts));
	}

	/** 
	 * メニュー作成
	 * 引数:menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/** 
	 * メニュー表示指定
	 * 引数:menu
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean ret = super.onPrepareOptionsMenu(menu);
		// Clearing first keeps old items from piling up, so only the current screen's items show;
		// the top screen gets none.
		menu.clear();
		
		// デフォルトロケールを取得
		Locale locale = Locale.getDefault();
		// 日本語の場合は、
		if (locale.equals(Locale.JAPAN)) {
			// Locale.JAPAN is ja_JP, and equals compares the whole locale, so Japanese with any
			// other country gets the English labels.
			if(_screenId == R.layout.activity_menu){
				menu.add(Menu.NONE, ID_CLEAR,  Menu.NONE, "データ削除");
				menu.add(Menu.NONE, ID_RULE,  Menu.NONE, "ルール");
			}
			else if(_screenId == R.layout.activity_score){
				menu.add(Menu.NONE, ID_MENU,  Menu.NONE, "メニューに戻る");
			}
			else if(_screenId == R.layout.activity_game){
				menu.add(Menu.NONE, ID_GAMEMENU,  Menu.NONE, "メニューに戻る");
				menu.add(Menu.NONE, ID_HELP,  Menu.NONE, "ヘルプ");
			}
		}
		// 上記以外の言語・国の場合は、
		else {
			if(_screenId == R.layout.activity_menu){
				menu.add(Menu.NONE, ID_CLEAR,  Menu.NONE, "RecordClear");
				menu.add(Menu.NONE, ID_RULE,  Menu.NONE, "RuleView");
			}
			else if(_screenId == R.layout.activity_score){
				menu.add(Menu.NONE, ID_MENU,  Menu.NONE, "ReturnMenu");
			}
			else if(_screenId == R.layout.activity_game){
				menu.add(Menu.NONE, ID_GAMEMENU,  Menu.NONE, "ReturnMenu");
				menu.add(Menu.NONE, ID_HELP,  Menu.NONE, "HelpView");
			}
		}

		return ret;
	}

	/** 
	 * ItemSelect時
	 * 引数:menuItem
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		// The casts in these cases expect the current display type; clear and rule are added only
		// on the menu screen, help and game-menu only on the game screen.
		case ID_CLEAR:
			((MenuDisplay)_display).openClearView(0);
			break;
		case ID_RULE:
			((MenuDisplay)_display).openRuleView(0);
			break;
		case ID_MENU:
			// The interstitial loaded in onCreate is shown when going from the score screen back
			// to the menu.
			NendAdInterstitial.showAd(MainActivity.this); // 広告表示
			setScreenContent(R.layout.activity_menu);
			break;
		case ID_HELP:
			((GameDisplay)_display).openHelpView(0);
			break;
		case ID_GAMEMENU:
			((GameDisplay)_display).setScreenMenu();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}

	
	// 画面設定共通処理（スコア用）
	public void setScreenContent(int in_screenId,int in_result,int in_selectButton){
		// The overloads store their values and then switch screens; the one-argument form reuses
		// whatever was stored last, such as the selected button from an earlier call.
		_result = in_result;
		_selectButton = in_selectButton;
		setScreenContent(in_screenId);
	}

	// 画面設定共通処理（メニュー用）
	public void setScreenContent(int in_screenId,int in_selectButton){
		_selectButton = in_selectButton;
		setScreenContent(in_screenId);
	}
	
	// 画面設定共通処理
	public void setScreenContent(int in_screenId){
		_screenId = in_screenId;
		// The new layout is set before the display is chosen and display() is called.
		setContentView(_screenId);
		
		switch (_screenId) {
		case R.layout.activity_game:
			_display = _gameDisplay;
			((GameDisplay)_display).setPreferences(_selectButton);
			_display.display();
			break;
		case R.layout.activity_menu:
			_display = _menuDisplay;
			((MenuDisplay)_display).setPreferences();
			_display.display();
			break;
		case R.layout.activity_score:
			_display = _scoreDisplay;
			((ScoreDisplay)_display).setPreferences(_result,_selectButton);
			_display.display();
			break;
		case R.layout.activity_top:
			_display = _topDisplay;
			((TopDisplay)_display).setPreferences();
			_display.display();
			break;
		// An id outside the four cases still changes the layout but leaves _display pointing at
		// the previous screen.
		default:
			break;
		}
	}

    /**
     * 画面タッチ処理
     */
	@Override
	public boolean  onTouchEvent(MotionEvent ev) {
		// Touch handling belongs entirely to the current screen's display.
		return _display.onTouchEvent(ev);
    }
	
    /**
     * ボタンタッチ処理
     */
	public boolean  onClick(View view) {
		return _display.onClick(view);
    }
	
    /**
     * アクティビティ一時停止時の処理
     */
	@Override
	public void onPause(){
		super.onPause();
		// The platform call runs first, then the current display gets its own pause.
		_display.onPause();
	}

    /**
     * アクティビティ再開時処理
     */
	@Override
	public void onResume(){
		super.onResume();
		_display.onResume();
	}
	
    /**
     * アクティビティ表示終了時の処理
     */
	@Override
	public void onStop(){
		super.onStop();
		_display.onStop();
	}

    /**
     * アクティビティ破棄時の処理
     */
	@Override
	public void onDestroy(){
		super.onDestroy();
		_display.onDestroy();
	}
}
