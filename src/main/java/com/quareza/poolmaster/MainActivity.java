/*
 * Runs a pool game on AndEngine with a Box2D world in which the player drags to aim and releases
 * to shoot the white ball, and numbered balls that touch one of six pocket bodies score points and
 * then roll into a box chute. Game state is a set of flags (mStageInit, mGameRunning,
 * mStageCleared, mGameOver) that two one-second timers read. One timer judges each shot once every
 * ball has stopped and adjusts lives and the multiplier; the other runs the stage intro, the
 * stage-cleared screen and the game-over screen. Pockets are detected in a contact listener, but
 * bodies are created and destroyed through runOnUpdateThread or a per-frame handler rather than
 * inside the physics step. Each ball body carries a JSONObject as user data holding its number,
 * sprite and state flags, and the handlers talk to each other through that object.
 */
package com.quareza.poolmaster;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.quareza.poolmaster.gamecomponents.BallsPosition;
import com.quareza.poolmaster.gamecomponents.GameBackground;
import com.quareza.poolmaster.gamecomponents.GameHud;
import com.quareza.poolmaster.gamecomponents.Texts;
import com.quareza.poolmaster.utils.Constants;
import com.quareza.poolmaster.utils.I18nMessages;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseLinear;
import org.json.JSONException;
import org.json.JSONObject;

import javax.microedition.khronos.opengles.GL10;

/**
 * Main activity. Extends from SimpleBaseGameActivity and implements specific
 * interfaces to handle the events.
 */
