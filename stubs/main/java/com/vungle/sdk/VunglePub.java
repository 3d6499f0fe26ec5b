// Stand-in for the Vungle ad network: a video is available while the device has a network, and an
// incentivized advert is watched whole at once.
package com.vungle.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class VunglePub {
	private static final String TAG = "VunglePub";
	private static final double VIDEO_SECS = 15;
	private static Context context;
	private static EventListener listener;

	public interface EventListener {
		void onVungleAdStart();

		void onVungleView(double watchedSecs, double totalAdSecs);

		void onVungleAdEnd();
	}

	public static void init(Context context, String appId) {
		VunglePub.context = context;
	}

	public static void setEventListener(EventListener listener) {
		VunglePub.listener = listener;
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static boolean isVideoAvailable() {
		return context != null
				&& ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE))
						.getActiveNetworkInfo() != null;
	}

	public static void displayIncentivizedAdvert(boolean showClose) {
		listener.onVungleAdStart();
		listener.onVungleView(VIDEO_SECS, VIDEO_SECS);
		listener.onVungleAdEnd();
	}
}
