/*
 * Runs a "more games" screen: a heading, promo banners that open store pages, and a Skip button
 * that passes the player's score on to GameOverActivity. The score arrives as the intent extra
 * "score", is read in onCreateScene into a field, and is put back on the GameOverActivity intent
 * when Skip is tapped. The iAmBball, iAmFruit and iAmPool flags choose the banners: each flag that
 * is false adds one banner 80 px below the last. Resources load in onCreateResources before
 * onCreateScene builds the menu and sprites, which rely on the fonts and regions set there.
 */
package com.quareza.poolmaster;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.quareza.poolmaster.utils.AlignedText;
import com.quareza.poolmaster.utils.AnimatedButtonSpriteMenuItem;
import com.quareza.poolmaster.utils.AppRater;
import com.quareza.poolmaster.utils.Constants;
import com.quareza.poolmaster.utils.I18nMessages;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;

public class MoreGamesActivity extends SimpleBaseGameActivity implements MenuScene.IOnMenuItemClickListener {
	
	// Constant values
	
	protected static final int MENU_SKIP = 0;

	// Local variables
	
	Random generator = new Random();
	/**
	 * Filled from the incoming intent in onCreateScene, defaulting to 0, and forwarded unchanged
	 * when Skip is tapped.
	 */
	int score=0;
	AnimatedButtonSpriteMenuItem startMenuItem = null;
	/**
	 * A true flag hides that game's banner. With these values the basketball banner sits at y 90
	 * and the fruit banner at y 170, and no pool banner is shown.
	 */
	boolean iAmFruit = false;
	boolean iAmPool = true;
	boolean iAmBball = false;
	
	// Camera
	
	private Camera mCamera;
	
	// Graphics 
	
	private Scene mScene;
	/**
	 * Added as a non-modal child scene so the heading and banners stay visible and touchable
	 * behind it.
	 */
	protected MenuScene mMenuScene;
	
	private TiledTextureRegion mButtonTiledTextureRegion;

	/**
	 * Each region splits an 800x64 atlas into two 400x64 frames: tile 0 is the normal state and
	 * tile 1 is pressed.
	 */
	private TiledTextureRegion mPromoBballTextureRegion;
	private TiledTextureRegion mPromoFruitTextureRegion;
	private TiledTextureRegion mPromoPoolTextureRegion;
	
	// For buttons
	
	private Texture mFontTexture;
	
	private Font mFont;
	/**
	 * The 26-size white heading font; it is loaded into its own atlas, separate from the button
	 * font.
	 */
	private Font mFontTitle;
	
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// Set static resources
		
		I18nMessages.mResources=this.getResources();

