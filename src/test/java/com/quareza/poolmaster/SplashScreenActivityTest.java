/*
 * Checks that the splash screen starts the intro screen and finishes itself, either once
 * Constants.splashScreenDuration has passed or at once on the first touch down.
 */
package com.quareza.poolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import com.quareza.poolmaster.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	private static void assertOpensIntro(SplashScreenActivity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void timerOpensTheTitleScreen() {
		SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);
		// Idling 0.1 s short of the duration must start nothing, and the next 0.2 s goes 0.1 s
		// past it, so the switch has to fall between the two.
		GameTestSupport.idle(Constants.splashScreenDuration - 0.1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		GameTestSupport.idle(0.2);
		assertOpensIntro(activity);
	}

	@Test
	public void touchOpensTheTitleScreenAtOnce() {
		SplashScreenActivity activity = Robolectric.setupActivity(SplashScreenActivity.class);
		GameTestSupport.touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
		assertOpensIntro(activity);
		// The up event of the tap that already switched screens must not start the intro a second
		// time.
		GameTestSupport.touch(activity, MotionEvent.ACTION_UP, 400, 240); // the same tap
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
