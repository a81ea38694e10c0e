package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the nend interstitial ad SDK, which is not available here. It keeps the two calls
 * the app makes, loads nothing and shows no ad; it only logs the calls.
 */
public class NendAdInterstitial {
	private static final String TAG = "NendAdInterstitial";

	public static void loadAd(Context context, String apiKey, int spotId) {
		Log.i(TAG, "loadAd: no ad is loaded (spot " + spotId + ")");
	}

	public static void showAd(Activity activity) {
		Log.i(TAG, "showAd: no ad is shown");
	}
}
