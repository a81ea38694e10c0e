/*
 * Builds and runs the stage-select menu. The constructor scales the fixed menu bitmaps once
 * through the shared Matrix. display() then puts them into the activity's views, wires the click
 * listeners and shows only as many stage buttons as the saved clear level allows. The level is
 * stored as a string under "CLEAR_LEVEL" in the private preferences file, and the clear popup's
 * Yes handler writes it back to "0". openRuleView and openClearView hide their panel for 4 and
 * show it for any other value. A stage click records its number in clickButton, plays a chime and
 * then asks MainActivity to switch to the game layout with that number.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Timer;

import jp.melvono.jyo_ta.com.BgmUtil;
import jp.melvono.jyo_ta.com.DefaultDisplay;
import jp.melvono.jyo_ta.com.DisplayHelper;

public class MenuDisplay extends DefaultDisplay {
	//	ログ情報	
	String TAG = "MenuDisplay";
	
	//	担当クラスの変数保持
	Activity _activity = null;
	
	/**
	 * Passed to every DisplayHelper.createBitmap call, so every menu image is produced with the
	 * same transform.
	 */
	Matrix _matrix = null;
	
	/**
	 * Built with the same activity and matrix, and drawn by display() on every call, so its panel
	 * is refreshed together with the menu.
	 */
	Product _product = null;
	
	Timer timer = new Timer();

	Handler handler = new Handler();
	
	//SEのID
	int _bgmId;
	
	//	メディアプレイヤー
	MediaPlayer bgm_click;
	
	/**
	 * Fetched again on each display() and each Yes click rather than once, so each read sees the
	 * latest committed value.
	 */
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	
	/**
	 * Written by onClickButton before the delayed screen switch reads it; it keeps its last value
	 * between clicks.
	 */
	int clickButton = 0;	//1から5まで
	
	
	/**
	 * Decodes the reusable bitmaps once, so repeated display() calls do not decode them again; the
	 * popup parts and the locked-stage image are instead created inside display() on every call.
	 */
	public MenuDisplay(Activity in_activity,Matrix in_matrix){
		_activity = in_activity;
		
		_matrix = in_matrix;
		
		//プロダクト通知をクラスの変数に代入
		_product = new Product(in_activity, in_matrix);
		
		//画像を代入
		base1 = DisplayHelper.createBitmap(_activity, R.drawable.base1, _matrix);
		base2 = DisplayHelper.createBitmap(_activity, R.drawable.base2, _matrix);
		base3 = DisplayHelper.createBitmap(_activity, R.drawable.base3, _matrix);
		base4 = DisplayHelper.createBitmap(_activity, R.drawable.base4, _matrix);

		rule_view_jp = DisplayHelper.createBitmap(_activity, R.drawable.rule_view_jp, _matrix);
		rule_view = DisplayHelper.createBitmap(_activity, R.drawable.rule_view, _matrix);
		
		menu_title = DisplayHelper.createBitmap(_activity, R.drawable.menu_title, _matrix);
		menu_clear_click = DisplayHelper.createBitmap(_activity, R.drawable.menu_clear_click, _matrix);
		menu_rule_click = DisplayHelper.createBitmap(_activity, R.drawable.menu_rule_click, _matrix);
		menu_rule_off = DisplayHelper.createBitmap(_activity, R.drawable.menu_rule_off, _matrix);
		menu_clear_off = DisplayHelper.createBitmap(_activity, R.drawable.menu_clear_off, _matrix);
		start_1_off = DisplayHelper.createBitmap(_activity, R.drawable.start_1_off, _matrix);
		start_2_off = DisplayHelper.createBitmap(_activity, R.drawable.start_2_off, _matrix);
		start_3_off = DisplayHelper.createBitmap(_activity, R.drawable.start_3_off, _matrix);
		start_4_off = DisplayHelper.createBitmap(_activity, R.drawable.start_4_off, _matrix);
		start_5_off = DisplayHelper.createBitmap(_activity, R.drawable.start_5_off, _matrix);
		start_1_click = DisplayHelper.createBitmap(_activity, R.drawable.start_1_click, _matrix);
		start_2_click = DisplayHelper.createBitmap(_activity, R.drawable.start_2_click, _matrix);
		start_3_click = DisplayHelper.createBitmap(_activity, R.drawable.start_3_click, _matrix);
		start_4_click = DisplayHelper.createBitmap(_activity, R.drawable.start_4_click, _matrix);
		start_5_click = DisplayHelper.createBitmap(_activity, R.drawable.start_5_click, _matrix);
		
		background_10 = DisplayHelper.createBitmap(_activity, R.drawable.background_10, _matrix);
	}
	public void setPreferences(){
	}
	//描画系処理ここから
	Bitmap base1;
	Bitmap base2;
	Bitmap base3;
	Bitmap base4;
	
	Bitmap rule_view_jp;
	Bitmap rule_view;
	
	Bitmap menu_title;
	Bitmap menu_clear_click;
	Bitmap menu_rule_click;
	Bitmap menu_rule_off;
	Bitmap menu_clear_off;
	Bitmap start_1_off;
	Bitmap start_2_off;
	Bitmap start_3_off;
	Bitmap start_4_off;
	Bitmap start_5_off;
	Bitmap start_1_click;
	Bitmap start_2_click;
	Bitmap start_3_click;
	Bitmap start_4_click;
	Bitmap start_5_click;
	
	Bitmap background_10;
	
	@Override
	public void display() {
		// Requires the menu layout to be the activity's content view, because each findViewById
		// result is cast and used directly.
		pref = _activity.getSharedPreferences(ConstParam.SAVEFILE_NAME, _activity.MODE_PRIVATE); 
		// When the key is absent, the default "0" gives level 0, so only stage 1 shows; stored
		// text that is not a decimal integer makes Integer.valueOf throw NumberFormatException.
		int clear_level = Integer.valueOf(pref.getString("CLEAR_LEVEL", "0"));
		
		//	背景画像設置
		
		((ImageView) _activity.findViewById(R.id.base1)).setImageBitmap(base1);
		((ImageView) _activity.findViewById(R.id.base2)).setImageBitmap(base2);
		((ImageView) _activity.findViewById(R.id.base3)).setImageBitmap(base3);
		((ImageView) _activity.findViewById(R.id.base4)).setImageBitmap(base4);

		// The promotion panel is drawn before the menu's own widgets.
		_product.display();
		//設定エリアクローズ
		openRuleView(4);
		((ImageView) _activity.findViewById(R.id.rule_view)).setOnClickListener(onClickCloseRule);
		Locale locale = Locale.getDefault();
		// Locale.equals needs language and country to both match ja_JP, so a default of plain "ja"
		// gets the non-Japanese rule image.
		if (locale.equals(Locale.JAPAN)) {
			((ImageView) _activity.findViewById(R.id.rule_view)).setImageBitmap(rule_view_jp);
		}else{
			((ImageView) _activity.findViewById(R.id.rule_view)).setImageBitmap(rule_view);
		}
		((ImageView) _activity.findViewById(R.id.title)).setImageBitmap(menu_title);
		
		// One local is reused for the Rule and Clear buttons; each button gets its unpressed image
		// here, and the open handlers switch it to the pressed image.
		ImageButton _image = (ImageButton) _activity.findViewById(R.id.rule);
		_image.setImageBitmap(menu_rule_off);
		_image.setOnClickListener(onClickRule);
		
		_image = (ImageButton) _activity.findViewById(R.id.clear);
		_image.setImageBitmap(menu_clear_off);
		_image.setOnClickListener(onClickClear);
		
		((ImageView) _activity.findViewById(R.id.clear_view)).setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.clear_view, _matrix));
		((ImageView) _activity.findViewById(R.id.clear_space)).setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.clear_space, _matrix));
		((ImageView) _activity.findViewById(R.id.yes_no_space)).setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.yes_no_space, _matrix));
		
		// Yes and No share the same yes_no image; only the TextViews set below tell them apart.
		ImageButton _clear_yes = (ImageButton) _activity.findViewById(R.id.clear_yes_button);
		_clear_yes.setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.yes_no, _matrix));
		_clear_yes.setOnClickListener(onClickClearYes);
		ImageButton _clear_no = (ImageButton) _activity.findViewById(R.id.clear_no_button);
		_clear_no.setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.yes_no, _matrix));
		_clear_no.setOnClickListener(onClickClearNo);
		TextView clear_text_word = (TextView) _activity.findViewById(R.id.clear_text);
		clear_text_word.setText(_activity.getString(R.string.clear_text));
		TextView clear_yes_text_word = (TextView) _activity.findViewById(R.id.clear_yes_text);
		clear_yes_text_word.setText(_activity.getString(R.string.clear_yes_text));
		TextView clear_no_text_word = (TextView) _activity.findViewById(R.id.clear_no_text);
		clear_no_text_word.setText(_activity.getString(R.string.clear_no_text));
		//クリア選択ポップアップを消す
		FrameLayout v = (FrameLayout) _activity.findViewById(R.id.clear_layout);
		// Hidden on every display() so the popup always starts closed, whatever state the view was
		// left in.
		v.setVisibility(View.INVISIBLE);
		
		//	スタートボタン描画
		//	1ステージ目は常にアクティブ
		ImageButton startButton = (ImageButton) _activity.findViewById(R.id.start_1);
		startButton.setImageBitmap(start_1_off);
		startButton.setOnClickListener(onClickButton);
		ImageButton image = (ImageButton) _activity.findViewById(R.id.start_1);
		// Slides in from 100 px left over one second; each later stage starts 100 px farther out
		// with the same duration, so with clear_level 3 the buttons start at -100, -200, -300 and
		// -400 and all arrive at the same moment.
		TranslateAnimation animation = new TranslateAnimation(-100, 0, 0, 0);
		animation.setDuration(1000);
		image.startAnimation(animation);
		//	2ステージ目：一度クリアした後に選択可能
		startButton = (ImageButton) _activity.findViewById(R.id.start_2);
		// Stage n is unlocked when clear_level is at least n-1: for example clear_level 2 shows
		// stages 1 to 3 and hides 4 and 5.
		if (clear_level > 0) {
			startButton.setOnClickListener(onClickButton);
			startButton.setImageBitmap(start_2_off);
			image = (ImageButton) _activity.findViewById(R.id.start_2);
			animation = new TranslateAnimation(-200, 0, 0, 0);
			animation.setDuration(1000);
			image.startAnimation(animation);
			// Set explicitly because an earlier display() or a Yes click may have left this button
			// INVISIBLE.
			image.setVisibility(View.VISIBLE);
		}else{
			// A locked stage gets no listener in this branch and is hidden.
			startButton.setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.score_title, _matrix));
			startButton.setVisibility(View.INVISIBLE);
		}
		startButton = (ImageButton) _activity.findViewById(R.id.start_3);
		if (clear_level > 1) {
			startButton.setOnClickListener(onClickButton);
			startButton.setImageBitmap(start_3_off);
			image = (ImageButton) _activity.findViewById(R.id.start_3);
			animation = new TranslateAnimation(-300, 0, 0, 0);
			animation.setDuration(1000);
			image.startAnimation(animation);
			image.setVisibility(View.VISIBLE);
		}else{
			startButton.setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.score_title, _matrix));
			startButton.setVisibility(View.INVISIBLE);
		}
		startButton = (ImageButton) _activity.findViewById(R.id.start_4);
		if (clear_level > 2) {
			startButton.setOnClickListener(onClickButton);
			startButton.setImageBitmap(start_4_off);
			image = (ImageButton) _activity.findViewById(R.id.start_4);
			animation = new TranslateAnimation(-400, 0, 0, 0);
			animation.setDuration(1000);
			image.startAnimation(animation);
			image.setVisibility(View.VISIBLE);
		}else{
			startButton.setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.score_title, _matrix));
			startButton.setVisibility(View.INVISIBLE);
		}
		startButton = (ImageButton) _activity.findViewById(R.id.start_5);
		if (clear_level > 3) {
			startButton.setOnClickListener(onClickButton);
			startButton.setImageBitmap(start_5_off);
			image = (ImageButton) _activity.findViewById(R.id.start_5);
			animation = new TranslateAnimation(-500, 0, 0, 0);
			animation.setDuration(1000);
			image.startAnimation(animation);
			image.setVisibility(View.VISIBLE);
		}else{
			startButton.setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.score_title, _matrix));
			startButton.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * The runnable reads the field _bgmId when it runs, not when it is posted, so two calls within
	 * 100 ms both play the newer id; each play also creates a new MediaPlayer and replaces the
	 * bgm_click reference.
	 */
	private void bgmCall(int _id){					//SEを鳴らす
		_bgmId = _id;
		
		handler.postDelayed(new Runnable() {
			@Override
			public void run(){
				bgm_click = MediaPlayer.create(_activity, _bgmId);
				BgmUtil.bgmRing(bgm_click);
			}
		}, 100);
	}
		
	//	クリック処理ここから
	public final View.OnClickListener onClickButton = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing happens unless chkClick(), inherited from DefaultDisplay, returns true.
			if (chkClick()) {
				switch (v.getId()) {
				case R.id.start_1:
					ImageButton startButton = (ImageButton) _activity.findViewById(R.id.start_1);
					startButton.setImageBitmap(start_1_click);
					// Each case stores the stage number 1 to 5; an id outside these cases leaves
					// the previous value in place.
					clickButton = 1;
					break;
				case R.id.start_2:
					startButton = (ImageButton) _activity.findViewById(R.id.start_2);
					startButton.setImageBitmap(start_2_click);
					clickButton = 2;
					break;
				case R.id.start_3:
					startButton = (ImageButton) _activity.findViewById(R.id.start_3);
					startButton.setImageBitmap(start_3_click);
					clickButton = 3;
					break;
				case R.id.start_4:
					startButton = (ImageButton) _activity.findViewById(R.id.start_4);
					startButton.setImageBitmap(start_4_click);
					clickButton = 4;
					break;
				case R.id.start_5:
					startButton = (ImageButton) _activity.findViewById(R.id.start_5);
					startButton.setImageBitmap(start_5_click);
					clickButton = 5;
					break;
				}
				bgmCall(R.raw.chaim);
				// Posted with the same 100 ms delay as the chime but after it, so on the same
				// handler the screen switch runs no earlier than the chime.
				handler.postDelayed( new Runnable(){
					@SuppressWarnings("static-access")
					@Override
					public void run(){
						((MainActivity) _activity).setScreenContent(R.layout.activity_game, clickButton);						
					}
				}, 100);
			}
		}
	};
	/**
	 * Opens the rule panel; any value other than 4 shows it.
	 */
	public final View.OnClickListener onClickRule = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openRuleView(0);
		}
	};
	/**
	 * Tapping the rule image closes the panel again.
	 */
	public final View.OnClickListener onClickCloseRule = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openRuleView(4);
		}
	};
	/**
	 * Opens the reset confirmation popup.
	 */
	public final View.OnClickListener onClickClear = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openClearView(0);
		}
	};
	/**
	 * Dismisses the popup without touching the saved level.
	 */
	public final View.OnClickListener onClickClearNo = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			openClearView(4);
		}
	};
	/**
	 * Resets progress: commit() writes "0" synchronously, so the next display() reads level 0. The
	 * stage row is then put into the state display() shows for level 0, without reloading the
	 * layout.
	 */
	public final View.OnClickListener onClickClearYes = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Toast.makeText(_activity, _activity.getString(R.string.clear), Toast.LENGTH_SHORT).show();
			int _level1 = 0;
			ImageButton _image = (ImageButton) _activity.findViewById(R.id.clear);
			// The pressed image is kept for one second and restored by the delayed runnable below.
			_image.setImageBitmap(menu_clear_click);
			
	        //クリア情報を登録
	        pref = _activity.getSharedPreferences(ConstParam.SAVEFILE_NAME, _activity.MODE_PRIVATE);
			editor = pref.edit();
			
	        editor.putString("CLEAR_LEVEL",String.valueOf(_level1));
	        //設定の更新(保存？)
	        editor.commit();
	        v.postInvalidate();
	        
			//スタートボタンを1ステージ目のみに戻す
			ImageButton startButton = (ImageButton) _activity.findViewById(R.id.start_1);
			TranslateAnimation animation = new TranslateAnimation(-100, 0, 0, 0);
			animation.setDuration(1000);
			// Only stage 1 replays its slide-in; stages 2 to 5 are simply hidden.
			startButton.startAnimation(animation);
			
			startButton = (ImageButton) _activity.findViewById(R.id.start_2);
			startButton.setVisibility(View.INVISIBLE);
			startButton = (ImageButton) _activity.findViewById(R.id.start_3);
			startButton.setVisibility(View.INVISIBLE);
			startButton = (ImageButton) _activity.findViewById(R.id.start_4);
			startButton.setVisibility(View.INVISIBLE);
			startButton = (ImageButton) _activity.findViewById(R.id.start_5);
			startButton.setVisibility(View.INVISIBLE);
			
			//クリア選択ポップアップを消す
			FrameLayout v1 = (FrameLayout) _activity.findViewById(R.id.clear_layout);
			v1.setVisibility(View.INVISIBLE);

			// Restores the Clear image after 1000 ms; if the popup is reopened within that second,
			// this overwrites the pressed image it set.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					ImageButton _image = (ImageButton) _activity.findViewById(R.id.clear);
					_image.setImageBitmap(menu_clear_off);
				}
			}, 1000);
		}
	};
	//	ポップアップの設定画面表示
	public void openClearView(int in_bool){
		// Any in_bool other than 4 shows the popup, so 0 and any other number act the same.
		if (in_bool == 4) {
			FrameLayout fl = (FrameLayout) _activity.findViewById(R.id.clear_layout);
			fl.setVisibility(View.INVISIBLE);
			ImageButton _image = (ImageButton) _activity.findViewById(R.id.clear);
			_image.setImageBitmap(menu_clear_off);
		}else{
			FrameLayout fl = (FrameLayout) _activity.findViewById(R.id.clear_layout);
			fl.setVisibility(View.VISIBLE);
			ImageButton _image = (ImageButton) _activity.findViewById(R.id.clear);
			_image.setImageBitmap(menu_clear_click);
		}
	}
	public void openRuleView(int in_bool){
		// Follows the same rule as openClearView for the rule_scroll panel; display() calls it
		// with 4 so the menu starts with the panel closed.
		if (in_bool == 4) {
			ScrollView sl = (ScrollView) _activity.findViewById(R.id.rule_scroll);
			sl.setVisibility(View.INVISIBLE);
			ImageButton _image = (ImageButton) _activity.findViewById(R.id.rule);
			_image.setImageBitmap(menu_rule_off);
		}else{
			ScrollView sl = (ScrollView) _activity.findViewById(R.id.rule_scroll);
			sl.setVisibility(View.VISIBLE);
			ImageButton _image = (ImageButton) _activity.findViewById(R.id.rule);
			_image.setImageBitmap(menu_rule_click);
		}
	}
	/**
	 * Only the four background ImageViews are cleared; the bitmap fields keep their references.
	 */
	@Override
	public void onDestroy() {
		//	背景画像を解放する
		((ImageView) _activity.findViewById(R.id.base1)).setImageDrawable(null);
		((ImageView) _activity.findViewById(R.id.base2)).setImageDrawable(null);
		((ImageView) _activity.findViewById(R.id.base3)).setImageDrawable(null);
		((ImageView) _activity.findViewById(R.id.base4)).setImageDrawable(null);
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onResume() {		
		
	}

	@Override
	public void onPause() {

	}
	/**
	 * Returns false for every view; the menu's clicks go through the View.OnClickListener fields
	 * instead.
	 */
	@Override
	public boolean onClick(View arg0) {
		return false;
	}
	/**
	 * Returns false for every event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

}
