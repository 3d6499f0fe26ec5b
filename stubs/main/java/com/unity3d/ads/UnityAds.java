// Stand-in for the Unity Ads network: a video is ready while the device has a network, and showing one
// plays it to the end at once.
package com.unity3d.ads;

import android.app.Activity;
import android.net.ConnectivityManager;

public class UnityAds {
	private static final String PLACEMENT = "video";
	private static Activity activity;
	private static IUnityAdsListener listener;

	public enum FinishState {
		COMPLETED
	}

	public enum UnityAdsError {
	}

	public static void initialize(Activity activity, String gameId,
			IUnityAdsListener listener) {
		UnityAds.activity = activity;
		UnityAds.listener = listener;
	}

	public static boolean isReady() {
		return activity != null
				&& ((ConnectivityManager) activity
						.getSystemService(Activity.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo() != null;
	}

	public static void show(Activity activity) {
		listener.onUnityAdsStart(PLACEMENT);
		listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
	}
}
