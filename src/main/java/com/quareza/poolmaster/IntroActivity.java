/*
 * Runs the landscape intro screen: a title sprite over a green background, a Play/Quit menu, and a
 * banner ad along the bottom when Constants.showAds is set. onCreate stores the resources that
 * I18nMessages.translate reads for the menu labels. The engine then calls onCreateEngineOptions,
 * which builds mCamera, and onCreateResources, which loads the font and textures. onCreateScene
 * then calls createMenuScene, which needs mCamera, mFont and mButtonTiledTextureRegion to be set
 * already. onSetContentView builds the Android view tree around the render surface, and menu taps
 * come back through onMenuItemClicked.
 */
package com.quareza.poolmaster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * Implements the menu click listener so that createMenuScene can register this activity to receive
 * taps on Play and Quit.
 */
public class IntroActivity extends SimpleBaseGameActivity implements MenuScene.IOnMenuItemClickListener {
	
	// Constant values
	
	protected static final int MENU_PLAY = 0;
	/**
	 * The IDs are 0 and 1. They are given to the menu items and matched in onMenuItemClicked, so
	 * they must stay distinct.
	 */
	protected static final int MENU_QUIT = MENU_PLAY + 1;

	// Local variables
	
	Random generator = new Random();
	/**
	 * Holds the Play item after createMenuScene runs, so it is null until the scene is built.
	 */
	AnimatedButtonSpriteMenuItem startMenuItem = null;
	
	// Camera
	
	private Camera mCamera;

	// Graphics 

	private Scene mScene;
	/**
	 * Shown as a child scene of mScene; it holds only the buttons, while the title sits on mScene
	 * itself.
	 */
	protected MenuScene mMenuScene;

	private BitmapTextureAtlas mBitmapTextureTitle;
	/**
	 * A single tile covering the whole 418x49 title atlas.
	 */
	private TiledTextureRegion mTitleTextureRegion;

	/**
	 * Three tiles side by side in a 672x80 atlas, so each button frame is 224x80.
	 */
	private TiledTextureRegion mButtonTiledTextureRegion;
	
	
	// For buttons
	
	private Texture mFontTexture;
	/**
	 * Used by both menu items for their labels, so it must be loaded before createMenuScene runs.
	 */
	private Font mFont;
	
	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// The base class sets up the engine here; the static resources are assigned afterwards but
		// before the menu is built.
		super.onCreate(pSavedInstanceState);
		
		// Set static resources
		
		I18nMessages.mResources= getResources();
		
