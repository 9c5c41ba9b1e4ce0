package com.quareza.poolmaster.utils;

import org.andengine.extension.physics.box2d.PhysicsFactory;

import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * Sizes, colours, switches and physics settings shared by the game.
 */
public class Constants {

	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	// Height of the HUD above the table; stage 1 places balls at the pocket mouths with 70.
	public static final int hudHeight = 70;

	public static final float splashScreenDuration = 3f;

	public static final String textButtons = "#FFFFFF";
	public static final String fillStroke = "#FFFFFF";
	public static final String borderStroke = "#000000";

	public static final double[] colorGreenIntro = { 0.05, 0.42, 0.2 };
	public static final double[] colorBallBox = { 0.25, 0.15, 0.08 };
	public static final double[] colorMargins = { 0.18, 0.1, 0.05 };

	public static final boolean showAds = true;
	public static final String testDevice = "TEST_DEVICE_ID";
	public static final String preferencesName = "poolPreferences";

	public static final boolean isDebug = false;
	public static final boolean whiteBallDebug = false;
	public static final boolean ball1Debug = false;
	public static final boolean ball2Debug = false;
	public static final boolean ball3Debug = false;
	public static final boolean ball4Debug = false;
	public static final boolean ball5Debug = false;
	public static final boolean ball6Debug = false;

	public static final int MAX_STAGE_INIT_COUNTDOWN = 3;
	public static final int MAX_STAGE_CLEARED_COUNTDOWN = 3;
	public static final int MAX_GAME_OVER_COUNTDOWN = 3;
	public static final int MAX_SURVIVAL_BALLS = 9;

	public static final float linearDamping = 1f;
	public static final float angularDamping = 1.8f;

	// The aim dots beyond the ball are shown up to this stage.
	public static final int maxStageDashedLine = 3;

	public static final FixtureDef FIXTURE_BALL = PhysicsFactory.createFixtureDef(1, 0.9f, 0.5f);
	public static final FixtureDef FIXTURE_WALL = PhysicsFactory.createFixtureDef(0, 0.8f, 0.5f);
	public static final FixtureDef FIXTURE_BOX = PhysicsFactory.createFixtureDef(0, 0.2f, 0.5f);
	// A sensor: a ball reaching a hole fires beginContact without bouncing.
	public static final FixtureDef FIXTURE_HOLE = PhysicsFactory.createFixtureDef(0, 0, 0, true);
}
