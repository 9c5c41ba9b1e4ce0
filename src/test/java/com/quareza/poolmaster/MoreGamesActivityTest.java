/*
 * Checks the two ways out of the more-games screen, which is opened with a score of 1234. Tapping
 * Skip starts an activity whose intent, handed to GameOverActivity, must show that same score.
 * Each of the two banners starts a view intent for the Play Store page of its package.
 */
package com.quareza.poolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGamesActivityTest {

	private static MoreGamesActivity open() {
		Intent intent = new Intent().putExtra("score", 1234);
		return Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
	}

	@Test
	public void skipShowsTheScoreOnTheGameOverScreen() {
		MoreGamesActivity activity = open();
		GameTestSupport.tapText(activity, "Skip");
		Intent started = shadowOf(activity).getNextStartedActivity();
		GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class, started).setup().get();
		assertNotNull(GameTestSupport.findText(over.getEngine().getScene(), "Your score: 1234"));
	}

	@Test
	public void bannersOpenTheirStorePages() {
		MoreGamesActivity activity = open();
		String[] games = { "com.quareza.basketballlegends", "com.sku.fruitrunner" };
		for (int i = 0; i < 2; i++) {
			// Banner i is tapped at x 400 and y 90 + 80 * i + 32, which is 122 for the first
			// banner and 202 for the second.
			GameTestSupport.tap(activity, 400, 90 + 80 * i + 32);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals("https://play.google.com/store/apps/details?id=" + games[i], started.getDataString());
		}
	}
}
