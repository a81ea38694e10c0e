/*
 * Draws the promotion panel on the menu and opens outside pages from its two buttons. MenuDisplay
 * builds one Product in its constructor and calls display() on every menu display. Each button,
 * after passing chkClick(), shows its pressed image. After 500 ms it restores the normal image and
 * fires an ACTION_VIEW intent. The review button opens the app's store page; the share button
 * builds a tweet intent, but only when the Twitter app is installed.
 */
package jp.melvono.jyo_ta.SubmarineAttack;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;

import jp.melvono.jyo_ta.com.DefaultDisplay;
import jp.melvono.jyo_ta.com.DisplayHelper;

public class Product extends DefaultDisplay{
	//	担当クラスの変数保持
	Activity _activity = null;
	
	Matrix _matrix = null;
	
	Handler handler = new Handler();
	
	Timer timer = new Timer();
	
	/**
	 * Decodes the button and frame bitmaps once; display() decodes product_base and product_title
	 * again on each call and does not use these fields for them.
	 */
	public Product(Activity in_activity,Matrix in_matrix){
		_activity = in_activity;
		
		_matrix = in_matrix;
		
		appliBase = DisplayHelper.createBitmap(_activity, R.drawable.product_logo_base, _matrix);
		productBackground = DisplayHelper.createBitmap(_activity, R.drawable.product_base, _matrix);
		
		review = DisplayHelper.createBitmap(_activity, R.drawable.review, _matrix);
		review_click = DisplayHelper.createBitmap(_activity, R.drawable.review_click, _matrix);
		twitter = DisplayHelper.createBitmap(_activity, R.drawable.twitter, _matrix);
		twitter_click = DisplayHelper.createBitmap(_activity, R.drawable.twitter_click, _matrix);
	}
	Bitmap productBaseImage;
	Bitmap appliBase;
	Bitmap productBackground;
	
	Bitmap review;
	Bitmap review_click;
	Bitmap twitter;
	Bitmap twitter_click;
	//	描画系処理ここから
	@Override
	public void display() {
		
		((ImageView) _activity.findViewById(R.id.product_base)).setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.product_base, _matrix));
		((ImageView) _activity.findViewById(R.id.product_title)).setImageBitmap(DisplayHelper.createBitmap(_activity, R.drawable.product_title, _matrix));

		// Both buttons are plain ImageViews, so the pressed look comes only from swapping bitmaps
		// in the listeners.
		ImageView _review_btn = (ImageView) _activity.findViewById(R.id.review_btn);
		_review_btn.setImageBitmap(review);
		_review_btn.setOnClickListener(onClickReview);
		ImageView _twitter_btn = (ImageView) _activity.findViewById(R.id.twitter_btn);
		_twitter_btn.setImageBitmap(twitter);
		_twitter_btn.setOnClickListener(onClickTwitter);
		
		((ImageView) _activity.findViewById(R.id.application_base_review)).setImageBitmap(appliBase);
		((ImageView) _activity.findViewById(R.id.application_base_twitter)).setImageBitmap(appliBase);
	}
	
	//	クリック処理ここから
	public final View.OnClickListener onClickTwitter = new View.OnClickListener() {
	      public void onClick(View v) {
	    	// Ignores the tap unless chkClick() returns true.
	    	if (chkClick()) {
				ImageView _review_btn = (ImageView) _activity.findViewById(R.id.twitter_btn);
				_review_btn.setImageBitmap(twitter_click);
	    		// The 500 ms delay lets the pressed image show before the activity leaves for
	    		// another app.
	    		handler.postDelayed( new Runnable(){
	    			@Override
	    			public void run(){
	    				ImageView _review_btn = (ImageView) _activity.findViewById(R.id.twitter_btn);
	    				_review_btn.setImageBitmap(twitter);
	    	    		try {
	    	    			// Twitterアプリが入っていない場合は例外になる
	    	                String appId = "com.twitter.android";
	    	                // getApplicationInfo throws NameNotFoundException when the package is
	    	                // absent; the outer catch then swallows it, so nothing opens and the
	    	                // button just returns to normal.
	    	                _activity.getPackageManager().getApplicationInfo(appId, PackageManager.GET_META_DATA);

	   	    			String strTweet = "";
	   	    			String strMessage = _activity.getString(R.string.app_name);
	   	    	    	String strHashTag = "#ExampleDev #SubmarineWars";
	   	    			String strUrl = "https://play.google.com/store/apps/details?id=jp.melvono.jyo_ta.SubmarineAttack&hl=ja";
	   	    			try {
	   	    				// Each part is encoded separately. The literal "+" between message and
	   	    				// hashtags decodes as a space, "#" becomes %23 so the hashtags stay in
	   	    				// the text rather than starting a fragment, and the store link's "?",
	   	    				// "=" and "&" are escaped so they do not split the outer query.
	   	    				strTweet = "http://twitter.com/intent/tweet?text=" + URLEncoder.encode(strMessage,"UTF-8") + "+" + URLEncoder.encode(strHashTag,"UTF-8") + "&url=" + URLEncoder.encode(strUrl,"UTF-8");
	   	    			} catch (UnsupportedEncodingException e) {
	   	    				e.printStackTrace();
	    	    		}
	   	    			// Opens the intent URL with whatever handles ACTION_VIEW for it.
	   	    			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strTweet));
	   	    			_activity.startActivity(i);
	    	            } catch (PackageManager.NameNotFoundException e) {
	    	                //TwitterがNGの時
	    	    		}
	    			}
	    		}, 500);
	    	}
	    }
	};
	public final View.OnClickListener onClickReview = new View.OnClickListener() {
	      public void onClick(View v) {
	    	// Same gate and pressed-image swap as the share button.
	    	if (chkClick()) {
	    		ImageView _review_btn = (ImageView) _activity.findViewById(R.id.review_btn);
	    		_review_btn.setImageBitmap(review_click);
	    		handler.postDelayed( new Runnable(){
	    			@Override
	    			public void run(){
	    	    		ImageView _review_btn = (ImageView) _activity.findViewById(R.id.review_btn);
	    	    		_review_btn.setImageBitmap(review);
						// Opens the app's store page; unlike the share button, there is no check
						// for an installed app first.
						Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=jp.melvono.jyo_ta.SubmarineAttack&hl=ja");
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						_activity.startActivity(i);
	    			}
	    		}, 500);
	    	}
	    }
	};
	/**
	 * Returns false for every view; the panel's taps go through the listener fields.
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
	@Override
	public void onDestroy() {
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
}
