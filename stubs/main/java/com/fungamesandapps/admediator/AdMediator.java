// Stand-in for the ad mediator: it logs each interstitial that it is asked to show.
package com.fungamesandapps.admediator;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;

public class AdMediator {

	public void initAdNetworks(String packageName, Activity activity,
			boolean testMode) throws IOException {
	}

	public void showInterstitial(boolean exit) {
		Log.i("AdMediator", (exit ? "exit" : "launch") + " interstitial shown");
	}
}
