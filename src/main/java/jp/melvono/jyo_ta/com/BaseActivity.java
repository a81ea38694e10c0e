package jp.melvono.jyo_ta.com;

import android.app.Activity;

/**
 * Common base of the game activities.
 */
public class BaseActivity extends Activity {
}
