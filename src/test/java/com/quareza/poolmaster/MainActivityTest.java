/*
 * Plays the game screen by sending touches and advancing the main looper's clock. It reads
 * MainActivity fields directly or by reflection. start() waits past the stage intro, nudge() fires
 * the weakest shot, and pot() steers a body into a hole until the score or shot count changes. The
 * HUD helpers count visible ball sprites, and shown() finds visible texts.
 */
package com.quareza.poolmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.quareza.poolmaster.gamecomponents.BallsPosition;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.TextureRegion;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void stageStartsWithItsBallsAndTheWhiteBallWithItsArrow() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		assertTrue(shown(a, "Stage 1"));
		// Ball bodies do not exist while the intro is showing.
		assertNull(a.ballBodies[0]);
		// 4.5 s carries the clock past the intro.
		GameTestSupport.idle(4.5);
		assertFalse(shown(a, "Stage 1"));
		assertLayout(a, 1);
		AnimatedSprite white = GameTestSupport.field(a, "whiteBall");
		AnimatedSprite arrow = GameTestSupport.field(a, "arrow");
		assertTrue(white.isVisible() && white.hasParent() && arrow.hasParent());
		// The white ball starts at 250, 224.
		assertEquals(250, white.getX(), 1);
		assertEquals(224, white.getY(), 1);
		// Before any drag, the arrow is as wide as the stick texture and lies left of the ball.
		assertEquals(((TextureRegion) GameTestSupport.field(a, "mStickTextureRegion")).getWidth(), arrow.getWidth(), 0);
		assertTrue(arrow.getX() < white.getX());
	}

	@Test
	public void dragAimsTheArrowAndReleaseShootsAwayFromTheDrag() {
		MainActivity a = start();
		AnimatedSprite white = GameTestSupport.field(a, "whiteBall");
		move(a, 250, 324); // below the ball: the arrow points up, -90 becomes 270
		AnimatedSprite arrow = GameTestSupport.field(a, "arrow");
		// The arrow is centred horizontally on the touch x, and its y is the touch y.
		assertEquals(250 - arrow.getWidth() / 2, arrow.getX(), 0.5);
		assertEquals(324, arrow.getY(), 0.5);
		assertEquals(270, arrow.getRotation(), 0.5);
		// The dots run from below the ball, past it at y 224, and upward.
		assertTrue(a.dashedLine[4].getY() > 300 && a.dashedLine[9].getY() < 200);
		move(a, 150, 224); // left of the ball: the arrow points right, 0
		assertEquals(0, arrow.getRotation(), 0.5);
		assertTrue(a.dashedLine[4].getX() < 200 && a.dashedLine[9].getX() > 300);
		GameTestSupport.touch(a, MotionEvent.ACTION_UP, 150, 224);
		GameTestSupport.idle(0.02);
		// Within one frame of the release, the arrow field is cleared and the arrow and dots are
		// detached.
		assertNull(GameTestSupport.field(a, "arrow"));
		assertFalse(arrow.hasParent() || a.dashedLine[0].hasParent());
		GameTestSupport.idle(0.5);
		// The drag was left of the ball at 250, so the shot sends the ball right.
		assertTrue(white.getX() > 300);
	}

	@Test
	public void pottedBallScoresDoublesTheRateAndGoesToTheBox() throws Exception {
		MainActivity a = start();
		Body ball2 = a.ballBodies[1];
		pot(a, ball2, 2);
		assertEquals(20, a.score); // 10 x 2 x rate 1
		assertEquals(2, a.rate);
		assertEquals(1, a.ballsIn);
		assertNull(a.ballBodies[1]);
		assertTrue(shown(hud(a), "20") && shown(hud(a), "x2"));
		// A pot costs no shot, so all 9 HUD balls stay visible.
		assertEquals(9, hudBalls(a));
		GameTestSupport.idle(1.6);
		assertNotSame(ball2, a.ballBodies[1]);
		// After 1.6 s the ball is back as a new body marked inBox in its JSON user data, and its
		// sprite is attached again.
		assertTrue(((JSONObject) a.ballBodies[1].getUserData()).getBoolean("inBox"));
		assertTrue(a.ballSprites[1].hasParent());
	}

	@Test
	public void settledShotsCountTheShotsLeftAndThePottedWhiteBallComesBack() {
		MainActivity a = start();
		// The shot count is set directly, bypassing play.
		a.survivalBalls = 7;
		nudge(a);
		pot(a, a.ballBodies[0], 0);
		GameTestSupport.idle(4);
		assertEquals(9, a.survivalBalls); // a pot rounds 7 up to 9
		assertEquals(2, a.rate);
		nudge(a);
		GameTestSupport.idle(4);
		assertEquals(8, a.survivalBalls); // nothing potted: one shot less, rate back to 1
		assertEquals(1, a.rate);
		assertTrue(shown(hud(a), "x1"));
		assertEquals(8, hudBalls(a));
		AnimatedSprite white = GameTestSupport.field(a, "whiteBall");
		nudge(a);
		pot(a, GameTestSupport.field(a, "whiteBallBody"), 0);
		// Potting the white ball drops the count from 8 to 6 at once, before the balls settle.
		assertEquals(6, a.survivalBalls);
		assertEquals(6, hudBalls(a));
		assertFalse(white.hasParent());
		move(a, 150, 224); // no ball to aim while the potted one drops
		assertNull(GameTestSupport.field(a, "arrow"));
		GameTestSupport.idle(1.6);
		AnimatedSprite again = GameTestSupport.field(a, "whiteBall");
		assertNotSame(white, again);
		assertTrue(again.hasParent());
		// The returned white ball is a new sprite at the start x 250.
		assertEquals(250, again.getX(), 1);
	}

	@Test
	public void sixPotsClearTheStageWithTheRateCappedAt16ThenStage2Starts() {
		MainActivity a = start();
		int[] holes = { 0, 2, 4, 1, 3, 5 };
		// Each pot doubles the rate, up to a cap of 16.
		int[] rates = { 2, 4, 8, 16, 16, 16 };
		for (int i = 0; i < 6; i++) {
			pot(a, a.ballBodies[i], holes[i]);
			assertEquals(rates[i], a.rate);
		}
		// Each pot scores 10 times the ball number times the rate before the pot. That gives 10,
		// 40, 120, 320, 800 and 960, for 2250 in total.
		assertEquals(10 * (1 + 2 * 2 + 3 * 4 + 4 * 8 + 5 * 16 + 6 * 16), a.score);
		GameTestSupport.idle(1.1);
		// "Stage cleared" shows after about a second.
		assertTrue(shown(a, "Stage cleared"));
		GameTestSupport.idle(3);
		assertTrue(shown(a, "Stage 2"));
		assertFalse(shown(a, "Stage cleared"));
		GameTestSupport.idle(4.2); // through Stage 2's intro
		assertEquals(2, a.stage);
		assertLayout(a, 2);
	}

	@Test
	public void gameOverOpensMoreGamesTheFirstTimeAndGameOverLater() {
		MainActivity a = start();
		// With one shot left, a nudge that pots nothing ends the game.
		a.survivalBalls = 1;
		nudge(a);
		GameTestSupport.idle(4);
		assertEquals(0, a.survivalBalls); // the last shot potted nothing
		assertTrue(shown(a, "Game over"));
		GameTestSupport.idle(3.1);
		assertTrue(a.isFinishing());
		// In this test the first game over opens MoreGamesActivity and the second opens
		// GameOverActivity.
		assertOpened(a, MoreGamesActivity.class, 0);

		MainActivity b = start();
		pot(b, b.ballBodies[0], 0);
		pot(b, b.ballBodies[6], 0); // ball 7 ends the game at once
		assertEquals(0, b.survivalBalls);
		assertTrue(shown(b, "Game over"));
		GameTestSupport.idle(3.1);
		// The score of 10 comes from ball 1 at rate 1, so potting ball 7 adds nothing.
		assertOpened(b, GameOverActivity.class, 10);
	}

	@Test
	public void focusPausesAndResumesTheGameARestoreOpensTheTitleAndTheNetworkIsChecked() {
		// The controller is kept to change window focus and save state.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = controller.get();
		GameTestSupport.idle(4.5);
		AnimatedSprite white = GameTestSupport.field(a, "whiteBall");
		move(a, 150, 224);
		GameTestSupport.touch(a, MotionEvent.ACTION_UP, 150, 224);
		GameTestSupport.idle(0.1);
		controller.windowFocusChanged(false);
		float x = white.getX();
		GameTestSupport.idle(0.5);
		assertEquals(x, white.getX(), 0); // the engine stands still without focus
		controller.windowFocusChanged(true);
		GameTestSupport.idle(0.2);
		// Regaining focus restarts the motion within 0.2 s.
		assertTrue(white.getX() > x + 10);

		Bundle saved = new Bundle();
		controller.saveInstanceState(saved);
		// setup(saved) stands for re-creation after a restore. The restored screen opens the title
		// with CLEAR_TOP.
		MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		Intent started = shadowOf(restored).getNextStartedActivity();
		assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());

		assertTrue(a.hasInternet());
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// With no active network, hasInternet() returns false.
		assertFalse(a.hasInternet());
	}

	private static MainActivity start() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		GameTestSupport.idle(4.5);
		return a;
	}

	private static void move(MainActivity a, float x, float y) {
		GameTestSupport.touch(a, MotionEvent.ACTION_MOVE, x, y);
		// 0.02 s lets a frame handle the touch.
		GameTestSupport.idle(0.02);
	}

	/** The weakest shot (power 1): the white ball rolls a little to the right and stops. */
	private static void nudge(MainActivity a) {
		AnimatedSprite white = GameTestSupport.field(a, "whiteBall");
		// The touch point is 31 px right of the sprite's x at the same y, which the doc comment
		// calls power 1.
		float x = white.getX() + 31, y = white.getY();
		move(a, x, y);
		GameTestSupport.touch(a, MotionEvent.ACTION_UP, x, y);
		GameTestSupport.idle(0.02);
	}

	/** Steers a ball's body toward a hole, frame by frame, until the game's contact listener counts it. */
	private static void pot(MainActivity a, Body ball, int hole) {
		// Each hole body carries its Rectangle as user data.
		Rectangle r = (Rectangle) a.holeBodies[hole].getUserData();
		int score = a.score, shots = a.survivalBalls;
		// The loop ends when the score or the shot count changes, or after 120 frames of 0.02 s,
		// which is 2.4 s.
		for (int i = 0; i < 120 && a.score == score && a.survivalBalls == shots; i++) {
			Vector2 p = ball.getPosition();
			// Dividing by 32 turns pixels into physics units, and the velocity is four times the
			// remaining offset. A hole 64 px to the right gives 2 units, so 8 units per second.
			ball.setLinearVelocity(4 * ((r.getX() + r.getWidth() / 2) / 32 - p.x), 4 * ((r.getY() + r.getHeight() / 2) / 32 - p.y));
			GameTestSupport.idle(0.02);
		}
		// A few more frames run after the change is seen.
		GameTestSupport.idle(0.05);
	}

	private static void assertLayout(MainActivity a, int stage) {
		// Expected positions come from BallsPosition for that stage, checked within 10 px.
		Integer[] x = new BallsPosition().getXpositions(stage), y = new BallsPosition().getYpositions(stage);
		// A ball laid against a cushion (stage 1's ball 4) is pushed off it by the first steps.
		for (int i = 0; i < 7; i++) {
			assertTrue(a.ballSprites[i].isVisible() && a.ballSprites[i].hasParent());
			assertEquals("ball " + (i + 1), x[i], a.ballSprites[i].getX(), 10);
			assertEquals("ball " + (i + 1), y[i], a.ballSprites[i].getY(), 10);
		}
	}

	private static void assertOpened(MainActivity a, Class<?> screen, int score) {
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// A default of -1 makes a missing score extra fail.
		assertEquals(score, started.getIntExtra("score", -1));
	}

	private static Entity hud(MainActivity a) {
		return ((Camera) GameTestSupport.field(a, "mCamera")).getHUD();
	}

	private static int hudBalls(MainActivity a) {
		int n = 0;
		for (int i = 0; i < hud(a).getChildCount(); i++) {
			IEntity child = hud(a).getChildByIndex(i);
			// The strip and texts are not AnimatedSprites, so only visible ball sprites are
			// counted.
			n += child instanceof AnimatedSprite && child.isVisible() ? 1 : 0;
		}
		return n;
	}

	private static boolean shown(MainActivity a, String label) {
		return shown(a.getEngine().getScene(), label);
	}

	private static boolean shown(IEntity in, String label) {
		Text text = GameTestSupport.findText(in, label);
		// A text that is found but hidden counts as not shown.
		return text != null && text.isVisible();
	}
}
