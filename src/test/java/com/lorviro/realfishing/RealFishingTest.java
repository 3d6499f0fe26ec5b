package com.lorviro.realfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RealFishingTest {
	private static final String LAUNCH_AD = "launch interstitial shown";
	private ActivityController<RealFishing> controller;
	private RealFishing activity;

	private void launch() {
		controller = Robolectric.buildActivity(RealFishing.class).setup();
		activity = controller.get();
		idle();
	}

	private static void removeAds() {
		RuntimeEnvironment.getApplication().getSharedPreferences("RemoveAds", 0)
				.edit().putBoolean("isFull", true).commit();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launchPutsTheGameInGameViewAndShowsTheLaunchInterstitial() {
		launch();
		FrameLayout gameView = (FrameLayout) activity.findViewById(R.id.game_view);
		assertTrue(gameView.getChildAt(0) instanceof UnityPlayer);
		assertEquals(Arrays.asList(LAUNCH_AD), log("AdMediator"));
	}

	@Test
	public void launchWithAdsRemovedShowsNoInterstitial() {
		removeAds();
		launch();
		assertEquals(new ArrayList<String>(), log("AdMediator"));
	}
}
