/*
 * Opens GameOverActivity with an optional score extra and works it through its menu labels. The
 * tests check the score text, where each button leads, and the submit flow. That flow opens the
 * leaderboard, then the achievements screen with the unlocked cards, and disconnects the API
 * client on teardown.
 */
package com.quareza.poolmaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	private static GameOverActivity open(Intent intent) {
		return Robolectric.buildActivity(GameOverActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheScoreOrZero() {
		assertNotNull(GameTestSupport.findText(open(new Intent().putExtra("score", 4321)).getEngine().getScene(), "Your score: 4321"));
		// Without the extra, the score reads 0.
		assertNotNull(GameTestSupport.findText(open(new Intent()).getEngine().getScene(), "Your score: 0"));
	}

	@Test
	public void playAgainStartsTheGameAndQuitTheTitleScreen() {
		GameOverActivity activity = open(new Intent());
		GameTestSupport.tapText(activity, "Play again");
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// "Play again" also finishes this screen.
		assertTrue(activity.isFinishing());
		// A fresh activity is opened because the first is already finishing.
		activity = open(new Intent());
		GameTestSupport.tapText(activity, "Quit");
		assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitScoreUnlocksTheCardsAndShowsTheLeaderboardThenMyCards() {
		// The controller is kept so the lifecycle can be run down at the end.
		ActivityController<GameOverActivity> controller = Robolectric.buildActivity(GameOverActivity.class, new Intent().putExtra("score", 2500)).setup();
		GameOverActivity activity = controller.get();
		GameTestSupport.tapText(activity, "Submit score");
		// A short idle lets the submit finish its posted work.
		GameTestSupport.idle(0.1);
		// This call consumes the started intent, so the next call sees the achievements intent.
		IntentForResult board = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", board.intent.getAction());
		assertEquals(2500L, board.intent.getLongExtra("bestScore", 0));
		assertNotNull(GameTestSupport.findText(activity.getEngine().getScene(), "Leaderboards"));
		// The progress dialog, read by reflection, is closed once the board opens.
		assertFalse(GameTestSupport.<ProgressDialog>field(activity, "dialog").isShowing());
		GameTestSupport.tapText(activity, "My cards");
		Intent cards = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", cards.getAction());
		// A score of 2500 unlocks exactly these two cards, in this order.
		assertArrayEquals(new String[] { "YOUR_BRONZE_ACHIEVEMENT_ID", "YOUR_SILVER_ACHIEVEMENT_ID" }, cards.getStringArrayExtra("unlocked"));
		controller.pause().stop().destroy();
		// After destroy, the client is no longer connected.
		assertFalse(activity.mGoogleApiClient.isConnected());
	}
}
