/*
 * Shows the end-of-game result screen. It fills in the background and button images, plays a
 * result jingle, prints the chosen level and a level-up message, and saves the cleared level in
 * shared preferences. The caller sets the outcome and level with setPreferences and then calls
 * display. display reads CLEAR_LEVEL, may raise it by one on a win, and writes it back. The menu
 * and restart buttons first show their pressed image. Half a second later they show an
 * interstitial ad and ask MainActivity to switch layout.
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
import android.widget.ImageView;
import android.widget.TextView;

import jp.melvono.jyo_ta.com.BgmUtil;
import jp.melvono.jyo_ta.com.DefaultDisplay;
import jp.melvono.jyo_ta.com.DisplayHelper;

import net.nend.android.NendAdInterstitial;

public class ScoreDisplay extends DefaultDisplay{
	String TAG = "ScoreDisplay";
	
	Activity _activity = null;

	Matrix _matrix = null;
	Product _product = null;
	
	/**
	 * Bitmaps are decoded and scaled through _matrix once, in the constructor, and reused each
	 * time display runs.
	 */
	Bitmap base1;
	Bitmap base2;
	Bitmap base3;
	Bitmap base4;
	Bitmap score_menu;
	Bitmap score_menu_click;
	Bitmap score_restart;
	Bitmap score_restart_click;
	
	/**
	 * Level number the player chose; it is shown in the result text and passed back to the game on
	 * restart.
	 */
	private int selectButton = 0;
	/**
	 * Outcome code read by display; see the code list there.
	 */
	private int resultData = 0;
	
    MediaPlayer bgm_result;

    
    SharedPreferences pref;
    SharedPreferences.Editor editor;

	public ScoreDisplay(Activity in_activity, Matrix in_matrix){
		super();
		_activity = in_activity;
		_matrix = in_matrix;
		_product = new Product(in_activity, in_matrix);
		base1  = DisplayHelper.createBitmap(_activity, R.drawable.base1, _matrix);
		base2  = DisplayHelper.createBitmap(_activity, R.drawable.base2, _matrix);
		base3  = DisplayHelper.createBitmap(_activity, R.drawable.base3, _matrix);
		base4  = DisplayHelper.createBitmap(_activity, R.drawable.base4, _matrix);
		score_menu = DisplayHelper.createBitmap(_activity,R.drawable.score_menu, _matrix);
		score_menu_click = DisplayHelper.createBitmap(_activity,R.drawable.score_menu_click, _matrix);
		score_restart = DisplayHelper.createBitmap(_activity,R.drawable.score_restart, _matrix);
		score_restart_click = DisplayHelper.createBitmap(_activity,R.drawable.score_restart_click, _matrix);
	}
	
	/**
	 * Must be called before display. Otherwise both fields stay 0, and display treats the round as
	 * a loss on level 0.
	 */
	public void setPreferences(int in_result, int in_selectButton){
		resultData = in_result;
		selectButton = in_selectButton;
	}
	
	@Override    
	public void display(){
		TextView text = (TextView)_activity.findViewById(R.id.titleText);
		text.setText(_activity.getString(R.string.result));
		
		((ImageView)(_activity.findViewById(R.id.base1))).setImageBitmap(base1);
		((ImageView)(_activity.findViewById(R.id.base2))).setImageBitmap(base2);
		((ImageView)(_activity.findViewById(R.id.base3))).setImageBitmap(base3);
		((ImageView)(_activity.findViewById(R.id.base4))).setImageBitmap(base4);

		_product.display();
		
		((ImageView)(_activity.findViewById(R.id.restart))).setImageBitmap(score_restart);
		((ImageView)(_activity.findViewById(R.id.restart))).setOnClickListener(onClickRestart);
		((ImageView)(_activity.findViewById(R.id.menu))).setImageBitmap(score_menu);
		((ImageView)(_activity.findViewById(R.id.menu))).setOnClickListener(onClickMenu);

        // プリファレンスファイルを取得
        pref = _activity.getSharedPreferences(_activity.getString(R.string.file_name), _activity.MODE_PRIVATE);
        // The level is stored as a string. A missing key reads as "0", so a first run starts from
        // level 0.
        int clear_level = Integer.valueOf(pref.getString("CLEAR_LEVEL", "0"));
        
        // 結果コード: 9 = 勝利, 1 = 時間切れ, 0 = 敗北
		String lank = "";
        if(resultData == 9){
        	lank = "win";
        	bgm_result = MediaPlayer.create(_activity, R.raw.excellente);
        }
        else if(resultData == 1){
        	lank = "timeup";
        	bgm_result = MediaPlayer.create(_activity, R.raw.terrible);
        }
        else if(resultData == 0){
        	lank = "lose";
        	bgm_result = MediaPlayer.create(_activity, R.raw.terrible);
        }
        
        // The drawable is looked up by name at run time, so drawables named win, timeup and lose
        // must exist in the app package.
        _activity.findViewById(R.id.result_lank).setBackgroundResource(_activity.getResources().getIdentifier(lank, "drawable", _activity.getPackageName()));
        BgmUtil.bgmRing(bgm_result);
        
		// result_1 is a format string filled with the selected level number.
		String result = _activity.getString(R.string.result_1, selectButton);

		TextView result_word = (TextView)_activity.findViewById(R.id.textView1);
		result_word.setText(result);
		
		String levelup;
		if(resultData == 9){
			// Each branch raises clear_level by exactly one step and shows the next level. For
			// example, clear_level 0 and selectButton 1 give clear_level 1 and a message argument
			// of 2. clear_level 0 and selectButton 3 also give only 1.
			if( selectButton == 1 && clear_level < selectButton ){
				clear_level +=1;
				levelup = _activity.getString(R.string.levelup_1, clear_level+1);
			}
			else if( selectButton == 2 && clear_level < selectButton ){
				clear_level +=1;
				levelup = _activity.getString(R.string.levelup_1, clear_level+1);
			}
			else if( selectButton == 3 && clear_level < selectButton ){
				clear_level +=1;
				levelup = _activity.getString(R.string.levelup_1, clear_level+1);
			}
			else if( selectButton == 4 && clear_level < selectButton ){
				clear_level +=1;
				levelup = _activity.getString(R.string.levelup_1, clear_level+1);
			}
			else if( selectButton == 5 && clear_level < selectButton ){
				clear_level +=1;
				levelup = _activity.getString(R.string.levelup_1, clear_level+1);
			}else{
				// A win that raises nothing gets this text, either because the level was already
				// cleared or because selectButton is outside 1 to 5.
				levelup = _activity.getString(R.string.text_34);
			}
		}
		else
		{
			// Time-up and loss share one message and never change the level.
			levelup = _activity.getString(R.string.levelup_3);
		}

		TextView result_levelup = (TextView)_activity.findViewById(R.id.textView2);
		result_levelup.setText(levelup);
		
		
		// クリアレベルをプリファレンスに保存
		pref = _activity.getSharedPreferences(_activity.getString(R.string.file_name), _activity.MODE_PRIVATE);
		editor = pref.edit();
		// The value is written back even when unchanged. commit writes synchronously before
		// display returns.
		editor.putString("CLEAR_LEVEL", String.valueOf(clear_level));
		editor.commit();
		
	}

	public boolean onTouchEvent(MotionEvent ev){
		return false;
	}
	
	public void onPause(){
		
	}
	
	public void onStop(){
		
	}
	
	/**
	 * Detaches the background bitmaps from their views so the views no longer hold them.
	 */
	public void onDestroy(){
		((ImageView)(_activity.findViewById(R.id.base1))).setImageDrawable(null);
		((ImageView)(_activity.findViewById(R.id.base2))).setImageDrawable(null);
		((ImageView)(_activity.findViewById(R.id.base3))).setImageDrawable(null);
		((ImageView)(_activity.findViewById(R.id.base4))).setImageDrawable(null);
		return;
	}

	public void onResume(){

	}
	
	@Override
	public boolean onClick(View view){
		return false;
	}
	
	
	final public View.OnClickListener onClickMenu = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			((ImageView)(_activity.findViewById(R.id.menu))).setImageBitmap(score_menu_click);
			
			// A Handler built in a click callback binds to the UI thread's looper. The delayed
			// Runnable therefore runs on the UI thread, where layouts may be swapped, and the 500
			// ms lets the pressed image show first.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
                public void run() {
                	NendAdInterstitial.showAd(_activity);
                	((MainActivity)_activity).setScreenContent(R.layout.activity_menu);
                }
            }, 500);
		}
	};
	
	/**
	 * Same sequence as the menu button, but it passes selectButton so the game restarts on the
	 * same level.
	 */
	final public View.OnClickListener onClickRestart = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((ImageView)(_activity.findViewById(R.id.restart))).setImageBitmap(score_restart_click);
			
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
                public void run() {
                	NendAdInterstitial.showAd(_activity);
                	((MainActivity)_activity).setScreenContent(R.layout.activity_game, selectButton);
                }
            }, 500);
		}
	};
	
}
