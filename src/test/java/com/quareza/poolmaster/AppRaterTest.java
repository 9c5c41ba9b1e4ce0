/*
 * Drives AppRater through real title-screen launches under Robolectric, reading and writing the
 * same "apprater" preferences. launch() reports a dialog only if a new one appeared during its
 * launches. ask() prepares the state so the next launch is the asking one.
 */
package com.quareza.poolmaster;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);

	/** Launches the title screen n times; gives the rate dialog that showed, or null. */
	private static AlertDialog launch(int n) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < n; i++) {
			Robolectric.setupActivity(IntroActivity.class);
		}
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		// getLatestAlertDialog keeps returning the last dialog ever shown, so only a new instance
		// counts as shown.
		return shown == before ? null : shown;
	}

	private void firstLaunchThreeDaysAgo() {
		// Backdating the first launch by exactly three days makes the day check pass at once.
		prefs.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24 * 3600 * 1000L).commit();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The seventh launch, three days after the first. */
	private AlertDialog ask() {
		// A stored count of 6 makes the next launch the seventh.
		prefs.edit().putLong("launch_count", 6).commit();
		firstLaunchThreeDaysAgo();
		return launch(1);
	}

	@Test
	public void asksAtTheSeventhLaunchAfterThreeDaysAndLaterAsksAgainLater() {
		// The first launch records the time, which is then backdated. Launches 2 to 6 stay silent
		// and the 7th asks; "later" resets the counters. The next 7 launches record a new time, so
		// the day check fails even at count 7. After backdating again, the 8th launch asks.
		launch(1);
		firstLaunchThreeDaysAgo();
		assertNull(launch(5));
		click(launch(1), BUTTON_NEUTRAL);
		assertNull(launch(7));
		firstLaunchThreeDaysAgo();
		assertNotNull(launch(1));
	}

	@Test
	public void rateOpensTheStorePage() {
		click(ask(), BUTTON_POSITIVE);
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.quareza.poolmaster", store.getDataString());
		// "Rate now" sets the flag, so later launches are silent.
		assertNull(launch(1));
	}

	@Test
	public void noThanksStopsAsking() {
		click(ask(), BUTTON_NEGATIVE);
		assertNull(launch(1));
		// "Never" starts no activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
