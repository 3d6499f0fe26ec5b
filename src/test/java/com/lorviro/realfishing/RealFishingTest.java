/*
 * Robolectric tests that run the RealFishing activity against the stub libraries and judge it by
 * side effects: lines logged under the Unity, AdMediator, VunglePub and Ads tags, shared
 * preferences, toasts, dialogs and started intents. A JVM-wide stream handler answers https
 * requests with storeJson, so the update check runs offline. Every test starts the activity with
 * launch, which installs any named stores, makes AsyncTask work run inline and drains the main
 * looper. buy and the other helpers then act on the activity that launch stored. The static answer
 * state is cleared after every test.
 */
package com.lorviro.realfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealFishingTest {
	private static final String GOOGLE_PLAY = "com.android.vending";
	private static final String REMOVE_ADS = "com.realfishing.removeads";
	/**
	 * The exact line the UnityPlayer stub logs when the activity sends a Receiver reply through
	 * UnitySendMessage.
	 */
	private static final String TRUE = "ExternalInterfaceHandler.Receiver(true)";
	private static final String FALSE = "ExternalInterfaceHandler.Receiver(false)";
	private static final String LAUNCH_AD = "launch interstitial shown";
	private static final String EXIT_AD = "exit interstitial shown";
	private static final String STORE_PAGE = "market://details?id=com.lorviro.realfishing";
	private static final String UPDATE_URL = "https://androidquery.appspot.com/api/market?app=com.lorviro.realfishing";
	/**
	 * Static because the handler factory is installed once for the whole JVM and outlives each
	 * test instance; null makes the fake connection fail.
	 */
	private static String storeJson;
	/**
	 * Set by the fake connection whenever a body is read; null after a launch means no https
	 * request was made.
	 */
	private static String requestedUrl;
	private ActivityController<RealFishing> controller;
	private RealFishing activity;

	static {
		// Serves the update check's answer from this test: nothing reaches outside this machine.
		URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
			public URLStreamHandler createURLStreamHandler(String protocol) {
				// Returning null for any other protocol leaves Java's built-in handler in place,
				// so only https goes to this fake.
				return !protocol.equals("https") ? null : new URLStreamHandler() {
					protected URLConnection openConnection(URL url) {
						return new HttpURLConnection(url) {
							// With no answer set the read throws IOException, which JSONParser
							// passes to its caller after disconnecting.
							public InputStream getInputStream() throws IOException {
								requestedUrl = url.toString();
								if (storeJson == null) {
									throw new IOException("no answer");
								}
								return new ByteArrayInputStream(storeJson.getBytes("UTF-8"));
							}

							// Left empty, as are disconnect and usingProxy: the body comes from
							// memory, so there is no socket to open, close or route.
							public void connect() {
							}

							public void disconnect() {
							}

							public boolean usingProxy() {
								return false;
							}
						};
					}
				};
			}
		});
	}

	/**
	 * The answer and recorded URL are static, so without this reset one test's answer or URL would
	 * leak into the next.
	 */
	@After
	public void forgetStoreAnswer() {
		storeJson = null;
		requestedUrl = null;
	}

	/**
	 * Each store name is installed as a package, which the billing stub's setup looks for to pick
	 * Google Play or Amazon. The executor override runs AsyncTask work inline on the calling
	 * thread, and the final idle runs what was posted to the main looper, so setup callbacks have
	 * finished when this returns.
	 */
	private void launch(String... stores) {
		for (String store : stores) {
			PackageInfo info = new PackageInfo();
			info.packageName = store;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		controller = Robolectric.buildActivity(RealFishing.class).setup();
		activity = controller.get();
		idle();
	}

	/**
	 * The billing stub opens no purchase screen, so the result is handed back here; the stub acts
	 * only when 20001 matches the request code its purchase flow recorded, and it ignores the null
	 * data. idle then runs the callbacks it posts.
	 */
	private void buy(String sku, int resultCode) {
		RealFishing.purchaseItem(sku, activity);
		activity.onActivityResult(20001, resultCode, null);
		idle();
	}

	/**
	 * Mode 0 is MODE_PRIVATE; these are the same preference files the activity reads and writes.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * Sets the isFull flag that a coin purchase is shown to set; commit writes it synchronously,
	 * before any launch reads it.
	 */
	private static void removeAds() {
		prefs("RemoveAds").edit().putBoolean("isFull", true).commit();
	}

	/**
	 * With no active network both video stubs report nothing ready and isNetworkAvailable becomes
	 * false.
	 */
	private static void noNetwork() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * The main looper is paused, so posted work such as billing callbacks and dialog click
	 * handling runs only here.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Collects the messages logged under one tag, oldest first, without their levels.
	 */
	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Keeps only the UnitySendMessage lines for ExternalInterfaceHandler, dropping lifecycle lines
	 * such as pause and resume, so each element is one reply to the game.
	 */
	private static List<String> replies() {
		List<String> replies = log("Unity");
		replies.removeIf(message -> !message.startsWith("ExternalInterfaceHandler"));
		return replies;
	}

	private View banner() {
		return activity.findViewById(R.id.adViewTop);
	}

	@Test
	public void launchPutsTheGameInGameViewAndShowsTheLaunchInterstitial() {
		launch();
		FrameLayout gameView = (FrameLayout) activity.findViewById(R.id.game_view);
		assertTrue(gameView.getChildAt(0) instanceof UnityPlayer);
		assertEquals(Arrays.asList(LAUNCH_AD), log("AdMediator"));
		// Calendar.DATE is the day of the month, which startup stores in the rate preferences as
		// saved_date.
		assertEquals(Calendar.getInstance().get(Calendar.DATE), prefs("rate").getInt("saved_date", 0));
		// This Ads line marks that a banner ad was requested; the next test relies on its absence.
		assertTrue(log("Ads").contains("Starting ad request."));
	}

	@Test
	public void launchWithAdsRemovedShowsNoInterstitialAndRequestsNoBanner() {
		removeAds();
		launch();
		assertEquals(new ArrayList<String>(), log("AdMediator"));
		assertFalse(log("Ads").contains("Starting ad request."));
	}

	@Test
	public void lifecycleAndInputReachTheEngine() {
		launch();
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(config);
		activity.onWindowFocusChanged(true);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
		controller.pause().resume();
		activity.finish();
		controller.pause().stop().destroy();
		// ORIENTATION_LANDSCAPE is 2 and KEYCODE_BACK is 4; the first resume comes from setup, and
		// after finish the closing pause, stop and destroy log pause and then quit twice.
		assertEquals(Arrays.asList("resume", "configurationChanged 2", "windowFocusChanged true",
				"onKeyDown 4", "onKeyUp 4", "pause", "resume", "pause", "quit", "quit"), log("Unity"));
		// Vungle is resumed and paused alongside the engine, twice each.
		assertEquals(Arrays.asList("onResume", "onPause", "onResume", "onPause"), log("VunglePub"));
	}

	@Test
	public void removeAdsBoughtRepliesTrueAndStopsBannersAndInterstitials() {
		launch(GOOGLE_PLAY);
		buy(REMOVE_ADS, Activity.RESULT_OK);
		RealFishing.hideBanner(true, activity);
		RealFishing.showBanner(true, activity);
		RealFishing.showIntrestitial(activity);
		// hideBanner and showBanner send no reply, so the single TRUE is the purchase's; the
		// banner stays gone and no interstitial follows the launch one.
		assertEquals(Arrays.asList(TRUE), replies());
		assertEquals(View.GONE, banner().getVisibility());
		assertEquals(Arrays.asList(LAUNCH_AD), log("AdMediator"));
	}

	@Test
	public void coinPackBoughtIsConsumedRepliesTrueAndRemovesAds() {
		launch(GOOGLE_PLAY);
		buy("com.realfishing.coins500", Activity.RESULT_OK);
		// A coin pack, not only REMOVE_ADS, sets isFull and hides the banner.
		assertEquals(Arrays.asList(TRUE), replies());
		assertTrue(prefs("RemoveAds").getBoolean("isFull", false));
		assertEquals(View.GONE, banner().getVisibility());
	}

	@Test
	public void cancelledOrUnknownPurchasesReplyFalseOrNothing() {
		launch(GOOGLE_PLAY);
		buy(REMOVE_ADS, Activity.RESULT_CANCELED);
		// The stub turns RESULT_CANCELED into a USER_CANCELED result, which the activity answers
		// with FALSE.
		assertEquals(Arrays.asList(FALSE), replies());
		buy("com.realfishing.unknown", Activity.RESULT_OK);
		// An unknown SKU adds no reply even with RESULT_OK, so the list still holds only the
		// earlier FALSE.
		assertEquals(Arrays.asList(FALSE), replies());
	}

	@Test
	public void removeAdsAlreadyOwnedRepliesTrueWithoutAPurchase() {
		removeAds();
		launch(GOOGLE_PLAY);
		buy(REMOVE_ADS, Activity.RESULT_OK);
		assertEquals(Arrays.asList(TRUE), replies());
		assertEquals("You already owned this item", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void purchaseWithoutAStoreIsNotSupported() {
		launch();
		// No store package is installed, so billing setup fails; the purchase gets the unsupported
		// toast and the game gets no reply.
		buy("com.realfishing.coins100", Activity.RESULT_OK);
		assertEquals("Inapp Billing is not supported", ShadowToast.getTextOfLatestToast());
		assertEquals(new ArrayList<String>(), replies());
	}

	@Test
	public void removeAdsIsRestoredOnALaterLaunch() {
		launch(GOOGLE_PLAY);
		buy(REMOVE_ADS, Activity.RESULT_OK);
		controller.pause().stop().destroy();
		// Google Play stays installed from the first launch, since the package manager lasts the
		// whole test, and the preferences written by the purchase survive destroy.
		launch();
		RealFishing.showIntrestitial(activity);
		// Both entries come from the two launches; showIntrestitial adds none, so ad removal was
		// restored by the time it ran.
		assertEquals(Arrays.asList(LAUNCH_AD, LAUNCH_AD), log("AdMediator"));
	}

	@Test
	public void showIntrestitialShowsTheLaunchInterstitial() {
		launch();
		RealFishing.showIntrestitial(activity);
		assertEquals(Arrays.asList(LAUNCH_AD, LAUNCH_AD), log("AdMediator"));
	}

	@Test
	public void showBannerPlacesItAtTheBottomOrTopAndHideBannerHidesIt() {
		launch();
		RealFishing.hideBanner(false, activity);
		assertEquals(View.GONE, banner().getVisibility());
		RealFishing.showBanner(false, activity);
		assertEquals(View.VISIBLE, banner().getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		// getRules holds 0 for a rule that is not set, so a nonzero entry means the rule is on.
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		RealFishing.hideBanner(false, activity);
		RealFishing.showBanner(true, activity);
		rules = ((RelativeLayout.LayoutParams) banner().getLayoutParams()).getRules();
		assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		// Moving the banner to the top also clears its bottom rule.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(View.VISIBLE, banner().getVisibility());
	}

	@Test
	public void showExitPopupAndCancelShowTheExitInterstitial() {
		launch();
		RealFishing.showExitPopup(activity);
		RealFishing.cancel();
		assertEquals(Arrays.asList(LAUNCH_AD, EXIT_AD, EXIT_AD), log("AdMediator"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void showExitPopupWithAdsRemovedFinishes() {
		removeAds();
		launch();
		RealFishing.showExitPopup(activity);
		// With ads removed the exit popup finishes the activity at once.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ratePressedSavesRatedAndOpensTheStorePage() {
		launch();
		RealFishing.ratepressed();
		assertTrue(prefs("rate").getBoolean("ratevalue", false));
		// getNextStartedActivity takes the intent Robolectric recorded from startActivity; its
		// data is the app's market URI.
		assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void showVideoAdsTakesTheTwoNetworksInTurnAndAPartViewRepliesFalse() {
		launch();
		RealFishing.showVideoAds(activity);
		RealFishing.showVideoAds(activity);
		activity.onVungleView(10, 30);
		// Both video stubs finish their videos at once, so each call replies TRUE; the direct
		// onVungleView(10, 30), 10 of 30 seconds watched, replies FALSE.
		assertEquals(Arrays.asList(TRUE, TRUE, FALSE), replies());
		assertEquals(1, log("Test List: ").size());
	}

	@Test
	public void showVideoAdsWithoutANetworkRepliesFalse() {
		launch();
		noNetwork();
		RealFishing.showVideoAds(activity);
		assertEquals("No Videos Available", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(FALSE), replies());
	}

	@Test
	public void isNetworkAvailableFollowsTheActiveNetwork() {
		launch();
		assertTrue(activity.isNetworkAvailable());
		noNetwork();
		assertFalse(activity.isNetworkAvailable());
	}

	@Test
	public void nativeExitPopupFinishesOnYesOnly() {
		launch();
		activity.nativeExitPopup();
		// The dialog buttons post their click handling, hence the idle after each click.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		activity.nativeExitPopup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void newerStoreVersionOffersTheUpgrade() {
		// Version 1.1 in the answer brings up the dialog; the <br/> tags in wbody reach the
		// message as newlines.
		storeJson = "{\"version\":\"1.1\",\"dialog\":{\"wbody\":\"Bigger fish<br/>New lakes\"}}";
		launch(GOOGLE_PLAY);
		assertEquals(UPDATE_URL, requestedUrl);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Upgrade Notice", shadowOf(dialog).getTitle());
		assertEquals("Bigger fish\nNew lakes", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(STORE_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void equalOrShorterStoreVersionOffersNoUpgrade() {
		storeJson = "{\"version\":\"1.0\",\"dialog\":{\"wbody\":\"-\"}}";
		launch(GOOGLE_PLAY);
		// The second launch still runs the check, because Google Play stays installed from the
		// first.
		storeJson = "{\"version\":\"1\",\"dialog\":{\"wbody\":\"-\"}}";
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void amazonStoreRunsNoUpdateCheck() {
		storeJson = "{\"version\":\"9.9\",\"dialog\":{\"wbody\":\"-\"}}";
		// With only the Amazon store installed no https request is made, so even version 9.9
		// offers nothing.
		launch("com.amazon.venezia");
		assertNull(requestedUrl);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
