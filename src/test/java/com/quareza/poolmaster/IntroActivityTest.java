/*
 * Tests the title screen by tapping its Play and Quit labels and checking the intent each one
 * starts. A third test checks that the ad banner sits over the game view at the bottom centre.
 */
package com.quareza.poolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void playOpensTheGame() {
		IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
		GameTestSupport.tapText(activity, "Play");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The flags are compared for equality, so CLEAR_TOP must be the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
	}

	@Test
	public void quitShowsTheHomeScreen() {
		IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
		GameTestSupport.tapText(activity, "Quit");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		// Quit sends the user to the home screen through a MAIN intent with the HOME category.
		assertTrue(started.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void bannerLiesOverTheGameView() {
		IntroActivity activity = Robolectric.setupActivity(IntroActivity.class);
		// The content view's first child is the frame that holds both the render view and the
		// banner.
		ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The banner is the frame's last child, so it is drawn over the render view, which is the
		// first.
		View banner = frame.getChildAt(frame.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		assertSame(GameTestSupport.field(activity, "mRenderSurfaceView"), frame.getChildAt(0));
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The banner is anchored at the bottom centre of the frame.
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
	}
}