		// App Rater
		AppRater.app_launched(this);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
			case MENU_PLAY:
				// CLEAR_TOP brings an existing MainActivity forward and clears the activities
				// above it, instead of stacking a new copy.
				startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				return true;
			case MENU_QUIT:
				// Quit sends the user to the home screen with a HOME intent rather than calling
				// finish(), so this activity stays in its task.
				Intent intent = new Intent(Intent.ACTION_MAIN);
			    intent.addCategory(Intent.CATEGORY_HOME);
			    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    startActivity(intent);
				return true;
			default:
				// Returning false reports any unknown item ID as unhandled.
				return false;
		}
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Camera
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);
		// Full screen, fixed landscape; FillResolutionPolicy stretches the camera area to fill the
		// whole surface, whatever the aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), mCamera);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {

		// =====================================================
		// Button
		// =====================================================

		FontFactory.setAssetBasePath("font/");

		// A 512x512 atlas is reserved for the glyphs drawn at size 20 in the button text colour.
		this.mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.getFontManager(), this.mFontTexture, this.getAssets(), 
				"ponde.ttf", 
				20, true, Color.parseColor(Constants.textButtons));
		// Loading uploads the font texture; the menu labels rely on it.
		this.mFont.load();
		
		// =====================================================
		// Graphics
		// =====================================================

		// Title
		
		this.mBitmapTextureTitle = new BitmapTextureAtlas(this.getTextureManager(), 418, 49, TextureOptions.BILINEAR);
		// The atlas is loaded before the title region is drawn into it; AndEngine uploads the
		// bitmap when the region is added.
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureTitle);

		
		// button
		
		final BitmapTextureAtlas mBitmapTextureButtonTiled = new BitmapTextureAtlas(this.getTextureManager(), 672, 80, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureButtonTiled);
		
		// Board and ball
		
		final BitmapTextureAtlas mBitmapTextureBoardTiled = new BitmapTextureAtlas(this.getTextureManager(), 288, 32);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureBoardTiled);		
		final BitmapTextureAtlas mBitmapTextureBallTiled = new BitmapTextureAtlas(this.getTextureManager(), 288, 32);
		this.mEngine.getTextureManager().loadTexture(mBitmapTextureBallTiled);
	
		// The base path must be set before createTiledFromAsset so that the file names below
		// resolve under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.mButtonTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureButtonTiled, this, "btn_tiled_little.png", 0, 0, 3, 1);
		// One column and one row, so the region is the whole 418x49 image.
		this.mTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureTitle, this, "title.png", 0, 0, 1, 1); // 418x49
		
	}

	@Override
	public Scene onCreateScene() {
		
		// Logs the frame rate each second while the scene runs.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();

	    // The background takes its red, green and blue components from Constants.colorGreenIntro
	    // and is fully opaque.
	    this.mScene.setBackground(new Background((float) Constants.colorGreenIntro[0] , (float) Constants.colorGreenIntro[1], (float) Constants.colorGreenIntro[2], 1.0f));
		
		// Menu
		
		this.mMenuScene=this.createMenuScene();
		// All three modal flags are false, so the parent scene keeps drawing, updating and
		// receiving touches under the menu; this keeps the title visible.
		this.mScene.setChildScene(this.mMenuScene, false, false, false);
		
		// Title
		final AnimatedSprite title = new AnimatedSprite(0, 0, this.mTitleTextureRegion, this.getVertexBufferObjectManager());
		// Centres the title horizontally. Its width is 418, so x is half the camera width minus
		// 209.
		int xTitle=Constants.CAMERA_WIDTH / 2 - ((int)(title.getWidth() / 2f));
		int yTitle=60;
		title.setX(xTitle);
		title.setY(yTitle);
		this.mScene.attachChild(title);

		return this.mScene;

	}
	
	@Override
	protected void onSetContentView() {

		// Reads the integer preference bballpromo from the app's preference file in private mode
		// (0), with 0 when it is absent.
		int bballpromo=this.getSharedPreferences(Constants.preferencesName, 0).getInt("bballpromo", 0);
		    
		// Create layout
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The ad is anchored at the bottom centre and sized to its content.
		final FrameLayout.LayoutParams AdLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER); 
		// Converts 50 dp to pixels; at a density of 2.0 that is 100 px, which gives a top margin
		// of 50 px.
		final int AdLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		AdLayoutParams.topMargin = AdLayoutHeight / 2;

		// Create 'renderView'
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine renders into this surface, and this activity acts as the surface's renderer
		// callback.
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
		
		// Copies the base class's surface layout parameters into FrameLayout parameters so the
		// surface can be added to the frame.
		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	    
        // Set layout gravity 
        
        LinearLayout myLayout = new LinearLayout(this);
        // An empty LinearLayout pinned to the top-left corner of the frame.
        FrameLayout.LayoutParams heyzapLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP|Gravity.LEFT);
        frameLayout.addView(myLayout, heyzapLayoutParams);
        this.setContentView(frameLayout, frameLayoutLayoutParams);
		
		// Only when Constants.showAds is set is the banner created and added above the render
		// surface.
		if (Constants.showAds) {
			
			AdView adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		    adView.setAdSize(AdSize.BANNER);
		    
		    adView.refreshDrawableState();
		    
		    adView.setVisibility(View.VISIBLE);
		    
		    frameLayout.addView(adView,AdLayoutParams);

			// Requests from the listed test device and from the emulator receive test ads.
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(Constants.testDevice)
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.build();
			adView.loadAd(adRequest);
	
		}
		
	}

	// ===========================================================
	// Methods
	// ===========================================================
	  
	protected MenuScene createMenuScene() {
		final MenuScene menuScene = new MenuScene(this.mCamera);
		

		// Both items share the same three-frame button region and font; only their IDs and
		// translated labels differ.
		this.startMenuItem = new AnimatedButtonSpriteMenuItem(MENU_PLAY, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.play), this.mFont);
		final AnimatedButtonSpriteMenuItem quitMenuItem = new AnimatedButtonSpriteMenuItem(MENU_QUIT, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.quit), this.mFont);
		
		menuScene.addMenuItem(this.startMenuItem);
		menuScene.addMenuItem(quitMenuItem);
		
		// Lays out the added items, so it must be called after every addMenuItem.
		menuScene.buildAnimations();

		// A disabled background lets the title and the green background of mScene show through.
		menuScene.setBackgroundEnabled(false);
		
		// Keeps the menu's x as it is and moves it to y 0.
		menuScene.setPosition(menuScene.getX(), 0);
		
		menuScene.setOnMenuItemClickListener(this);

		return menuScene;
	}
}
