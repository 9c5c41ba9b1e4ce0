/*
 * Shows a splash scene in which a picture and a logo sit under a white rectangle that slides down
 * to reveal them, then opens IntroActivity once a timer runs out or the screen is touched.
 * AndEngine calls onCreateEngineOptions, onCreateResources and onCreateScene in that order, so the
 * camera and texture regions kept in fields are ready for the scene. Both ways out start the title
 * screen and finish this activity, so Back does not return here.
 */
package com.quareza.poolmaster;

import android.content.Intent;

import com.quareza.poolmaster.utils.Constants;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.color.Color;

public class SplashScreenActivity extends SimpleBaseGameActivity implements IOnSceneTouchListener {
	private Camera camera;
	private TextureRegion pictureRegion;
	private TiledTextureRegion logoRegion;

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), camera);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		// Each atlas is sized to hold one image at offset 0,0: 569 by 55 for the picture and 72 by
		// 72 for the logo.
		BitmapTextureAtlas pictureTexture = new BitmapTextureAtlas(getTextureManager(), 569, 55, TextureOptions.BILINEAR);
		BitmapTextureAtlas logoTexture = new BitmapTextureAtlas(getTextureManager(), 72, 72, TextureOptions.BILINEAR);
		// The base path must be set before the createFromAsset calls, which resolve their file
		// names against it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		pictureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(pictureTexture, this, "1pixelarmy.png", 0, 0);
		// One column and one row make a single tile, so the animated logo shows one still frame.
		logoRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(logoTexture, this, "logo.png", 0, 0, 1, 1);

		mEngine.getTextureManager().loadTexture(pictureTexture);
		mEngine.getTextureManager().loadTexture(logoTexture);
	}

	@Override
	protected Scene onCreateScene() {
		Scene mScene = new Scene();
		mScene.setBackground(new Background(1f, 1f, 1f));
		mScene.setOnSceneTouchListener(this);
		Sprite picture = new Sprite(0, 0, pictureRegion, getVertexBufferObjectManager());
		picture.setScale(0.7f);
		picture.setColor(Color.WHITE);
		// This starting position is replaced by setX and setY further down.
		AnimatedSprite logo = new AnimatedSprite(0 + 50, Constants.CAMERA_HEIGHT / 2 - picture.getHeight() * 2, logoRegion, getVertexBufferObjectManager());
		// Centres the picture horizontally, then moves it right by 36 (half of 72, the logo atlas
		// width) to leave room for the logo. For a picture region 569 wide, x = (CAMERA_WIDTH -
		// 497) / 2.
		final int x = (int) ((Constants.CAMERA_WIDTH - pictureRegion.getWidth() + 72) / 2);
		final int y = (int) ((Constants.CAMERA_HEIGHT - pictureRegion.getHeight()) / 2);
		// The rectangle starts at the logo's corner and reaches 50 pixels past the picture's width
		// and 76 pixels down, so it covers both.
		final Rectangle shadow = new Rectangle(x - 10, y - 8, picture.getWidth() + 50, 50 + 26, this.getVertexBufferObjectManager());
		shadow.setColor(Color.WHITE);
		picture.setX(x);
		picture.setY(y);
		logo.setX(x - 10);
		logo.setY(y - 8);
		mScene.attachChild(picture);
		mScene.attachChild(logo);
		// Attached last, the rectangle is drawn over the picture and logo until it moves away.
		mScene.attachChild(shadow);
		// the white rectangle slides down, uncovering the logo and picture
		MoveYModifier moveYmodifier = new MoveYModifier(2.5f, shadow.getY(), 120) {

			// Nothing happens when the slide ends; the rectangle stays at y = 120.
			@Override
			protected void onModifierFinished(IEntity pItem) {

			}
		};
		shadow.registerEntityModifier(moveYmodifier);

		// The timer fires after Constants.splashScreenDuration seconds, measured from when the
		// scene starts updating.
		mScene.registerUpdateHandler(new TimerHandler(Constants.splashScreenDuration, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				startActivity(new Intent(SplashScreenActivity.this, IntroActivity.class));
				finish();

			}

		}));

		return mScene;
	}

	/**
	 * A touch skips the wait. Only its down event acts, so a tap opens one title screen.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) {

		if (!pSceneTouchEvent.isActionDown())
			return false;

		// Finishing removes the splash from the back stack, so Back from the title screen does not
		// return here.
		finish();
		Intent i = new Intent(this, IntroActivity.class);
		startActivity(i);
		return false;
	}

}