public class MainActivity extends SimpleBaseGameActivity implements
		IAccelerationListener, IOnAreaTouchListener, IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================

	private static String TAG = "MainActivity";

	// ===========================================================
	// Fields
	// ===========================================================
	private Camera mCamera;

	/**
	 * Small atlas for the balloon image shown behind score popups; unlike the other atlases it is
	 * loaded only after its region has been cut.
	 */
	private BitmapTextureAtlas mBitmapTextureCircle;
	private TiledTextureRegion mCircleTextureRegion;
	private TiledTextureRegion mStickTextureRegion;
	/**
	 * Nine 32-pixel tiles of table border, handed to GameBackground.
	 */
	private TiledTextureRegion mBoardTextureRegion;
	/**
	 * Ten 32-pixel ball tiles; the tile index picks the ball, 0 for the white ball and 1 to 7 for
	 * the numbered ones. Each sprite takes a deepCopy so that its current tile does not change the
	 * others.
	 */
	private TiledTextureRegion mBallTextureRegion;
	private TiledTextureRegion mBallBoxTextureRegion;
	private TiledTextureRegion mBallBoxBorderTextureRegion;

	/**
	 * Created in onCreateScene; removeObjectsSetForDestruction returns early while it is still
	 * null.
	 */
	private PhysicsWorld mPhysicsWorld;

	/**
	 * 22-pixel font for the HUD and score popups; mFont52 is the outlined font for the stage and
	 * game-over texts.
	 */
	private Font mFont;
	private StrokeFont mFont52;

	/**
	 * Blink (fade out, then in) played on the white ball when it is ready for the next shot.
	 */
	private LoopEntityModifier blinkModifierWhiteBall;
	/**
	 * Cue stick sprite; null means no aim is in progress, and on release a shot fires only when it
	 * is non-null.
	 */
	private AnimatedSprite arrow = null;
	/**
	 * Ten aim dots. Slots 0 to 4 run from the ball toward the touch point, and slots 5 to 9 run
	 * the opposite way along the shot. Slots 5 to 9 are created and used only while stage is at
	 * most Constants.maxStageDashedLine.
	 */
	Rectangle[] dashedLine = new Rectangle[10];
	/**
	 * Checked only in hideHelpDashedLine, where it gates dots 5 to 9.
	 */
	boolean withHelpLine = true; // set to false to remove help dashed line

	/**
	 * Seconds the stage-cleared text stays up before the next stage; the second timer counts it
	 * down and resetValues restores it.
	 */
	private int mStageClearedCountdown = Constants.MAX_STAGE_CLEARED_COUNTDOWN;
	private int mStageInitCountdown = Constants.MAX_STAGE_INIT_COUNTDOWN;
	/**
	 * While false, touches are ignored and the shot-judging timer does nothing; only the runnable
	 * posted by resetValues sets it back to true.
	 */
	private boolean mGameRunning = true;
	private boolean mStageCleared = false;
	private boolean mGameOver = false;
	/**
	 * Starts true so that the second timer shows the first stage's intro and then builds the balls
	 * through resetValues.
	 */
	private boolean mStageInit = true;

	/**
	 * Total points; rate is the pot multiplier, stepped 1, 2, 4, 8, 16 by increaseRate and reset
	 * to 1 by a miss or a potted white ball; stage picks the layout in BallsPosition.
	 */
	int score = 0;
	int rate = 1;
	int stage = 1;
	private int mGameOverCountdown = Constants.MAX_GAME_OVER_COUNTDOWN;
	/**
	 * Written by the lifecycle callbacks and read only in onWindowFocusChanged, to avoid pausing
	 * or resuming twice.
	 */
	private boolean mGamePaused = true;

	/**
	 * Lives: a shot that pots nothing costs one, potting the white ball drops to the next lower
	 * multiple of three, and reaching 0 ends the game.
	 */
	int survivalBalls = Constants.MAX_SURVIVAL_BALLS;

	/**
	 * Keeps the switch to the next activity to a single run even though the timer keeps firing.
	 */
	boolean intoGameOver = false;
	private Scene mScene;

	/**
	 * Replaced on every initWhiteBall, at each stage start and after the white ball is potted.
	 */
	private AnimatedSprite whiteBall = null; // player ball

	/**
	 * Null from the moment the white ball is potted until initWhiteBall runs at the end of its
	 * drop animation.
	 */
	private Body whiteBallBody = null;
	/**
	 * Last score popup made by showScore.
	 */
	private Sprite scoreCircle;

	/**
	 * Points text inside the last popup.
	 */
	private Text mBallScoreText;

	/**
	 * Each ballN sprite and ballNBody pair is built in initBalls and also stored in ballSprites
	 * and ballBodies.
	 */
	private AnimatedSprite ball1 = null;
	private Body ball1Body = null;
	private AnimatedSprite ball2 = null;
	private Body ball2Body = null;
	private AnimatedSprite ball3 = null;
	private Body ball3Body = null;
	private AnimatedSprite ball4 = null;
	private Body ball4Body = null;
	private AnimatedSprite ball5 = null;
	private Body ball5Body = null;
	private AnimatedSprite ball6 = null;
	private Body ball6Body = null;
	private AnimatedSprite ball7 = null;
	private Body ball7Body = null;

	/**
	 * Slot i holds the body of ball number i + 1. A slot is nulled when its ball is potted or
	 * destroyed, and ballToBox refills it with that ball's body in the box.
	 */
	Body[] ballBodies = new Body[7];
	/**
	 * Same indexing as ballBodies; a slot keeps its sprite reference after the body is removed.
	 */
	AnimatedSprite[] ballSprites = new AnimatedSprite[7];

	Body holeLeftUpBody = null;
	Body holeLeftDownBody = null;
	Body holeMiddleUpBody = null;
	Body holeMiddleDownBody = null;
	Body holeRightUpBody = null;
	Body holeRightDownBody = null;
	/**
	 * Six static pocket bodies filled by initHoleBodies; each one's user data is the Rectangle
	 * whose position is the target of the drop animation.
	 */
	Body holeBodies[] = new Body[6];

	/**
	 * Numbered balls 1 to 6 potted this stage; at 6 the first timer clears the stage. Ball 7 is
	 * not counted because potting it ends the game.
	 */
	int ballsIn = 0;
	/**
	 * Reset to 0 by each shot; a non-zero value when the balls stop means the shot potted
	 * something.
	 */
	int ballsInLastShot = 0;

	/**
	 * Helpers for the HUD, overlay texts, table graphics with their bodies, and per-stage ball
	 * positions.
	 */
	private GameHud gameHud = null;
	private Texts texts = null;
	private GameBackground gameBackground = null;
	private BallsPosition ballsPosition = null;

	// ///////////////////////////////
	// box
	// //////////////////////////////
	int xBoxBodies = 0;
	/**
	 * Entrance of the box chute, set in initBallBoxBodies; ballToBox spawns potted balls 32 pixels
	 * up and left of it.
	 */
	int yBoxBodies = 0;

	// ===========================================================
	// Activity Implementation
	// ===========================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Later steps assume the engine was set up by the base class, so super goes first.
		super.onCreate(savedInstanceState);

		// Hands the activity's resources to the static field of I18nMessages.
		I18nMessages.mResources = getResources();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * A restored game is not resumed; the player goes back to IntroActivity, and CLEAR_TOP
	 * finishes any activities above an existing IntroActivity in the task.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		startActivity(new Intent(this, IntroActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}

	/**
	 * Shows the points for a pot as a balloon at the pocket position that fades out over 4
	 * seconds. Three-digit values get a wider balloon: ball 6 at rate 2 gives 120, so the width is
	 * 70 instead of 56.
	 */
	public void showScore(float x, float y, int points) {

		scoreCircle = new Sprite(x, y, mCircleTextureRegion, this.getVertexBufferObjectManager());
		scoreCircle.setHeight(56f);
		if (points >= 100)
			scoreCircle.setWidth(70f);
		else
			scoreCircle.setWidth(56f);

		// The text is created with room for 6 characters, which is enough for the largest value,
		// 10 × 7 × 16 = 1120.
		mBallScoreText = new Text(7, 18, mFont, "" + points, 6,
				this.getVertexBufferObjectManager());
		mBallScoreText.setColor(1, 1, 1);
		// add blend
		scoreCircle.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mBallScoreText.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		FadeOutModifier fadeOutModifier = new FadeOutModifier(4,
				EaseLinear.getInstance());
		scoreCircle.registerEntityModifier(fadeOutModifier);

		FadeOutModifier fadeOutModifier2 = new FadeOutModifier(4,
				EaseLinear.getInstance());
		mBallScoreText.registerEntityModifier(fadeOutModifier2);

		// The text is attached as a child, so its position (7, 18) is relative to the balloon.
		scoreCircle.attachChild(mBallScoreText);
		mScene.attachChild(scoreCircle);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {

		// Fixed logical camera size; FillResolutionPolicy stretches it to fill the screen, so
		// every pixel coordinate in this class is in camera units.
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		// The first argument asks for fullscreen.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), mCamera);

		return engineOptions;
	}

	// ===========================================================
	// AndEngine Implementation
	// ===========================================================

	@Override
	public void onCreateResources() {
		// Fonts are read from assets/font/.
		FontFactory.setAssetBasePath("font/");
		// Each font gets its own 512×512 atlas.
		final Texture mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final Texture mFont52Texture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(),
				"ponde.ttf", 22, true, Color.WHITE);
		mFont.load();
		// Outlined font at size 48 with a 2-pixel stroke; fill and border colours are parsed from
		// strings in Constants.
		mFont52 = FontFactory.createStrokeFromAsset(this.getFontManager(), mFont52Texture,
				this.getAssets(), "ponde.ttf", 52 - 4, true, Color.parseColor(Constants.fillStroke),
				2, Color.parseColor(Constants.borderStroke));
		mFont52.load();

		// 288 = 9 tiles × 32, matching the 9-column board region cut below.
		BitmapTextureAtlas mBitmapTextureBoardTiled = new BitmapTextureAtlas(getTextureManager(),
				288, 32);
		mEngine.getTextureManager().loadTexture(mBitmapTextureBoardTiled);

		// 320 = 10 tiles × 32, matching the 10-column ball region.
		BitmapTextureAtlas mBitmapTextureBallTiled = new BitmapTextureAtlas(getTextureManager(),
				320, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA); // 10 * 32
		mEngine.getTextureManager().loadTexture(mBitmapTextureBallTiled);

		BitmapTextureAtlas mBitmapTextureBallBoxTiled = new BitmapTextureAtlas(getTextureManager(),
				330, 63);
		mEngine.getTextureManager().loadTexture(mBitmapTextureBallBoxTiled);

		// Two columns across 64 pixels give 32×100 tiles for the box border.
		BitmapTextureAtlas mBitmapTextureBallBoxBorderTiled = new BitmapTextureAtlas(
				getTextureManager(), 64, 100);
		mEngine.getTextureManager().loadTexture(mBitmapTextureBallBoxBorderTiled);

		BitmapTextureAtlas mBitmapTextureStickTiled = new BitmapTextureAtlas(getTextureManager(),
				72, 32);
		mEngine.getTextureManager().loadTexture(mBitmapTextureStickTiled);

		mBitmapTextureCircle = new BitmapTextureAtlas(this.getTextureManager(), 64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Images below are read from assets/gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The trailing arguments are the position in the atlas, then columns and rows of tiles.
		this.mCircleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.mBitmapTextureCircle, this, "balloon.png", 0, 0, 1, 1);
		this.mBoardTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureBoardTiled, this, "board.png", 0, 0, 9, 1);

		this.mBallTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureBallTiled, this, "ball.png", 0, 0, 10, 1);
		this.mBallBoxTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureBallBoxTiled, this, "ballBox.png", 0, 0, 1, 1);
		this.mBallBoxBorderTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mBitmapTextureBallBoxBorderTiled, this, "ballBoxBorder.png",
						0, 0, 2, 1);

		this.mStickTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				mBitmapTextureStickTiled, this, "stick.png", 0, 0, 1, 1);

		// The circle atlas is loaded last, after its region has been cut.
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureCircle);

	}

	/**
	 * Creates the white ball 150 pixels left of the horizontal centre and 16 above the vertical
	 * centre of the camera, with a dynamic body, a physics connector and user data numbered 0. It
	 * then puts a stick 100 pixels further left, so the player can aim at once.
	 */
	private void initWhiteBall() {

		int xIni = Constants.CAMERA_WIDTH / 2;
		int yIni = Constants.CAMERA_HEIGHT / 2 - 16;
		int initGap = 150;

		// The previous stage's body is destroyed and its sprite detached first, so a new stage
		// leaves no duplicate. After a pot both are already gone and the field is null.
		if (whiteBallBody != null)
			mPhysicsWorld.destroyBody(whiteBallBody);

		// The sprite may already be gone after a pot, so it is detached only while it still has a
		// parent.
		if (whiteBall != null && whiteBall.hasParent()) {
			mScene.detachChild(whiteBall); // remove from scene
		}
		this.whiteBall = new AnimatedSprite(xIni - initGap, yIni,
				this.mBallTextureRegion.deepCopy(), this.getVertexBufferObjectManager());

		// Debug flags in Constants override the start position.
		if (Constants.whiteBallDebug) {
			whiteBall.setX(100);
			whiteBall.setY(110);
		}
		// The white ball keeps its own damping values, where the numbered balls use the values in
		// Constants.
		float linearDamping = 1;
		float angularDamping = 1.8f;
		whiteBallBody = PhysicsFactory.createCircleBody(mPhysicsWorld, this.whiteBall,
				BodyType.DynamicBody, Constants.FIXTURE_BALL);
		whiteBallBody.setLinearDamping(linearDamping);
		whiteBallBody.setAngularDamping(angularDamping);

		// //////////////////////////////////
		// register body for sprite
		// //////////////////////////////////
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(whiteBall, whiteBallBody, true,
				true));
		// special data for user data
		whiteBallBody.setUserData(makeBallData(whiteBall, 0, false, false));

		// Attached before createArrow so that the stick and dots are drawn over it.
		mScene.attachChild(whiteBall);

		// arrow
		createArrow(whiteBall, xIni - initGap - 100, yIni);
	}

	/**
	 * Builds three static line bodies that form a chute for potted balls. The floor runs from
	 * (704, hudHeight + 364) to (406, hudHeight + 384), so it slopes downward to the left on
	 * screen. The roof lies parallel 33 pixels above, one pixel more than a 32-pixel ball, and a
	 * vertical line closes the left end. The Line entities are never attached to the scene; they
	 * only supply the geometry.
	 */
	private void initBallBoxBodies() {

		xBoxBodies = 704;
		yBoxBodies = Constants.hudHeight + 320 + 44;

		final Line downLine = new Line(xBoxBodies, yBoxBodies, 406,
				yBoxBodies + 20, this.getVertexBufferObjectManager());
		PhysicsFactory.createLineBody(this.mPhysicsWorld, downLine,
				Constants.FIXTURE_BOX);

		// The roof is copied from the floor's endpoints so that the two stay parallel if the floor
		// is moved.
		final Line upLine = new Line(downLine.getX1(), downLine.getY1() - 32 - 1, downLine.getX2(),
				downLine.getY2() - 32 - 1, this.getVertexBufferObjectManager());
		PhysicsFactory.createLineBody(this.mPhysicsWorld, upLine,
				Constants.FIXTURE_BOX);

		final Line leftBoxLine = new Line(downLine.getX2(), downLine.getY2(), downLine.getX2(),
				upLine.getY2(), this.getVertexBufferObjectManager());
		PhysicsFactory.createLineBody(this.mPhysicsWorld, leftBoxLine,
				Constants.FIXTURE_BOX);

	}

	/**
	 * Places six static boxes over the pockets: the corners are 30×30 and the middle pockets
	 * 20×20. Slots 0 to 5 of holeBodies run left-up, left-down, middle-up, middle-down, right-up,
	 * right-down. Each Rectangle is kept only as user data and is never attached to the scene.
	 */
	private void initHoleBodies() {

		// leftUp hole
		final Rectangle leftUp = new Rectangle(32 * 2 + 6, Constants.hudHeight + 12 - 4,
				30, 30, // let's make a gap
				this.getVertexBufferObjectManager());
		// A contact with any of these boxes counts as a pot in beginContact.
		Body leftUpBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, leftUp,
				BodyType.StaticBody, Constants.FIXTURE_HOLE);
		leftUpBody.setUserData(leftUp);
		holeBodies[0] = leftUpBody;

		// leftDown hole
		final Rectangle leftDown = new Rectangle(32 * 2 + 6, Constants.hudHeight
				+ 288 + 4,
				30, 30, // let's make a gap
				this.getVertexBufferObjectManager());
		Body leftDownBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, leftDown,
				BodyType.StaticBody, Constants.FIXTURE_HOLE);
		leftDownBody.setUserData(leftDown);
		holeBodies[1] = leftDownBody;

		// middleUp hole
		final Rectangle middleUp = new Rectangle(390, Constants.hudHeight - 4 - 4,
				20, 20, // let's make a gap
				this.getVertexBufferObjectManager());
		Body middleUpBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, middleUp,
				BodyType.StaticBody, Constants.FIXTURE_HOLE);
		middleUpBody.setUserData(middleUp);
		holeBodies[2] = middleUpBody;

		// middleDown hole
		final Rectangle middleDown = new Rectangle(390,
				Constants.hudHeight + 288 + 15 + 8,
				20, 20, // let's make a gap
				this.getVertexBufferObjectManager());
		Body middleDownBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, middleDown,
				BodyType.StaticBody, Constants.FIXTURE_HOLE);
		middleDownBody.setUserData(middleDown);
		holeBodies[3] = middleDownBody;

		// rightUp hole
		final Rectangle rightUp = new Rectangle(704, Constants.hudHeight + 12 - 4,
				30, 30, // let's make a gap
				this.getVertexBufferObjectManager());
		Body rightUpBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, rightUp,
				BodyType.StaticBody, Constants.FIXTURE_HOLE);
		rightUpBody.setUserData(rightUp);
		holeBodies[4] = rightUpBody;

		// rightDown hole
		final Rectangle rightDown = new Rectangle(704, Constants.hudHeight
				+ 288 + 4, 30, 30, // let's make a gap
				this.getVertexBufferObjectManager());
		Body rightDownBody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, rightDown,
				BodyType.StaticBody, Constants.FIXTURE_HOLE);
		rightDownBody.setUserData(rightDown);
		holeBodies[5] = rightDownBody;
	}

	/**
	 * Builds the seven numbered balls at this stage's positions from BallsPosition, after calling
	 * initWhiteBall. Both arrays need at least six entries; with exactly seven, ball 7 joins the
	 * game. Ball 7's sprite and body are always created, so both ballSprites and ballBodies are
	 * full afterwards. It runs on the update thread through resetValues.
	 */
	private void initBalls() {

		// The stage number picks the layout; x and y arrays are read by the same index.
		final Integer[] xBalls = ballsPosition.getXpositions(stage);
		final Integer[] yBalls = ballsPosition.getYpositions(stage);

		int xIni = Constants.CAMERA_WIDTH / 2;
		int yIni = Constants.hudHeight + (Constants.CAMERA_HEIGHT - Constants.hudHeight) / 2;

		int initGap = 100;

		initWhiteBall();

		// left side
		xIni = xIni + initGap;

		ball1 = new AnimatedSprite(xBalls[0], yBalls[0], this.mBallTextureRegion.deepCopy(),
				this.getVertexBufferObjectManager());
		// The tile index equals the ball's number, which is also stored as "number" in its user
		// data.
		ball1.setCurrentTileIndex(1);
		if (Constants.ball1Debug) {
			ball1.setX(100);
			ball1.setY(100);
		}
		xIni = (int) (xIni + ball1.getWidth());
		yIni = (int) (yIni - ball1.getHeight() / 2);
		ball2 = new AnimatedSprite(xBalls[1], yBalls[1], this.mBallTextureRegion.deepCopy(),
				this.getVertexBufferObjectManager());
		ball2.setCurrentTileIndex(2);
		if (Constants.ball2Debug) {
			ball2.setX(390);
			ball2.setY(110);
		}
		yIni = (int) (yIni + ball1.getHeight());
		ball3 = new AnimatedSprite(xBalls[2], yBalls[2], this.mBallTextureRegion.deepCopy(),
				this.getVertexBufferObjectManager());
		ball3.setCurrentTileIndex(3);
		if (Constants.ball3Debug) {
			ball3.setX(670);
			ball3.setY(120);
		}
		// right side
		xIni = (int) (xIni + ball1.getWidth());
		yIni = (int) (yIni + ball1.getHeight() / 2);
		ball4 = new AnimatedSprite(xBalls[3], yBalls[3], this.mBallTextureRegion.deepCopy(),
				this.getVertexBufferObjectManager());
		ball4.setCurrentTileIndex(4);
		if (Constants.ball4Debug) {
			ball4.setX(110);
			ball4.setY(334);
		}
		yIni = (int) (yIni - ball1.getHeight());
		ball5 = new AnimatedSprite(xBalls[4], yBalls[4], this.mBallTextureRegion.deepCopy(),
				this.getVertexBufferObjectManager());
		ball5.setCurrentTileIndex(5);
		if (Constants.ball5Debug) {
			ball5.setX(390);
			ball5.setY(344);
		}
		yIni = (int) (yIni - ball1.getHeight());
		ball6 = new AnimatedSprite(xBalls[5], yBalls[5], this.mBallTextureRegion.deepCopy(),
				this.getVertexBufferObjectManager());
		ball6.setCurrentTileIndex(6);
		if (Constants.ball6Debug) {
			ball6.setX(670);
			ball6.setY(334);
		}
		// A stage with six positions keeps ball 7 off the table, at (-50, -50).
		ball7 = new AnimatedSprite(xBalls.length == 7 ? xBalls[6] : -50,
				yBalls.length == 7 ? yBalls[6] : -50, this.mBallTextureRegion.deepCopy(),
				this.getVertexBufferObjectManager());
		// Tile 7 is the ball whose pot ends the game.
		ball7.setCurrentTileIndex(7);	
		
		// Slot i holds ball i + 1, the same indexing ballBodies uses.
		ballSprites[0] = ball1;
		ballSprites[1] = ball2;
		ballSprites[2] = ball3;
		ballSprites[3] = ball4;
		ballSprites[4] = ball5;
		ballSprites[5] = ball6;
		ballSprites[6] = ball7;		

		ball1Body = PhysicsFactory.createCircleBody(mPhysicsWorld, ball1, BodyType.DynamicBody,
				Constants.FIXTURE_BALL);
		ball1Body.setLinearDamping(Constants.linearDamping);
		ball1Body.setAngularDamping(Constants.angularDamping);
		ball1Body.setUserData(makeBallData(ball1, 1, false, false));
		ball2Body = PhysicsFactory.createCircleBody(mPhysicsWorld, ball2, BodyType.DynamicBody,
				Constants.FIXTURE_BALL);
		ball2Body.setLinearDamping(Constants.linearDamping);
		ball2Body.setAngularDamping(Constants.angularDamping);
		ball2Body.setUserData(makeBallData(ball2, 2, false, false));
		ball3Body = PhysicsFactory.createCircleBody(mPhysicsWorld, ball3, BodyType.DynamicBody,
				Constants.FIXTURE_BALL);
		ball3Body.setLinearDamping(Constants.linearDamping);
		ball3Body.setAngularDamping(Constants.angularDamping);
		ball3Body.setUserData(makeBallData(ball3, 3, false, false));
		ball4Body = PhysicsFactory.createCircleBody(mPhysicsWorld, ball4, BodyType.DynamicBody,
				Constants.FIXTURE_BALL);
		ball4Body.setLinearDamping(Constants.linearDamping);
		ball4Body.setAngularDamping(Constants.angularDamping);
		ball4Body.setUserData(makeBallData(ball4, 4, false, false));
		ball5Body = PhysicsFactory.createCircleBody(mPhysicsWorld, ball5, BodyType.DynamicBody,
				Constants.FIXTURE_BALL);
		ball5Body.setLinearDamping(Constants.linearDamping);
		ball5Body.setAngularDamping(Constants.angularDamping);
		ball5Body.setUserData(makeBallData(ball5, 5, false, false));
		ball6Body = PhysicsFactory.createCircleBody(mPhysicsWorld, ball6, BodyType.DynamicBody,
				Constants.FIXTURE_BALL);
		ball6Body.setLinearDamping(Constants.linearDamping);
		ball6Body.setAngularDamping(Constants.angularDamping);
		ball6Body.setUserData(makeBallData(ball6, 6, false, false));
		ball7Body = PhysicsFactory.createCircleBody(mPhysicsWorld, ball7, BodyType.DynamicBody,
				Constants.FIXTURE_BALL);
		ball7Body.setLinearDamping(Constants.linearDamping);
		ball7Body.setAngularDamping(Constants.angularDamping);
		// Ball 7 is the only ball built here with isBlack true.
		ball7Body.setUserData(makeBallData(ball7, 7, true, false));
		
		// The contact listener clears a potted ball's slot at "number" − 1, so this order has to
		// match the numbers given above.
		ballBodies[0] = ball1Body;
		ballBodies[1] = ball2Body;
		ballBodies[2] = ball3Body;
		ballBodies[3] = ball4Body;
		ballBodies[4] = ball5Body;
		ballBodies[5] = ball6Body;
		ballBodies[6] = ball7Body;		

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball1, ball1Body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball2, ball2Body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball3, ball3Body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball4, ball4Body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball5, ball5Body, true, true));
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball6, ball6Body, true, true));		
		// With six positions ball 7 gets no connector: its sprite stays hidden at (−50, −50) and
		// its body stays still there.
		if (xBalls.length == 7)
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ball7, ball7Body, true, true));		

		mScene.attachChild(ball1);
		mScene.attachChild(ball2);
		mScene.attachChild(ball3);
		mScene.attachChild(ball4);
		mScene.attachChild(ball5);
		mScene.attachChild(ball6);
		mScene.attachChild(ball7);
		
		// Ball 7 is attached either way; only its visibility follows the stage layout.
		if (xBalls.length == 7) {
			ball7.setVisible(true);
		}
		else {
			ball7.setVisible(false);			
		}		
	}

	/**
	 * Sets up the scene: the physics world, HUD, overlay texts, table, pockets and box chute, then
	 * the contact listener, two one-second timers and a per-frame handler. No balls exist here;
	 * the first stage's balls are built by resetValues once the intro countdown ends.
	 */
	@Override
	public Scene onCreateScene() {

		// Logs the frame rate to logcat.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		mScene = new Scene();

		mScene.setOnSceneTouchListener(this);

		// 60 fixed steps per second with zero gravity, as the table is seen from above. Sleeping
		// is off, and the solver uses 9 velocity and 4 position iterations.
		this.mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 0), false, 9, 4);
		gameHud = new GameHud(this.mCamera, getVertexBufferObjectManager(), mBallTextureRegion, mFont);
		gameHud.add();
		texts = new Texts(mScene, getVertexBufferObjectManager());
		texts.createGameOverText(mFont52);
		texts.createStageClearedText(mFont52);
		texts.createStageInitText(mFont52);

		// get background around scene
		gameBackground = new GameBackground(mScene, mPhysicsWorld, getVertexBufferObjectManager(),
				mBoardTextureRegion, mBallBoxTextureRegion, mBallBoxBorderTextureRegion);
		gameBackground.add();
		// The table starts dark during the stage intro; lightsIn is called when the countdown
		// ends.
		gameBackground.lightsOut();

		// The intro text appears at once because mStageInit starts true.
		texts.showStageInitText(getResources().getString(R.string.stage) + " " + stage);

		ballsPosition = new BallsPosition();

		// holes
		initHoleBodies();

		// box
		initBallBoxBodies();

		// At this point only aim dots and an arrow could exist; the ball slots are still empty.
		hideBallsAndArrow();

		// Pockets are detected in beginContact of this listener.
		this.mPhysicsWorld.setContactListener(contactListener());

		mScene.setOnAreaTouchListener(this);

		// ////////////////////////
		// add PhysicsWorld to engine (collision detection)
		// ////////////////////////
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);

		// Judges a finished shot once per second. When the white ball has been launched and every
		// ball has stopped, it clears isLaunched so the shot is judged once. It then updates lives
		// and the multiplier and either ends the game or readies the next shot. It also clears the
		// stage once six balls are potted.
		this.mScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				boolean allBallsStopped;

				if (!mGameRunning)
					return;

				try {

					// check if needs NEW WHITE Ball
					if (whiteBallBody != null) {
						JSONObject currentBodyData;
						currentBodyData = (JSONObject) whiteBallBody.getUserData();
						if (currentBodyData.getBoolean("isLaunched")) {
							allBallsStopped = allBallsStopped();
							if (allBallsStopped) {

								currentBodyData.put("isLaunched", false);

								// A shot that potted nothing costs a life and resets the
								// multiplier to 1.
								if (ballsInLastShot == 0) {
									boolean inHole = (Boolean) currentBodyData.get("inHole");

									if (!inHole) {
										survivalBalls--;
										rate = 1;
										gameHud.updateHudRate(rate);
									}
								} else {
									// A scoring shot rounds lives up to the next multiple of
									// three: 1 or 2 become 3, 4 or 5 become 6, 7 or 8 become 9; 3,
									// 6 and 9 stay as they are.
									if (survivalBalls == 1 || survivalBalls == 2)
										survivalBalls = 3;
									if (survivalBalls == 4 || survivalBalls == 5)
										survivalBalls = 6;
									if (survivalBalls == 7 || survivalBalls == 8)
										survivalBalls = 9;
								}

								gameHud.updateSurvivalBallsHud(survivalBalls);

								if (survivalBalls == 0) {
									mGameOver = true;
									onGameOver();
									mGameRunning = false;
								} else {
									// ANIMATE (ONCE) WHITE BALL
									whiteBall.setBlendFunction(GL10.GL_SRC_ALPHA,
											GL10.GL_ONE_MINUS_SRC_ALPHA);
									// Each blink is a 0.25-second fade out and a 0.25-second fade
									// in, looped 6 times, which takes 3 seconds.
									blinkModifierWhiteBall = new LoopEntityModifier(
											new SequenceEntityModifier(new FadeOutModifier(0.25f,
													EaseLinear.getInstance()), new FadeInModifier(
													0.25f, EaseLinear.getInstance())), 6);

									whiteBall.registerEntityModifier(blinkModifierWhiteBall);

									// A new stick appears 100 pixels left of where the white ball
									// came to rest.
									createArrow(whiteBall, (int) whiteBall.getX() - 100,
											(int) whiteBall.getY());
								}
							}
						}
					}

					// Six pots clear the stage, because ball 7 is never counted. mStageCleared
					// keeps this branch from running again, and the second timer takes over from
					// here.
					if (ballsIn >= 6 && !mStageCleared) {
						mStageCleared = true;
						mGameRunning = false;

						hideBallsAndArrow();
						// Marks the remaining ball bodies; the per-frame handler destroys them on
						// the next frame.
						putAllBodiesToDelete();
						gameBackground.lightsOut();
						texts.showStageClearedText(getResources().getString(R.string.stage_cleared));
					}

				} catch (Exception e) {
				}

			}
		}));

		// delete old bodies after all is painted up
		IUpdateHandler perFrameHandler = new IUpdateHandler() {
			// Nothing to reset; the handler keeps no state of its own.
			@Override
			public void reset() {

			}

			// Runs every frame. It keeps balls in the box chute rolling left, then destroys bodies
			// flagged inAgony, which keeps destroyBody out of the physics step.
			@Override
			public void onUpdate(float pSecondsElapsed) {

				// check if balls on box are moving to keep gravity
				for (int i = 0; i < ballBodies.length; i++) {
					Body auxBallBody = ballBodies[i];
					boolean inBox = false;

					if (auxBallBody != null) {
						try {
							JSONObject currentBodyData = (JSONObject) auxBallBody.getUserData();
							inBox = currentBodyData.getBoolean("inBox");
						} catch (Exception e) {
						}

						if (inBox) {
							// Body positions are in metres; times 32, AndEngine's default
							// pixel-to-metre ratio, gives pixels.
							int xBall = (int) (auxBallBody.getPosition().x * 32f);

							// A ball still moving, or still right of x = 700 near the chute
							// entrance, keeps getting a leftward force of 3. Once it has stopped
							// inside the chute its spin is stopped instead.
							if (Math.abs(auxBallBody.getLinearVelocity().x) > 0.01
									|| xBall > 700 // going to box
									) {	
								Vector2 force = Vector2Pool.obtain(-3, 0);
								// The last argument wakes the body so that the force takes effect.
								auxBallBody.applyForce(force, new Vector2(auxBallBody.getWorldCenter()), true);
								Vector2Pool.recycle(force);
							} else {
								auxBallBody.setAngularVelocity(0);
							}
						}
					}
				}

				// remover
				try {
					// Errors as well as exceptions are caught so that a failed removal only logs
					// and the frame goes on.
					removeObjectsSetForDestruction();

				} catch (Exception e) {
					Log.d(TAG, "Exception removing objects from update:" + e);
				} catch (Error e) {
					Log.d(TAG, "Error removing objects from update:" + e);
				}

			}
		};
		mScene.registerUpdateHandler(perFrameHandler);

		// Runs the countdowns once per second: game over, then stage intro, then stage cleared.
		// When a flag is set, each tick moves that screen one step forward.
		this.mScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				if (mGameOver) {

					// The balls and stick are hidden again on every tick while the game-over text
					// stays up.
					mGameOverCountdown--;
					hideBallsAndArrow();

					// With a countdown of 3 the screen is left on the third tick, when the value
					// reaches exactly 0. The clamp below 0 only applies to ticks after that.
					if (mGameOverCountdown < 0) {
						mGameOverCountdown = 0;
						texts.hideGameOverText();
					}
					if (mGameOverCountdown == 0 && !intoGameOver) {
						intoGameOver = true;

						// finish closes this activity; the activity started below still opens.
						finish();

						// Go Over Screen
						SharedPreferences prefs = getSharedPreferences(
								Constants.preferencesName, MODE_PRIVATE);
						// Counts how often the extra screen was shown. The first game over goes to
						// MoreGamesActivity and stores 1; every later one goes to
						// GameOverActivity. Both get the score.
						int timesShowed = prefs.getInt("internalpromo", 0);

						if (timesShowed > 0) {
							Intent i = new Intent(MainActivity.this, GameOverActivity.class);
							i.putExtra("score", score);
							startActivity(i);
						} else {
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("internalpromo", 1); // value to store
							// commit writes synchronously, so the flag is stored before the next
							// activity starts.
							editor.commit();

							// show more games first
							Intent i = new Intent(MainActivity.this, MoreGamesActivity.class);
							i.putExtra("score", score);
							startActivity(i);
						}

					}
				}

				if (mStageInit) {
					// With a countdown of N the intro lasts N + 1 ticks. At the end the text
					// hides, the table lights up and resetValues builds the balls.
					if (mStageInitCountdown <= 0) {
						mStageInit = false;
						
						texts.hideStageInitText();
						
						gameBackground.lightsIn();

						resetValues();
					} else
						mStageInitCountdown--;
				}

				if (mStageCleared) {
					// Once the countdown reaches 0 the stage number goes up and the intro starts.
					// The decrement below still runs on that tick, taking the value to −1 until
					// resetValues restores it.
					if (mStageClearedCountdown <= 0) {

						mStageCleared = false;
						stage++;

						mStageInit = true;
						
						texts.hideStageClearedText();
						
						texts.showStageInitText(getResources().getString(R.string.stage) + " "
								+ stage);
					}
					mStageClearedCountdown--;
				}
			}
		}));

		// draws the reference lines of the physics bodies
		if (Constants.isDebug) {
			// Draws the outlines of the physics bodies when Constants.isDebug is set.
			final DebugRenderer debug = new DebugRenderer(mPhysicsWorld, this.getVertexBufferObjectManager());
			mScene.attachChild(debug);
		}
		// Reorders the children by their z-index before the first frame.
		mScene.sortChildren();
		gameHud.updateHudScore(score);
		return mScene;
	}

	/**
	 * Starts a stage: clears the per-stage counters and the old white ball's isLaunched, then
	 * builds and shows the balls on the update thread. It sets mGameRunning only after the balls
	 * exist, so no touch or shot check sees an empty table.
	 */
	private void resetValues() {

		ballsIn = 0;
		mStageClearedCountdown = Constants.MAX_STAGE_CLEARED_COUNTDOWN;
		mStageInitCountdown = Constants.MAX_STAGE_INIT_COUNTDOWN;
		ballsInLastShot = 0;
		// On the first stage there is no white ball body yet; the resulting exception is caught
		// and ignored.
		try {
			JSONObject currentBodyData = (JSONObject) whiteBallBody.getUserData();
			currentBodyData.put("isLaunched", false);
		} catch (Exception e) {
		}

		// Bodies are created on the update thread, between physics steps; initWhiteBall also
		// destroys the previous stage's white body there.
		MainActivity.this.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				initBalls();
				showBallsAndArrow();
				mGameRunning = true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result for request code 1 returns to IntroActivity, clearing what lies above it.
		if (requestCode == 1) {
			startActivity(new Intent(this, IntroActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

	}

	/**
	 * Touch areas are not used; returning false lets the event go on to onSceneTouchEvent.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}

	/**
	 * Drag to aim and release to shoot. The work is posted to the update thread so that it runs
	 * between physics steps. Every touch is consumed, even when the game is not running.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pTouchEvent) {

		if (!mGameRunning)
			return true;

		if (pTouchEvent.getAction() == MotionEvent.ACTION_UP)
		{
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (arrow != null) {
						// The aim point is the stick's top-left corner; shootBall fires away from
						// it.
						shootBall(whiteBall, arrow.getX(), arrow.getY());
						removeArrow();
						removeDashedLine();
					}
				}
			});
		}

		if (pTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {

			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// False also covers a missing white ball, whose null body throws inside the
					// try below.
					boolean isLaunched;

					isLaunched = false;

					try {
						JSONObject currentBodyData;
						currentBodyData = (JSONObject) whiteBallBody.getUserData();
						isLaunched = currentBodyData.getBoolean("isLaunched");
					} catch (Exception e) {
					}

					// While the ball is rolling, or a potted white ball drops, dragging removes the
					// aim dots instead of moving them.
					if (!isLaunched && whiteBallBody != null) {

						float mTouchX, mTouchY;

						mTouchX = pTouchEvent.getX();
						mTouchY = pTouchEvent.getY();

						// The first drag creates the stick and dots at the touch point. Later
						// drags move the stick, centred on the touch, turn it toward the ball and
						// move the dots.
						if (arrow == null)
							createArrow(whiteBall, (int) mTouchX, (int) mTouchY);
						else {
							arrow.setPosition(mTouchX - arrow.getWidth() / 2, mTouchY);
							arrow.setRotation(getAngle(mTouchX, whiteBall.getX(), mTouchY,
									whiteBall.getY()));
							updateDashedLine(whiteBall, (int) (mTouchX), (int) (mTouchY));
						}
					}

					else {
						// Drops the reference without detaching the stick sprite.
						removeDashedLine();
						arrow = null;
					}
				}
			});
		}

		return true;
	}

	/**
	 * Returns the angle in degrees, from 0 up to 360, of the vector from (x1, y1) to (x2, y2);
	 * note the argument order x1, x2, y1, y2. Touch (100, 200) and ball (200, 200) give atan2(0,
	 * 100) = 0°. Touch (100, 200) and ball (100, 100) give −90°, which becomes 270°.
	 */
	public float getAngle(float x1, float x2, float y1, float y2) {
		float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));

		if (angle < 0)
			angle += 360;

		return angle;
	}

	/**
	 * Shoots the white ball away from the aim point. The direction is the unit vector from the
	 * ball to (x2, y2), negated, and the impulse is that vector times a power of distance / 4,
	 * truncated and capped at 15. A 40-pixel drag gives power 10, and a 100-pixel drag gives 25,
	 * which is capped to 15.
	 */
	private void shootBall(AnimatedSprite face, float x2, float y2) {

		float x, y;
		// Wakes the body so that the impulse is simulated straight away.
		whiteBallBody.setAwake(true);

		whiteBallBody.setType(BodyType.DynamicBody);

		x = x2 - whiteBall.getX();
		y = y2 - whiteBall.getY();
		// NORMALIZE x, y
		double denom = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
		x = x / (float) denom;
		y = y / (float) denom;
		x = -1 * x;
		y = -1 * y;

		// POWER
		int power = (int) (denom / 4.0);

		int MAX_POWER = 15;

		if (power > MAX_POWER) {
			power = MAX_POWER;
		}

		Vector2 velocity = Vector2Pool.obtain(power * x, power * y);
		this.whiteBallBody.applyLinearImpulse(velocity, this.whiteBallBody.getWorldCenter(), true);

		// Adds a small fixed spin to every shot.
		this.whiteBallBody.applyAngularImpulse(0.3f, true);

		Vector2Pool.recycle(velocity);

		try {
			JSONObject currentBodyData = (JSONObject) whiteBallBody.getUserData();
			// Sets the state the first timer waits for; it also resets the pot count it judges.
			currentBodyData.put("isLaunched", true);
			ballsInLastShot = 0;
		} catch (Exception e) {
		}
	}

	/**
	 * Creates the stick at (x − half the ball's width, y) and draws this aim's dots. The dots are
	 * attached first, so the stick is drawn over them. Does nothing when there is no ball.
	 */
	private void createArrow(AnimatedSprite currentBall, int x, int y) {
		if (currentBall != null) {

			arrow = new AnimatedSprite(x - currentBall.getWidth() / 2, y,
					this.mStickTextureRegion.deepCopy(), this.getVertexBufferObjectManager());

			// update line
			drawDashedLine(currentBall, x, y);

			mScene.attachChild(arrow);
		}
	}

	/**
	 * Lays out the aim dots from the ball's centre toward the touch point, shifted by half a ball.
	 * The step is a fifth of that offset, in integer division. Ball at (300, 200), 32 wide, touch
	 * at (216, 200): start (316, 216), target (200, 216), xGap = −116 / 5 = −23. Dots 0 to 4 fall
	 * at x = 316, 293, 270, 247, 224, and help dots 5 to 9 at 339 up to 431, along the shot.
	 */
	private void drawDashedLine(Sprite ball, int x, int y) {

		Log.d(TAG, "hideBallsAndArrow init (stage " + stage + ")");

		// points to be painted
		int initX = (int) ball.getX() + (int) (ball.getWidth() / 2);
		int initY = (int) ball.getY() + (int) (ball.getHeight() / 2);
		int targetX = x - (int) ball.getWidth() / 2;
		int targetY = y + (int) (ball.getHeight() / 2);
		int xGap = (targetX - initX) / 5;
		// yGap is stored negated, so subtracting it moves toward the target and adding it moves
		// the other way.
		int yGap = (targetY - initY) * -1 / 5;

		Rectangle dashedLine0 = new Rectangle(initX, initY, 6, 6, this.getVertexBufferObjectManager());
		Rectangle dashedLine1 = new Rectangle(initX + xGap, initY - yGap, 6, 6, this.getVertexBufferObjectManager());
		Rectangle dashedLine2 = new Rectangle(initX + xGap * 2, initY - yGap * 2, 6, 6, this.getVertexBufferObjectManager());
		Rectangle dashedLine3 = new Rectangle(initX + xGap * 3, initY - yGap * 3, 6, 6, this.getVertexBufferObjectManager());		
		Rectangle dashedLine4 = new Rectangle(initX + xGap * 4, initY - yGap * 4, 6, 6, this.getVertexBufferObjectManager());		
		
		dashedLine[0] = dashedLine0;
		dashedLine[1] = dashedLine1;
		dashedLine[2] = dashedLine2;
		dashedLine[3] = dashedLine3;
		dashedLine[4] = dashedLine4;
		mScene.attachChild(dashedLine[0]);
		mScene.attachChild(dashedLine[1]);
		mScene.attachChild(dashedLine[2]);
		mScene.attachChild(dashedLine[3]);
		mScene.attachChild(dashedLine[4]);

		// The help dots along the shot are added only on early stages.
		if (stage <= Constants.maxStageDashedLine) {
			
			Rectangle dashedLine5 = new Rectangle(initX - xGap, initY + yGap, 6, 6, this.getVertexBufferObjectManager());
			Rectangle dashedLine6 = new Rectangle(initX - xGap * 2, initY + yGap * 2, 6, 6, this.getVertexBufferObjectManager());
			Rectangle dashedLine7 = new Rectangle(initX - xGap * 3, initY + yGap * 3, 6, 6, this.getVertexBufferObjectManager());
			Rectangle dashedLine8 = new Rectangle(initX - xGap * 4, initY + yGap * 4, 6, 6, this.getVertexBufferObjectManager());
			Rectangle dashedLine9 = new Rectangle(initX - xGap * 5, initY + yGap * 5, 6, 6, this.getVertexBufferObjectManager());
			
			dashedLine[5] = dashedLine5;
			dashedLine[6] = dashedLine6;
			dashedLine[7] = dashedLine7;
			dashedLine[8] = dashedLine8;			
			dashedLine[9] = dashedLine9;			
			
			mScene.attachChild(dashedLine[5]);
			mScene.attachChild(dashedLine[6]);
			mScene.attachChild(dashedLine[7]);
			mScene.attachChild(dashedLine[8]);
			mScene.attachChild(dashedLine[9]);
		}

		// Hides help dots that fall outside the playing area.
		hideHelpDashedLine();

		Log.d(TAG, "hideBallsAndArrow end");
	}

	/**
	 * Hides every ball sprite and aim dot and detaches the stick; the arrow field still keeps its
	 * reference. Used while the table is dark and on every game-over tick.
	 */
	private void hideBallsAndArrow() {

		Log.d(TAG, "hideBallsAndArrow init");

		if (whiteBall != null)
			whiteBall.setVisible(false);

		// Null slots are skipped; a potted ball's slot still holds its old, detached sprite.
		for (int i = 0; i < ballSprites.length; i++) {
			AnimatedSprite ballSprite = ballSprites[i];
			if (ballSprite != null)
				ballSprite.setVisible(false);
		}

		for (int i = 0; i < dashedLine.length; i++) {
			Rectangle square = dashedLine[i];
			if (square != null)
				square.setVisible(false);
		}

		if (arrow != null && arrow.hasParent()) {
			mScene.detachChild(arrow); // remove from scene
		}

		Log.d(TAG, "hideBallsAndArrow end");
	}

	/**
	 * Shows the balls and dots again when a stage starts; the stick is not reattached here.
	 */
	private void showBallsAndArrow() {

		Log.d(TAG, "showBallsAndArrow init");

		if (whiteBall != null)
			whiteBall.setVisible(true);

		for (int i = 0; i < ballSprites.length; i++) {
			AnimatedSprite ballSprite = ballSprites[i];
			if (ballSprite != null) {
				Log.d(TAG, "showBallsAndArrow ballSprite visible " + i);
				ballSprite.setVisible(true);
			}
		}

		// Dots 5 to 9 show only up to Constants.maxStageDashedLine; older ones stay hidden.
		for (int i = 0; i < dashedLine.length; i++) {
			Rectangle square = dashedLine[i];
			// Dots 0 to 4 are always shown; dots 5 to 9 only while the stage still uses help dots.
			if (square != null && (i < 5 || stage <= Constants.maxStageDashedLine))
				square.setVisible(true);
		}

		Log.d(TAG, "showBallsAndArrow end");
	}

	/**
	 * Shows help dots 5 to 9 only inside the table area: x from 96 to 736, and y from hudHeight +
	 * 32 to hudHeight + 352. Outside that area, or with withHelpLine false, they are hidden. Dots
	 * 0 to 4 are left as they are. Slots 5 to 9 must already exist.
	 */
	private void hideHelpDashedLine() {

		Log.d(TAG, "hideHelpDashedLine init (stage " + stage + ")");

		// 32-pixel steps: x from 3 steps up to 3 + 20 steps, y over 10 steps below the HUD plus
		// one.
		int step = 32;
		int minWidth = step * 3;
		int maxWidth = minWidth + step * 20;
		int minHeight = Constants.hudHeight + 32;
		int maxHeight = minHeight + step * 10;

		if (stage <= Constants.maxStageDashedLine) {
			if (!(dashedLine[5].getX() < minWidth || dashedLine[5].getX() > maxWidth) // X axis
					&& !(dashedLine[5].getY() < minHeight || dashedLine[5].getY() > maxHeight) // Y axis
					&& withHelpLine)
				dashedLine[5].setVisible(true);
			else
				dashedLine[5].setVisible(false);
			if (!(dashedLine[6].getX() < minWidth || dashedLine[6].getX() > maxWidth) // X axis
					&& !(dashedLine[6].getY() < minHeight || dashedLine[6].getY() > maxHeight) // Y axis
					&& withHelpLine)
				dashedLine[6].setVisible(true);
			else
				dashedLine[6].setVisible(false);
			if (!(dashedLine[7].getX() < minWidth || dashedLine[7].getX() > maxWidth) // X axis
					&& !(dashedLine[7].getY() < minHeight || dashedLine[7].getY() > maxHeight) // Y axis
					&& withHelpLine)
				dashedLine[7].setVisible(true);
			else
				dashedLine[7].setVisible(false);
			if (!(dashedLine[8].getX() < minWidth || dashedLine[8].getX() > maxWidth) // X axis
					&& !(dashedLine[8].getY() < minHeight || dashedLine[8].getY() > maxHeight) // Y axis
					&& withHelpLine)
				dashedLine[8].setVisible(true);
			else
				dashedLine[8].setVisible(false);
			if (!(dashedLine[9].getX() < minWidth || dashedLine[9].getX() > maxWidth) // X axis
					&& !(dashedLine[9].getY() < minHeight || dashedLine[9].getY() > maxHeight) // Y axis
					&& withHelpLine)
				dashedLine[9].setVisible(true);
			else
				dashedLine[9].setVisible(false);
			
		}

		Log.d(TAG, "hideHelpDashedLine end");
	}

	/**
	 * Moves the existing dots with the same geometry as drawDashedLine. It relies on
	 * drawDashedLine having filled the slots for the current aim, so it is called only once an
	 * arrow exists.
	 */
	private void updateDashedLine(Sprite ball, int x, int y) {

		Log.d(TAG, "updateDashedLine init (stage " + stage + ")");

		// points to be painted
		int initX = (int) ball.getX() + (int) (ball.getWidth() / 2);
		int initY = (int) ball.getY() + (int) (ball.getHeight() / 2);
		int targetX = x - (int) ball.getWidth() / 2;
		int targetY = y + (int) (ball.getHeight() / 2);
		int xGap = (targetX - initX) / 5;
		int yGap = (targetY - initY) * -1 / 5;

		dashedLine[0].setX(initX);
		dashedLine[0].setY(initY);
		dashedLine[1].setX(initX + xGap);
		dashedLine[1].setY(initY - yGap);
		dashedLine[2].setX(initX + xGap * 2);
		dashedLine[2].setY(initY - yGap * 2);
		dashedLine[3].setX(initX + xGap * 3);
		dashedLine[3].setY(initY - yGap * 3);
		dashedLine[4].setX(initX + xGap * 4);
		dashedLine[4].setY(initY - yGap * 4);
		
		// Help dots are moved only on the stages for which drawDashedLine created them.
		if (stage <= Constants.maxStageDashedLine) {
		dashedLine[5].setX(initX - xGap);
		dashedLine[5].setY(initY + yGap);
		dashedLine[6].setX(initX - xGap * 2);
		dashedLine[6].setY(initY + yGap * 2);
		dashedLine[7].setX(initX - xGap * 3);
		dashedLine[7].setY(initY + yGap * 3);
		dashedLine[8].setX(initX - xGap * 4);
		dashedLine[8].setY(initY + yGap * 4);
		dashedLine[9].setX(initX - xGap * 5);
		dashedLine[9].setY(initY + yGap * 5);
		}
		hideHelpDashedLine();

		Log.d(TAG, "updateDashedLine end");
	}

	/**
	 * Takes the dots off the scene but keeps them in the array; dots 5 to 9 are detached only on
	 * help stages, as elsewhere.
	 */
	private void removeDashedLine() {

		Log.d(TAG, "removeDashedLine init (stage " + stage + ")");

		mScene.detachChild(dashedLine[0]);
		mScene.detachChild(dashedLine[1]);
		mScene.detachChild(dashedLine[2]);
		mScene.detachChild(dashedLine[3]);
		mScene.detachChild(dashedLine[4]);
		if (stage <= Constants.maxStageDashedLine) {
			mScene.detachChild(dashedLine[5]);
			mScene.detachChild(dashedLine[6]);
			mScene.detachChild(dashedLine[7]);
			mScene.detachChild(dashedLine[8]);
			mScene.detachChild(dashedLine[9]);
		}

		Log.d(TAG, "removeDashedLine end");
	}

	/**
	 * Detaches the stick and its dots, and clears the field so that a release without a new drag
	 * does not shoot.
	 */
	private void removeArrow() {

		Log.d(TAG, "removeArrow init");

		mScene.detachChild(arrow);

		removeDashedLine();

		arrow = null;

		Log.d(TAG, "removeArrow end");
	}

	/**
	 * Reports whether every active ball off the chute and the white ball move at most 0.1 metres
	 * per second on each axis. Balls in the chute are skipped because the per-frame handler keeps
	 * pushing them. whiteBallBody must be non-null; the first timer checks that before calling.
	 */
	private boolean allBallsStopped() {

		Log.d(TAG, "allBallsStopped init");

		boolean allBallsStopped = true;

		for (int i = 0; i < ballBodies.length; i++) {
			Body auxBallBody = ballBodies[i];
			boolean inBox = false;

			// Null slots and deactivated bodies are skipped.
			if (auxBallBody != null
					&& auxBallBody.isActive()) {

				try {
					JSONObject currentBodyData = (JSONObject) auxBallBody.getUserData();
					inBox = currentBodyData.getBoolean("inBox");
				} catch (Exception e) {

				}

				if (!inBox) {
					if (Math.abs(auxBallBody.getLinearVelocity().x) > 0.1) {
						allBallsStopped = false;
					}
					if (Math.abs(auxBallBody.getLinearVelocity().y) > 0.1) {
						allBallsStopped = false;
					}
				}
			}
		}

		if (Math.abs(whiteBallBody.getLinearVelocity().x) > 0.1) {
			allBallsStopped = false;
		}
		if (Math.abs(whiteBallBody.getLinearVelocity().y) > 0.1) {
			allBallsStopped = false;
		}

		Log.d(TAG, "allBallsStopped end -> " + allBallsStopped);

		return allBallsStopped;
	}

	/**
	 * Darkens the table, shows the game-over text and flags all remaining ball bodies for removal.
	 * The callers also set mGameOver, which starts the countdown in the second timer.
	 */
	private void onGameOver() {

		Log.d(TAG, "onGameOver init");

		gameBackground.lightsOut();

		texts.showGameOverText(getResources().getString(R.string.game_over));

		this.mGameRunning = false;

		putAllBodiesToDelete();
		
		Log.d(TAG, "onGameOver end");
	}

	/**
	 * Builds the listener that turns contacts with a pocket into pots. Box2D calls it during the
	 * world step, while the world is locked, so every body destruction is posted to the update
	 * thread.
	 */
	private ContactListener contactListener() {
		ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {

				try {

					Log.d(TAG, "beginContact init");
					boolean whiteBallIn = false;
					final Body fixtureBodyA;
					final Body fixtureBodyB;

					fixtureBodyA = contact.getFixtureA().getBody();
					fixtureBodyB = contact.getFixtureB().getBody();

					// Each hole is checked against the white ball and then against every numbered
					// ball, in either fixture order.
					for (int i = 0; i < holeBodies.length; i++) {

						// find hole and ball's body
						final Body holeBody = holeBodies[i];

						if (
						// hole <--> white ball
						(fixtureBodyB.equals(holeBody) && fixtureBodyA.equals(whiteBallBody) ||
						// white ball <--> hole
						(fixtureBodyB.equals(whiteBallBody) && fixtureBodyA.equals(holeBody)))) {

							Log.d(TAG, "beginContact whiteBallIn");

							// Only set here; the numbered-ball check later in this call reads it.
							whiteBallIn = true;

							// The body is destroyed after the step. The drop animation starts at
							// the hole's rectangle and calls initWhiteBall when it ends.
							runOnUpdateThread(new Runnable() {
								@Override
								public void run() {

									Rectangle rectangle = (Rectangle) holeBody.getUserData();

									float toX = rectangle.getX();
									float toY = rectangle.getY();

									mPhysicsWorld.destroyBody(whiteBallBody);
									whiteBallBody = null;
									mScene.detachChild(whiteBall); // remove from scene

									dropBallAnimation(0, (int) toX, (int) toY);
								}
							});

							// number of balls
							if (survivalBalls > 6) {
								survivalBalls = 6;
							} else if (survivalBalls > 3) {
								survivalBalls = 3;
							} else
								survivalBalls = 0;

							rate = 1;
							gameHud.updateHudRate(rate);

							gameHud.updateSurvivalBallsHud(survivalBalls);

							if (survivalBalls == 0) {
								mGameOver = true;
								onGameOver();
								mGameRunning = false;
							}
						}

						for (int j = 0; j < ballBodies.length; j++) {

							Body ballBody = ballBodies[j];

							// A pocket can report a ball more than once; a cleared slot or
							// inactive body is skipped so that the pot is not counted again.
							if (ballBody == null || !ballBody.isActive())
								continue;

							if (
							// hole <--> any ball
							(fixtureBodyB.equals(holeBody) && fixtureBodyA.equals(ballBody) ||
							// any ball <--> hole
							(fixtureBodyB.equals(ballBody) && fixtureBodyA.equals(holeBody)))) {

								final int ballNumber;
								final AnimatedSprite sprite;

								JSONObject currentBodyData = null;

								// User data comes from whichever fixture is the ball.
								if (fixtureBodyB.equals(ballBody)) {
									try {
										currentBodyData = (JSONObject) fixtureBodyB.getUserData();
									} catch (Exception e) {
									}
								} else {
									try {
										currentBodyData = (JSONObject) fixtureBodyA.getUserData();
									} catch (Exception e) {

									}
								}

								ballNumber = (Integer) currentBodyData.get("number");
								sprite = (AnimatedSprite) currentBodyData.get("sprite");

								Rectangle rectangle = (Rectangle) holeBody.getUserData();

								final float toX = rectangle.getX();
								final float toY = rectangle.getY();

								// The slot is cleared now, so a game over or a cleared stage does
								// not flag the body for the cleanup too. The body is destroyed
								// after the step ends, as above. The slot index depends on
								// "number" running 1 to 7 in the same order as ballBodies.
								ballBodies[ballNumber - 1] = null;
								// Destroys the body and removes its sprite after the step; the
								// drop animation then sends the ball to the box.
								runOnUpdateThread(new Runnable() {
									@Override
									public void run() {

										mPhysicsWorld.destroyBody(ballBody);
										mScene.detachChild(sprite); // remove from scene

										dropBallAnimation(ballNumber, (int) toX, (int) toY);
									}
								});

								// number of balls
								if (ballNumber != 7) {

									ballsIn++;
									ballsInLastShot++;
									int scoreToAdd = 10 * ballNumber * rate;
									score += scoreToAdd;

									gameHud.updateHudScore(score);
									showScore(toX, toY, scoreToAdd);

									if (!whiteBallIn)
										increaseRate();
								} else {
									// BALL 7
									survivalBalls = 0;

									rate = 1;
									gameHud.updateHudRate(rate);
									gameHud.updateSurvivalBallsHud(survivalBalls);

									mGameOver = true;
									onGameOver();
									mGameRunning = false;
								}

							} // if

						} // for ballBodies

					}

					Log.d(TAG, "beginContact end");

				} catch (Exception e) {
					// Any failure in this contact, such as a missing key, is logged, and the rest
					// of the contact is skipped.
					Log.e(TAG, e.toString());
				}
			}

			// Contact end, pre-solve and post-solve need no handling.
			public void endContact(Contact contact) {

			}

			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
		return contactListener;
	}

	/**
	 * Plays a 1.5-second animation at a pocket using the ball's tile (0 for white). Three
	 * modifiers run together: a side-to-side shake of 5 steps of 0.3 seconds, one full turn, and a
	 * shrink to scale 0. When the shrink ends, and the game is neither over nor cleared, the white
	 * ball respawns or a numbered ball enters the box.
	 */
	private void dropBallAnimation(final int index, int toX, int toY) {

		Log.d(TAG, "dropBallAnimation init");

		AnimatedSprite ball = new AnimatedSprite(toX, toY,
				this.mBallTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
		ball.setCurrentTileIndex(index);
		ball.setX(toX);
		ball.setY(toY);
		mScene.attachChild(ball);

		// Each step starts from the x value read here and moves 5 pixels left or right of it.
		SequenceEntityModifier wobbleModifier = new SequenceEntityModifier(new MoveXModifier(0.3f, ball
				.getX(), ball.getX() - 5), new MoveXModifier(0.3f, ball.getX(), ball.getX() + 5),
				new MoveXModifier(0.3f, ball.getX(), ball.getX() - 5), new MoveXModifier(0.3f, ball
						.getX(), ball.getX() + 5), new MoveXModifier(0.3f, ball.getX(),
						ball.getX() - 5));
		wobbleModifier.setAutoUnregisterWhenFinished(true);
		ball.registerEntityModifier(wobbleModifier);

		final RotationModifier spinModifier = new RotationModifier(1.5f, 0, -360);
		spinModifier.setAutoUnregisterWhenFinished(true);
		ball.registerEntityModifier(spinModifier);

		ScaleModifier shrinkModifier = new ScaleModifier(1.5f, 1, 0, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

				// During game over or a cleared stage nothing is respawned, so no new bodies
				// appear while the table is being cleared.
				if (!mGameOver && !mStageCleared) {

					if (index == 0) {
						initWhiteBall();
					} else
						ballToBox(index);
				}
			}
		});
		shrinkModifier.setAutoUnregisterWhenFinished(true);
		ball.registerEntityModifier(shrinkModifier);

		Log.d(TAG, "dropBallAnimation end");
	}

	/**
	 * Rebuilds a potted ball at the chute entrance as a dynamic body with inBox true and puts it
	 * back in its ballBodies slot. There the per-frame handler keeps pushing it and the stage
	 * cleanup removes it. Its user data number is 1, and index 6 is stored with isBlack true.
	 */
	private void ballToBox(int index) {

		Log.d(TAG, "ballToBox init");

		ballSprites[index - 1] = new AnimatedSprite(xBoxBodies - 32, yBoxBodies - 32,
				this.mBallTextureRegion.deepCopy(), this.getVertexBufferObjectManager());
		ballSprites[index - 1].setCurrentTileIndex(index);

		ballBodies[index - 1] = 
				PhysicsFactory.createCircleBody(this.mPhysicsWorld, ballSprites[index - 1], 	
				BodyType.DynamicBody,
				Constants.FIXTURE_BALL);

		if (index == 6) {
			ballBodies[index - 1].setUserData(makeBallData(ballSprites[index - 1], 1, true, true));					
		}
		else {
			ballBodies[index - 1].setUserData(makeBallData(ballSprites[index - 1], 1, false, true));					
		}
		

		// MODIFY LINEAR VELOCITY
		ballBodies[index - 1].setLinearDamping(1.5f);

		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(ballSprites[index - 1],
				ballBodies[index - 1], true, true));

		ballSprites[index - 1].setVisible(true);

		mScene.attachChild(ballSprites[index - 1]);

		// push the ball into the box
		float vx, vy;
		// Starting push of (−3, 3): left, and toward larger y, which is down on screen.
		vx = -3;
		vy = 3;
		Vector2 velocity = Vector2Pool.obtain(vx, vy);
		ballBodies[index - 1].applyForce(velocity, new Vector2(ballBodies[index - 1]
				.getWorldCenter()), true);

		Vector2Pool.recycle(velocity);

		Log.d(TAG, "ballToBox end");
	}

	/**
	 * Acceleration callbacks have no effect.
	 */
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {

	}

	// ///////////////////////////////////
	// onPause/Resume
	// //////////////////////////////////

	@Override
	public void onResumeGame() {
		// The base class resumes the engine; the flag records it for onWindowFocusChanged.
		super.onResumeGame();
		mGamePaused = false;
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		mGamePaused = true;
	}

	/**
	 * Doubles the multiplier, 1 → 2 → 4 → 8 → 16; at 16, or any other value, it stays unchanged.
	 * The HUD is updated either way.
	 */
	private void increaseRate() {

		switch (rate) {
		case 1:
			rate = 2;
			break;
		case 2:
			rate = 4;
			break;
		case 4:
			rate = 8;
			break;
		case 8:
			rate = 16;
			break;
		}
		gameHud.updateHudRate(rate);
	}

	/**
	 * Pauses the engine when focus is lost and resumes it when focus returns, only while a game is
	 * running. mGamePaused keeps either call from being made twice.
	 */
	@Override
	public synchronized void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);

		if (pHasWindowFocus) {
			if (mGamePaused && mGameRunning)
				onResumeGame();
		} else {
			if (!mGamePaused && mGameRunning)
				onPauseGame();
		}
	}

	/**
	 * Builds a ball's user data. "number" is read by the pocket check, "inBox" by the chute and
	 * stop checks, and "isLaunched" by the shot logic. "inAgony" marks the body for removal, and
	 * "sprite" keeps the sprite object itself so that it can be detached. If a put fails, the
	 * error is logged and the object is returned with the keys set so far.
	 */
	private JSONObject makeBallData(Object sprite, int number, boolean isBlack, boolean inBox) {

		JSONObject myObject = new JSONObject();
		try {
			myObject.put("inHole", false);
			myObject.put("number", number);
			myObject.put("inAgony", false);
			myObject.put("isLaunched", false);
			myObject.put("sprite", sprite);
			myObject.put("toX", 0);
			myObject.put("toY", 0);
			myObject.put("inBox", inBox);
			myObject.put("isBlack", isBlack);

		} catch (JSONException e) {
			Log.d(TAG, "Exception creating user data:" + e);
		}

		return myObject;
	}

	/**
	 * Flags every remaining numbered or chute body for destruction by the per-frame handler. The
	 * white ball is not flagged; initWhiteBall destroys it at the next stage.
	 */
	private void putAllBodiesToDelete() {

		Log.d(TAG, "putAllBodiesToDelete init");

		for (int i = 0; i < ballBodies.length; i++) {
			Body ballBody = ballBodies[i];

			if (ballBody != null) {
				try {
					Log.d(TAG, "putAllBodiesToDelete " + i);
					JSONObject currentBodyData = (JSONObject) ballBody.getUserData();
					currentBodyData.put("inAgony", true);
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				}
			}
		}

		Log.d(TAG, "putAllBodiesToDelete end");
	}

	/**
	 * Deactivates, destroys and detaches every body flagged inAgony, then clears its slot so that
	 * later frames do not destroy it again. It runs from the per-frame handler, outside the
	 * physics step.
	 */
	private void removeObjectsSetForDestruction() {

		if (mPhysicsWorld == null) {
			return;
		}

		for (int i = 0; i < ballBodies.length; i++) {
			try {
				Body ballBody = ballBodies[i];

				if (ballBody != null) {
					JSONObject currentBodyData = null;

					try {
						currentBodyData = (JSONObject) ballBody.getUserData();
					} catch (Exception e) {

					}

					if (currentBodyData != null) {
						if ((Boolean) currentBodyData.get("inAgony")) {
							Sprite sprite = (Sprite) currentBodyData.get("sprite");

							ballBody.setActive(false);
							mPhysicsWorld.destroyBody(ballBody);
							mScene.detachChild(sprite);

							ballBodies[i] = null;
						}
					}

				}
			} catch (JSONException e) {
				Log.d(TAG, "Error getting world bodies data:" + e);
			}

		}
	}

	/**
	 * Returns false only when the active network is missing, not connected or not available. If
	 * the query throws, for example without the ACCESS_NETWORK_STATE permission, the catch leaves
	 * the result true.
	 */
	public boolean hasInternet() {
		boolean hasInternet = true;

		try {
			ConnectivityManager cm = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo i = cm.getActiveNetworkInfo();

			if (i == null || !i.isConnected() || !i.isAvailable())
				hasInternet = false;
		} catch (Exception e) {
		}
		return hasInternet;
	}

	/**
	 * The lifecycle callbacks below only keep mGamePaused in step with the activity's visible
	 * state.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.mGamePaused = true;
	}

	@Override
	public void onStart() {
		super.onStart();

		this.mGamePaused = false;
	}

	@Override
	public void onStop() {
		super.onStop();
		this.mGamePaused = true;

	}

	@Override
	public void onRestart() {
		super.onRestart();
		this.mGamePaused = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.mGamePaused = false;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mGamePaused = true;

	}

}
