/*
 * Runs the opening splash screen. It first loads CSV data into the database through
 * DatabaseHelper. It then fades in a title image chosen by the device locale. After 1.5 seconds it
 * switches to the menu layout.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.Locale;

import jp.melvono.jyo_ta.com.DefaultDisplay;
import jp.melvono.jyo_ta.com.DisplayHelper;

public class TopDisplay extends DefaultDisplay {
	String TAG = "TopDisplay";
	Activity _activity = null;

	Matrix _matrix = null;
	Bitmap bitmap = null;
    
	private SQLiteDatabase db;

	public TopDisplay(Activity in_activity, Matrix in_matrix){
		super();
		_activity = in_activity;
		_matrix = in_matrix;
	}
	
	public void setPreferences(){
	}
	
	@Override    
	public void display(){

		// DB処理
		DatabaseHelper dbHelper = new DatabaseHelper(_activity);
		// The database is opened writable only for the CSV load and closed before any UI work
		// starts.
		db = dbHelper.getWritableDatabase();
		dbHelper.setCSVtoDB(_activity,db);
		dbHelper.close();
		db.close();
		db = null;
		
		// Fades from fully transparent to opaque over 500 ms; the bitmap is set just after the
		// animation starts.
		AlphaAnimation alpha = new AlphaAnimation(0,1);
	    alpha.setDuration(500);
		ImageView image = ((ImageView)(_activity.findViewById(R.id.top)));
		image.startAnimation(alpha);
        Locale locale = Locale.getDefault();
		// Locale.equals compares language, country and variant. Only exactly ja_JP gets the
		// Japanese image; any other locale, even other Japanese ones, gets top_en.
		if( locale.equals(Locale.JAPAN)){
			bitmap  = DisplayHelper.createBitmap(_activity, R.drawable.top, _matrix);
		}else{
			bitmap  = DisplayHelper.createBitmap(_activity, R.drawable.top_en, _matrix);
		}
		image.setImageBitmap(bitmap);
		Handler handler = new Handler();
		// The 1500 ms is counted from display and does not wait on the animation; it runs on the
		// thread that called display.
		handler.postDelayed(new Runnable() {
			public void run() {
				((MainActivity)_activity).setScreenContent(R.layout.activity_menu);
			}
		}, 1500);
		
	}

	public boolean onTouchEvent(MotionEvent ev){
		
		return false;
	}
	
	public void onPause(){
		
	}
	
	public void onStop(){
		
	}
	
	/**
	 * Detaches the title bitmap from its view.
	 */
	public void onDestroy(){
		((ImageView)(_activity.findViewById(R.id.top))).setImageDrawable(null);
		return;
	}

	public void onResume(){

	}
	
	@Override
	public boolean onClick(View view){
		return false;
	}
	
}