		// App Rater
		AppRater.app_launched(this);

	}
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, float pMenuItemLocalX,
			float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_SKIP:
				// Skip carries the score into GameOverActivity, with CLEAR_TOP clearing any
				// activities above an existing instance.
				Intent intent=new Intent(this, GameOverActivity.class);
				intent.putExtra("score", score);
				this.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				return true;
			default:
				// Any other item ID is reported as unhandled.
				return false;
		}
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Camera
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH,Constants.CAMERA_HEIGHT);
		// Set the option to control the options related to the application window and rendering : किसी आवेदन विंडो और पेशी के लिए संबंधित विकल्पों को नियंत्रित करने के लिए विकल्प सेट करने
		final EngineOptions engineOptions = new EngineOptions(	true,
																	ScreenOrientation.LANDSCAPE_FIXED,
																	new FillResolutionPolicy(), mCamera);
		return engineOptions;
	}
	
	@Override
	public void onCreateResources() {
		// =====================================================
		// Font
		// =====================================================
		FontFactory.setAssetBasePath("font/"); // set path to your front folder
		this.mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each Font needs its own texture, so the heading font gets a second 512x512 atlas.
		final Texture mFontTitleTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.getFontManager(), this.mFontTexture, this.getAssets(), // assets
				"ponde.ttf", // Texture name in asset directory front
				20, // size
				true, // antiAlias
				Color.parseColor(Constants.textButtons) // color
		);
		this.mFont.load();
		this.mFontTitle = FontFactory.createFromAsset(this.getFontManager(), mFontTitleTexture, this.getAssets(), // assets
				"ponde.ttf", // Texture name in asset directory front
				26, // size
				true, // antiAlias
				Color.WHITE // color
		);
		// Both fonts must be loaded before onCreateScene uses them in the menu and the heading.
		this.mFontTitle.load();
		
		// =====================================================
		// Graphics
		// =====================================================
		final BitmapTextureAtlas mBitmapTextureButtonTiled = new BitmapTextureAtlas(this.getTextureManager(), 672, 80, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureButtonTiled);

		// Bouton promo
		final BitmapTextureAtlas mBitmapTexturePromoBball = new BitmapTextureAtlas(this.getTextureManager(), 800, 64);
		this.mEngine.getTextureManager().loadTexture(mBitmapTexturePromoBball);
		final BitmapTextureAtlas mBitmapTexturePromoFruit = new BitmapTextureAtlas(this.getTextureManager(), 800, 64);
		this.mEngine.getTextureManager().loadTexture(mBitmapTexturePromoFruit);
		final BitmapTextureAtlas mBitmapTexturePromoPool = new BitmapTextureAtlas(this.getTextureManager(), 800, 64);
		this.mEngine.getTextureManager().loadTexture(mBitmapTexturePromoPool);

		// Set before the createTiledFromAsset calls so the promo and button file names resolve
		// under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Three frames across the 672x80 atlas, giving 224x80 per button.
		this.mButtonTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureButtonTiled, this, "btn_tiled_little.png", 0, 0, 3, 1);
		this.mPromoBballTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTexturePromoBball, this, "promo_basketball_legends.png", 0, 0, 2, 1); // 800x64
		this.mPromoFruitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTexturePromoFruit, this, "promo_fruit_runner.png", 0, 0, 2, 1); // 800x64
		this.mPromoPoolTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTexturePromoPool, this, "promo_pool_master.png", 0, 0, 2, 1); // 800x64
	}
	
	@Override
	public Scene onCreateScene() {
		
		// The score is read here, not in onCreate, and stays 0 when the extra is absent.
		score=this.getIntent().getIntExtra("score", 0);

		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		this.mScene = new Scene();
		
		// Menu
		
		this.mMenuScene=this.createMenuScene();
		this.mScene.setChildScene(this.mMenuScene, false, false, false);	

		// More Games Label
		
		AlignedText mMoreGames=new AlignedText(0, 25f, mFontTitle, I18nMessages.translate(R.string.more_games), HorizontalAlign.CENTER, VerticalAlign.TOP, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		this.mScene.attachChild(mMoreGames);
		
		// Create App Store sprite 
		
		int yInit=10;

		// yInit starts at 10 and grows by 80 before each banner is placed. x is half the camera
		// width minus 200, which centres a 400-wide frame.
		if (!this.iAmBball) {
			yInit=yInit+80;
			// deepCopy gives this sprite its own region, so its tile changes affect only this
			// banner.
			final AnimatedSprite promo_bball = new AnimatedSprite(Constants.CAMERA_WIDTH / 2 - 200, yInit, this.mPromoBballTextureRegion.deepCopy(), this.getVertexBufferObjectManager()) {
		        @Override
		        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        	// On touch down the banner shows its pressed frame and opens the store page
		        	// with an ACTION_VIEW intent.
		        	if (pSceneTouchEvent.isActionDown()) {
			            setCurrentTileIndex(1);
			            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quareza.basketballlegends"));
			            MoreGamesActivity.this.startActivity(browserIntent);
		        	}				  	
		        	// On touch up the banner returns to its normal frame.
		        	if (pSceneTouchEvent.isActionUp()) {
		        		setCurrentTileIndex(0);
		        	}
		            // Returning true consumes every touch on the banner, including moves.
		            return true;
		            
		        }
			};
			this.mScene.attachChild(promo_bball);
			// Touch areas must be registered for onAreaTouched to fire; attaching the sprite only
			// makes it draw.
			this.mScene.registerTouchArea(promo_bball);       
		}

		// Same handling as the basketball banner, placed 80 px lower when that banner is also
		// shown.
		if (!this.iAmFruit) {
			yInit=yInit+80;
			final AnimatedSprite promo_fruit = new AnimatedSprite(Constants.CAMERA_WIDTH / 2 - 200, yInit, this.mPromoFruitTextureRegion.deepCopy(), this.getVertexBufferObjectManager()) {
		        @Override
		        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        	if (pSceneTouchEvent.isActionDown()) {
			            setCurrentTileIndex(1);
			            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.sku.fruitrunner"));
			            MoreGamesActivity.this.startActivity(browserIntent);
		        	}				  	
		        	if (pSceneTouchEvent.isActionUp()) {
		        		setCurrentTileIndex(0);
		        	}
		            return true;
		            
		        }
			};
			this.mScene.attachChild(promo_fruit);
			this.mScene.registerTouchArea(promo_fruit);       
		}
		
		// Because iAmPool is true, this branch is skipped, so no banner is shown for the current
		// game.
		if (!this.iAmPool) {
			yInit=yInit+80;
			final AnimatedSprite promo_pool = new AnimatedSprite(Constants.CAMERA_WIDTH / 2 - 200, yInit, this.mPromoPoolTextureRegion.deepCopy(), this.getVertexBufferObjectManager()) {
		        @Override
		        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        	if (pSceneTouchEvent.isActionDown()) {
			            setCurrentTileIndex(1);
			            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quareza.poolmaster"));
			            MoreGamesActivity.this.startActivity(browserIntent);
		        	}				  	
		        	if (pSceneTouchEvent.isActionUp()) {
		        		setCurrentTileIndex(0);
		        	}
		            return true;
		            
		        }
			};
			this.mScene.attachChild(promo_pool);
			this.mScene.registerTouchArea(promo_pool);       
		}
		
		return this.mScene;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================

	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);
		
		// The single Skip item uses the shared three-frame button region and the button font.
		final AnimatedButtonSpriteMenuItem skipMenuItem = new AnimatedButtonSpriteMenuItem(MENU_SKIP, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.skip), this.mFont);
		
		menuScene.addMenuItem(skipMenuItem);
		
		// Lays out the added item, so it must follow addMenuItem.
		menuScene.buildAnimations();
		
		menuScene.setBackgroundEnabled(false);

		// Keeps the menu's x and moves it to y 180.
		menuScene.setPosition(menuScene.getX(), 180);
	
		menuScene.setOnMenuItemClickListener(this);

		return menuScene;
	}
	
}
