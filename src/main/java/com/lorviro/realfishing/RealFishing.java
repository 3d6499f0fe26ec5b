/*
 * Hosts the Unity game inside an Android activity and connects the game to ads, in-app billing and
 * analytics. onCreate loads the stored remove-ads and rating flags, starts the ad mediator, places
 * the UnityPlayer view in the layout, starts OpenIAB setup and builds the handler. The game calls
 * the static bridge methods, which build a Message and call the handler's handleMessage directly;
 * each case then posts its UI work with runOnUiThread. Results go back to the game as "true" or
 * "false" through UnitySendMessage to the "Receiver" method on "ExternalInterfaceHandler". The
 * static isFull flag is shared by the billing listeners and the ad methods, and it suppresses
 * banners and interstitials once it is set.
 */
package com.lorviro.realfishing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.Toast;

import com.fungamesandapps.admediator.AdMediator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.vungle.sdk.VunglePub;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.onepf.oms.OpenIabHelper;
import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;
import org.onepf.oms.appstore.googleUtils.Purchase;

/**
 * Implements the Unity Ads and Vungle listener interfaces so that video ad results arrive here and
 * can be passed on to the game.
 */
public class RealFishing extends NativeActivity implements IUnityAdsListener,
		VunglePub.EventListener {

	/**
	 * Passed to OpenIabHelper under the Google store name in onCreate.
	 */
	private static final String base64EncodedPublicKey = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
	/**
	 * Message codes handled by the switch in the handler; each static bridge method puts one of
	 * these into Message.what.
	 */
	private static final int HIDE_BANNERS = 4;
	/**
	 * Request code for launchPurchaseFlow; onActivityResult passes results to billingHelper, which
	 * recognises its own request codes.
	 */
	private static final int RC_INAPP = 20001;
	private static final int RATE_APP = 7;

	private static final int SHOW_INTRESTITIAL = 1;
	private static final int SHOW_BANNER_TOP = 3;
	private static final int SHOW_BANNER_BOTTOM = 2;
	private static final int SHOW_EXIT = 5;
	/**
	 * The remove-ads SKU is kept as an owned purchase, while the coin SKUs below are consumed
	 * after each purchase so they can be bought again.
	 */
	private static final String REMOVE_ADS_SKU = "com.realfishing.removeads";
	private static final String COINS_SKU_100 = "com.realfishing.coins100";
	private static final String COINS_SKU_300 = "com.realfishing.coins300";
	private static final String COINS_SKU_500 = "com.realfishing.coins500";
	private static final String COINS_SKU_1000 = "com.realfishing.coins1000";
	private static final String COINS_SKU_5000 = "com.realfishing.coins5000";
	private static final int TOAST = 6;
	private UnityPlayer mUnityPlayer;
	private AdView banner;
	private static OpenIabHelper billingHelper;
	private InterstitialAd admob;
	private FrameLayout layout;
	/**
	 * isFull becomes true once remove-ads is known to be owned. It is read from prefs in onCreate
	 * and set by the inventory, purchase and consume listeners.
	 */
	private static boolean isBillingSupported, isFull;
	private static Tracker tracker;
	private static GoogleAnalytics analytics;
	/**
	 * These statics are assigned in onCreate so that the static bridge methods and the static
	 * billing listeners can reach the running activity.
	 */
	private static Context context;
	private static Handler handler;
	private static Activity activity;
	/**
	 * Holds the text for the TOAST case, which reads it when its runnable runs on the UI thread.
	 */
	private static String toastMsg;
	private static boolean rated;
	private static boolean exit;
	private boolean paused = false;

	/**
	 * True when the stored day-of-month matches today's; set in onCreate.
	 */
	private static boolean dayRate;
	AdMediator admediator;
	int current_date;
	int saved_date;
	long launchingTime;
	/**
	 * A value of 1 means Unity Ads is tried first, and 2 means Vungle is tried first.
	 */
	static int videoNetworkTurn = 1;

	static {
		// Maps each SKU to the same id on the Amazon store, so every store is queried with
		// identical product ids.
		OpenIabHelper
				.mapSku(REMOVE_ADS_SKU, OpenIabHelper.NAME_AMAZON, REMOVE_ADS_SKU);
		OpenIabHelper.mapSku(COINS_SKU_100, OpenIabHelper.NAME_AMAZON,
				COINS_SKU_100);
		OpenIabHelper.mapSku(COINS_SKU_300, OpenIabHelper.NAME_AMAZON,
				COINS_SKU_300);
		OpenIabHelper.mapSku(COINS_SKU_500, OpenIabHelper.NAME_AMAZON,
				COINS_SKU_500);
		OpenIabHelper.mapSku(COINS_SKU_1000, OpenIabHelper.NAME_AMAZON,
				COINS_SKU_1000);
		OpenIabHelper.mapSku(COINS_SKU_5000, OpenIabHelper.NAME_AMAZON,
				COINS_SKU_5000);
	}

	/**
	 * On a successful query, owning remove-ads sets isFull. A failed query leaves isFull as it
	 * was, and neither prefs nor banner visibility are touched here.
	 */
	private static IabHelper.QueryInventoryFinishedListener inventoryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (!result.isFailure()) {
				Purchase removeAds = inventory.getPurchase(REMOVE_ADS_SKU);

				if (removeAds != null) {
					isFull = true;
				}
			}
		}
	};
	/**
	 * A failure reports "false" to the game. Remove-ads sets isFull and reports "true". A coin SKU
	 * is consumed, and its result is reported from consumeFinishedListener. Any other SKU sends
	 * nothing.
	 */
	private static IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {

			if (result.isFailure()) {
				UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
						"Receiver", "false");
				return;
			}

			if (info.getSku().equals(REMOVE_ADS_SKU)) {
				isFull = true;

				UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
						"Receiver", "true");
			} else if (info.getSku().equals(COINS_SKU_100)
					|| info.getSku().equals(COINS_SKU_300)
					|| info.getSku().equals(COINS_SKU_500)
					|| info.getSku().equals(COINS_SKU_1000)
					|| info.getSku().equals(COINS_SKU_5000)) {
				billingHelper.consumeAsync(info, consumeFinishedListener);
			}
		}
	};

	/**
	 * On success, also stores isFull=true in the "RemoveAds" prefs and hides the banner, so a coin
	 * purchase routed here disables ads as well. It relies on context and activity having been set
	 * in onCreate.
	 */
	private static IabHelper.OnConsumeFinishedListener consumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				SharedPreferences settings = context.getSharedPreferences(
						"RemoveAds", MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("isFull", true);
				editor.commit();
				isFull = true;
				hideBanner(true, activity);
				UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
						"Receiver", "true");
			} else {
				UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
						"Receiver", "false");
			}
		}
	};

	/**
	 * The static bridge methods need handler, billingHelper and context, which are assigned here;
	 * handler is set only near the end, so bridge calls made before then have no handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unity_game_screen);
		layout = findViewById(R.id.game_view);

		activity = this;
		banner = findViewById(R.id.adViewTop);

		// Permits all thread operations, so StrictMode does not flag work done on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		admediator = new AdMediator();
		// An IOException is only printed, and the activity carries on with the mediator as it
		// stands.
		try {
		    admediator.initAdNetworks(getClass().getPackage().getName(), this, true);
		} catch (IOException e) {
		    e.printStackTrace();
		} 
		SharedPreferences settings = getSharedPreferences("RemoveAds", MODE_PRIVATE);
		isFull = settings.getBoolean("isFull", false);
		// Shows an interstitial at launch unless remove-ads is recorded as owned.
		if (!isFull) {
		    admediator.showInterstitial(false);
		}
		SharedPreferences ratePrefs = getSharedPreferences("rate", MODE_PRIVATE);
		rated = ratePrefs.getBoolean("ratevalue", false);
		saved_date = ratePrefs.getInt("saved_date", 0);
		Log.e("rate", "rate: " + rated);
		Log.e("rate", "saved_date: " + saved_date);
		Calendar cal = Calendar.getInstance();
		launchingTime = cal.getTimeInMillis(); // current time when launching
												// application
		current_date = cal.get(Calendar.DATE);
		// Calendar.DATE is the day of the month (1–31), so a saved 15 and a launch on the 15th of
		// a later month also set dayRate true. Both branches store today's day.
		if (current_date == saved_date) {

			dayRate = true;
			saved_date = current_date;
			SharedPreferences.Editor editor = ratePrefs.edit();
			editor.putInt("saved_date", saved_date);
			editor.commit();

		} else {
			dayRate = false;

			saved_date = current_date;
			SharedPreferences.Editor editor = ratePrefs.edit();
			editor.putInt("saved_date", saved_date);
			editor.commit();

		}


		// Registers this activity as the listener, so the onUnityAds* callbacks below are
		// delivered here.
		UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", this);
		context = this;
		// Takes the window surface away from NativeActivity and sets the pixel format, so the
		// UnityPlayer view added below does the drawing.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		this.mUnityPlayer = new UnityPlayer(this);

		// The status bar is hidden unless the player settings set hide_status_bar to false.
		if (this.mUnityPlayer.getSettings()
				.getBoolean("hide_status_bar", true)) {
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		layout.addView(this.mUnityPlayer.getView());
		this.mUnityPlayer.requestFocus();

		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(getString(R.string.ga_trackingId));
		tracker.enableAutoActivityTracking(true);

		Map<String, String> storeKeys = new HashMap<String, String>();
		storeKeys.put(OpenIabHelper.NAME_GOOGLE, base64EncodedPublicKey);

		billingHelper = new OpenIabHelper(this, storeKeys);

		// Setup is asynchronous. On failure, isBillingSupported stays false and purchaseItem shows
		// a toast instead. On success, the update check runs only when the connected store name
		// contains "google", and then owned items are queried.
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					isBillingSupported = false;
					return;
				}

				isBillingSupported = true;

				if (billingHelper.getConnectedAppstoreName().contains("google")) {
					new UpdateAlertTask().execute(RealFishing.this);
				}

				billingHelper.queryInventoryAsync(inventoryFinishedListener);

			}
		});

		// Each case posts to the UI thread because handleMessage is called directly from the
		// bridge methods, on whatever thread the game called from.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SHOW_EXIT:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							admediator.showInterstitial(true);
						}
					});

					break;
				case SHOW_INTRESTITIAL:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							admediator.showInterstitial(false);
						}
					});

					break;
				case HIDE_BANNERS:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Hides the banner only if it is not already GONE, so repeated hide
							// calls do nothing.
							if (banner.getVisibility() != View.GONE)
								banner.setVisibility(View.GONE);
						}
					});

					break;
				case SHOW_BANNER_BOTTOM:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// These are RelativeLayout params, and the rules centre the banner
							// horizontally and pin it to the bottom of its parent.
							LayoutParams rl = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
							rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							banner.setLayoutParams(rl);
							banner.setVisibility(View.VISIBLE);
						}
					});

					break;
				case SHOW_BANNER_TOP:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							LayoutParams rl = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
							rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							banner.setLayoutParams(rl);
							banner.setVisibility(View.VISIBLE);
						}
					});

					break;
				case TOAST:
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(), toastMsg,
									Toast.LENGTH_SHORT).show();

						}
					});

					break;
				// Stores rated=true before opening the store page, so the flag is saved even if
				// the market intent fails. ratePrefs is the local captured from onCreate.
				case RATE_APP:

					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							rated = true;
							SharedPreferences.Editor editor = ratePrefs.edit();
							editor.putBoolean("ratevalue", rated);
							editor.commit();

							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse("market://details?id="
									+ getPackageName()));
							startActivity(i);

						}
					});

					break;

				}
			}
		};

		VunglePub.init(this, "YOUR_VUNGLE_APP_ID");
		VunglePub.setEventListener(this);

	}

	/**
	 * Loads a fresh banner on every start unless remove-ads is owned. Loading does not make it
	 * visible; showBanner does that.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (!isFull) {
			AdRequest request = new AdRequest.Builder().build();
			banner.loadAd(request);
		}
		analytics.reportActivityStart(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// billingHelper returns true when the result belongs to its purchase flow; any other
		// result goes to the default handling.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		analytics.reportActivityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mUnityPlayer.pause();

		// When the activity is finishing, Unity is shut down here as well as in onDestroy.
		if (this.isFinishing()) {
			this.mUnityPlayer.quit();
		}
		VunglePub.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mUnityPlayer.resume();
		VunglePub.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.mUnityPlayer.quit();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		this.mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return this.mUnityPlayer.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return this.mUnityPlayer.onKeyUp(keyCode, event);
	}

	/**
	 * If remove-ads is already owned, the method reports "true" and shows a toast without starting
	 * a flow. Otherwise the purchase result arrives later through onActivityResult and
	 * purchaseFinishedListener. When billing is unsupported, only a toast is shown and the game
	 * receives no reply.
	 */
	public static void purchaseItem(String itemId, Activity activity) {
		Log.e("Callback", "inapp " + itemId);

		if (isFull && itemId.equals(REMOVE_ADS_SKU)) {
			UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
					"true");
			toastMsg = "You already owned this item";
			Message toast = new Message();
			toast.what = TOAST;
			handler.handleMessage(toast);
			return;
		}

		if (isBillingSupported) {
			billingHelper.launchPurchaseFlow(activity, itemId, RC_INAPP,
					purchaseFinishedListener, null);
		} else {
			toastMsg = "Inapp Billing is not supported";
			Message toast = new Message();
			toast.what = TOAST;
			handler.handleMessage(toast);
		}
	}

	public static void restorePurchases(Activity activity) {
	}

	/**
	 * Marks the app as rated and opens its store page through the RATE_APP case.
	 */
	public static void ratepressed() {
		Message rateApp = new Message();
		rateApp.what = RATE_APP;
		handler.handleMessage(rateApp);
	}

	/**
	 * Sends SHOW_EXIT whatever isFull is, unlike showExitPopup.
	 */
	public static void cancel() {
		Message exitI = new Message();
		exitI.what = SHOW_EXIT;
		handler.handleMessage(exitI);
		Log.e("rate", "rate" + rated);

	}

	public static void submitScore(String leaderboardId, int score,
			Activity activity) {
	}

	public static void unlockAchievement(String id, Activity activity) {
	}

	public static void showLeaderBoards(Activity activity) {
	}

	public static void showAchievements(Activity activity) {
	}

	/**
	 * Does nothing when remove-ads is owned.
	 */
	public static void showIntrestitial(Activity activity) {
		if (!isFull) {
			Message intrestitial = new Message();
			intrestitial.what = SHOW_INTRESTITIAL;
			handler.handleMessage(intrestitial);
		}
	}

	/**
	 * top selects SHOW_BANNER_TOP; otherwise the banner goes to the bottom. Nothing happens when
	 * remove-ads is owned.
	 */
	public static void showBanner(boolean top, Activity activity) {
		if (isFull) {
			return;
		}
		if (top) {
			Message topB = new Message();
			topB.what = SHOW_BANNER_TOP;
			handler.handleMessage(topB);
		} else {
			Message bottomB = new Message();
			bottomB.what = SHOW_BANNER_BOTTOM;
			handler.handleMessage(bottomB);
		}
	}

	/**
	 * Both arguments are ignored; the single banner view is hidden wherever it sits.
	 */
	public static void hideBanner(boolean top, Activity activity) {
		Message hideBanner = new Message();
		hideBanner.what = HIDE_BANNERS;
		handler.handleMessage(hideBanner);
	}

	public static void like(Activity activity) {
	}

	public static void follow(Activity activity) {
	}

	public static void shareScreen(Activity activity) {
	}

	public static void shareScreen(String path, Activity activity) {
	}

	public static void initialize(Activity activity) {
	}

	/**
	 * When remove-ads is owned, the activity finishes at once. Otherwise the mediator is asked for
	 * the interstitial with the flag set to true.
	 */
	public static void showExitPopup(Activity activity) {
		if (!isFull) {
			Message exit = new Message();
			exit.what = SHOW_EXIT;
			handler.handleMessage(exit);
		} else {
			activity.finish();
		}
	}

	public static void rateApplication(Activity activity) {
	}

	// Alternates between Unity Ads and Vungle as the first choice on each call
	public static void showVideoAds(Activity activity) {
		// videoNetworkTurn is static and toggles between 1 and 2, so the alternation carries across
		// activity instances in the same process. If neither network is ready, the player sees a
		// toast and the game receives "false".
		Log.e("call", "i: " + videoNetworkTurn);
		if (videoNetworkTurn == 1) {
			videoNetworkTurn++;

			if (UnityAds.isReady()) {
				UnityAds.show(activity);
			} else if (VunglePub.isVideoAvailable()) {
				VunglePub.displayIncentivizedAdvert(true);

			} else {
				
				toastMsg = "No Videos Available";
				Message toast = new Message();
				toast.what = TOAST;
				handler.handleMessage(toast);
				UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
						"Receiver", "false");
			}
		} else if (videoNetworkTurn == 2) {
			videoNetworkTurn--;

			if (VunglePub.isVideoAvailable()) {
				VunglePub.displayIncentivizedAdvert(true);

			}  else if (UnityAds.isReady()) {
				UnityAds.show(activity);
			} else {
				toastMsg = "No Videos Available";
				Message toast = new Message();
				toast.what = TOAST;
				handler.handleMessage(toast);
				UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
						"Receiver", "false");
			}

		}
	}

	/**
	 * Returns true whenever an active network entry exists; its connected state is not checked.
	 */
	public boolean isNetworkAvailable() {
		final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(RealFishing.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;

	}

	/**
	 * Reports "true" only when the whole ad was watched. For example, 30/30 = 1 gives "true",
	 * while 29.5/30 gives "false".
	 */
	@Override
	public void onVungleView(double watchedSecs, double totalAdSecs) {
		if (watchedSecs / totalAdSecs == 1) {
			UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
					"Receiver", "true");
		} else {
			UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
					"Receiver", "false");
		}

	}

	@Override
	public void onUnityAdsReady(String placementId) {
		Log.d("Test List: ", "Unityads loaded");

	}

	@Override
	public void onUnityAdsStart(String placementId) {

	}

	/**
	 * Sends "true" whatever finishState is, so a skipped ad also counts as watched for the game.
	 */
	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
		Log.d("Test List: ", "Unityads onUnityAdsFinish: "+finishState);
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"true");
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
		Log.d("Test List: ", "Unityads failed to load "+placementId+"  "+unityAdsError);

	}

	@Override
	public void onVungleAdEnd() {
	}

	@Override
	public void onVungleAdStart() {
	}

	
	/**
	 * The dialog cannot be dismissed with back because setCancelable is false. "Yes" finishes the
	 * activity and "No" just closes the dialog.
	 */
	public void nativeExitPopup() {
		AlertDialog.Builder alertDialogBuilder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		else
			alertDialogBuilder = new AlertDialog.Builder(this);

		// Setting the title of alert popup
		alertDialogBuilder.setTitle(getString(R.string.app_name));

		// Setting dialog message
		alertDialogBuilder
				.setMessage("Do you want to exit ?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						finish();

					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

}
