package jp.melvono.jyo_ta.com;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * One screen of the single activity. The activity hands its touch and lifecycle calls to the
 * display that is shown.
 */
public abstract class DefaultDisplay {
	// 連続タップとみなす間隔(ミリ秒)
	private static final long CLICK_INTERVAL = 500;
	// 最後に受け付けたタップの時刻
	private long _lastClickTime = -CLICK_INTERVAL;

	public abstract void display();

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract boolean onClick(View view);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onDestroy();

	/**
	 * True for a tap, false for a repeat tap less than CLICK_INTERVAL after the last one let
	 * through.
	 */
	protected boolean chkClick() {
		long _now = SystemClock.uptimeMillis();
		if (_now - _lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		_lastClickTime = _now;
		return true;
	}
}
