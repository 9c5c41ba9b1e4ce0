/*
 * Game-over screen that reads the final score from the launching intent, shows it at the top and
 * overlays a four-button menu. Play again and quit start other activities. The cards and submit
 * buttons need a Google Play Games connection, which is opened only when one is pressed; a pending
 * flag records the pressed action until onConnected runs it. submitScore unlocks an achievement
 * for each card the CardManager returns, then submits the score once and opens the leaderboard.
 * The view holds the AndEngine render surface and, when enabled, a banner ad.
 */
package com.quareza.poolmaster;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.quareza.poolmaster.gamecomponents.CardManager;
import com.quareza.poolmaster.utils.AlignedText;
import com.quareza.poolmaster.utils.AnimatedButtonSpriteMenuItem;
import com.quareza.poolmaster.utils.Card;
import com.quareza.poolmaster.utils.Constants;
import com.quareza.poolmaster.utils.I18nMessages;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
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
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;

public class GameOverActivity extends SimpleBaseGameActivity implements MenuScene.IOnMenuItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	private static String TAG = "GameOverActivity";
	/**
	 * Request code for startResolutionForResult; onActivityResult matches it to clear
	 * mResolvingError and retry the connection.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
    private static final String DIALOG_ERROR = "dialog_error";

    /**
     * Menu IDs read back through getID in onMenuItemClicked, so they must be distinct. Button
     * order comes from the addMenuItem order, not these values.
     */
    public static final int MENU_PLAY_AGAIN = 1;
	public static final int MENU_QUIT = 4;
	public static final int MENU_LEADERBOARDS = 3;
	public static final int MENU_CARDS = 2;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	private Scene mScene;

	MenuScene mMenuGameOverScene = null;

	// font
	private Font mFontTitle;
	private Font mFont;

	private int yHallFame = 15;

	private TiledTextureRegion mButtonTiledTextureRegion;
	
	/**
	 * Kept as a field so the submit callback can relabel this button after a successful
	 * submission.
	 */
	AnimatedButtonSpriteMenuItem leaderboardsItem = null;
	
	GoogleApiClient mGoogleApiClient = null;

	int REQUEST_LEADERBOARD = 5;
	int REQUEST_ACHIEVEMENTS = 10;

	/**
	 * Stops a second resolution from starting while one is pending. Set in onConnectionFailed and
	 * cleared only when onActivityResult sees REQUEST_RESOLVE_ERROR.
	 */
	private boolean mResolvingError = false;


	/**
	 * Read from the intent extra "score" in onCreateScene, defaulting to 0 when the extra is
	 * absent.
	 */
	private int score = 0;

	/**
	 * Progress dialog created by submitScore. It is dismissed by the submit callback or by
	 * onActivityResult when a launched screen returns.
	 */
	ProgressDialog dialog = null;
	/**
	 * Becomes true only after a STATUS_OK submission, so later presses skip resubmitting and just
	 * open the leaderboard.
	 */
	boolean scoreSubmitted = false;
	boolean newCard = false;
	
	/**
	 * Record which button triggered connect(); onConnected runs each set action and then clears
	 * both flags.
	 */
	boolean connectToLeaderboard = false;
	boolean connectToAchievements = false;
	
    private CardManager cardManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//Initiate translator
		I18nMessages.mResources = getResources();
		
		// Built here but never connected here. onMenuItemClicked calls connect() on first use, and
		// onConnected finishes the pending action. onDestroy disconnects it.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
        .addApi(Games.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();
		
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

		// Full screen, fixed landscape. FillResolutionPolicy stretches the camera area to fill the
		// whole surface.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), mCamera);

		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		FontFactory.setAssetBasePath("font/");

		// Each font gets its own 512x512 atlas, and both fonts load from font/ponde.ttf through
		// the asset base path set above.
		Texture mFontTitleTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		Texture mFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mFontTitle = FontFactory.createFromAsset(this.getFontManager(), mFontTitleTexture, this.getAssets(), "ponde.ttf", 26, true, Color.WHITE);
		mFontTitle.load();
		mFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture, this.getAssets(), "ponde.ttf", 22, true, Color.WHITE);
		mFont.load();

		// Width 150 * 7 = 1050 px by 80 px, holding the button strip.
		final BitmapTextureAtlas mBitmapTextureButtonTiled = new BitmapTextureAtlas(this.getTextureManager(), 150 * 7, 80, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final BitmapTextureAtlas mBitmapTexturePromoBball = new BitmapTextureAtlas(this.getTextureManager(), 640, 50);
		mEngine.getTextureManager().loadTexture(mBitmapTexturePromoBball);

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The strip is split into 3 columns and 1 row, giving three frames per button.
		mButtonTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureButtonTiled, this, "btn_tiled.png", 0, 0, 3, 1);

		this.mEngine.getTextureManager().loadTexture(mBitmapTextureButtonTiled);

	}

	@Override
	protected Scene onCreateScene() {
		score = getIntent().getIntExtra("score", 0);
		
		if(Constants.isDebug) {
			this.mEngine.registerUpdateHandler(new FPSLogger());
		}

		this.mScene = new Scene();

		// Text anchored 25 px from the top and centred across the camera width. It shows the
		// translated label, a space and the score, e.g. the label followed by " 120".
		final AlignedText mYourScore = new AlignedText(0,  25, this.mFontTitle, I18nMessages.translate(R.string.your_score) + " "  + score, HorizontalAlign.CENTER, VerticalAlign.TOP, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, getVertexBufferObjectManager());
		mScene.attachChild(mYourScore);
		
		mMenuGameOverScene = createMenuScene();
		// The last three arguments are modal draw, update and touch, all false, so the parent
		// scene and its score text keep drawing and updating under the menu.
		mScene.setChildScene(mMenuGameOverScene, false, false, false);
		mMenuGameOverScene.setOnMenuItemClickListener(this);
		mScene.sortChildren();
		return mScene;

	}

	private MenuScene createMenuScene() {
		// The local shadows the field of the same name; the field is set only by onCreateScene
		// from this return value.
		final MenuScene mMenuGameOverScene = new MenuScene(this.mCamera);

		final IMenuItem startMenuItem = new AnimatedButtonSpriteMenuItem(MENU_PLAY_AGAIN, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.play_again_end), mFont);
		leaderboardsItem = new AnimatedButtonSpriteMenuItem(MENU_LEADERBOARDS, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.submit_score), mFont);
		final IMenuItem cardsMenuItem = new AnimatedButtonSpriteMenuItem(MENU_CARDS, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.my_cards), mFont);
		final IMenuItem quitMenuItem = new AnimatedButtonSpriteMenuItem(MENU_QUIT, this.mButtonTiledTextureRegion, this.getVertexBufferObjectManager(), I18nMessages.translate(R.string.quit_end), mFont);
		// The addMenuItem order sets the on-screen order: submit score, cards, play again, quit.
		mMenuGameOverScene.addMenuItem(leaderboardsItem);
		mMenuGameOverScene.addMenuItem(cardsMenuItem);
		mMenuGameOverScene.addMenuItem(startMenuItem);
		mMenuGameOverScene.addMenuItem(quitMenuItem);


		// Lays the items out, so it must run after every item is added.
		mMenuGameOverScene.buildAnimations();

		// With no background, the score text on the parent scene stays visible behind the buttons.
		mMenuGameOverScene.setBackgroundEnabled(false);

		mMenuGameOverScene.setOnMenuItemClickListener(this);
		return mMenuGameOverScene;
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		boolean mEventHandled = true;
		switch(pMenuItem.getID()) {
		case MENU_PLAY_AGAIN:
			// Finishing removes this screen from the back stack, so Back from the new game does
			// not return here.
			finish();
			Intent i = new Intent(this, MainActivity.class);
			startActivity(i);
			break;
		case MENU_QUIT:
			// Unlike play again, this path does not finish the activity, so it stays on the back
			// stack.
			Intent j = new Intent(this, IntroActivity.class);
			startActivity(j);
			break;
		case MENU_CARDS:
			// When connected, the action runs at once. Otherwise the flag marks it and onConnected
			// performs it once the connection succeeds.
			if (mGoogleApiClient.isConnected()) {
				showAchievements();
			} else {
				connectToAchievements = true;
				mGoogleApiClient.connect();
			}
			break;
		case MENU_LEADERBOARDS:
			if (mGoogleApiClient.isConnected()) {
				submitScore();
			} else {
				connectToLeaderboard = true;
				mGoogleApiClient.connect();
			}
			break;
		default:
			// Unknown IDs return false so the touch is not treated as handled.
			mEventHandled = false;
			break;
		}
		return mEventHandled;
	}

	@Override
	protected void onSetContentView() {
		FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// 50 dp converted to pixels. At density 2.0 that is 100 px, so the ad's top margin is 50
		// px.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		adViewLayoutParams.topMargin = height/2;

		// mRenderSurfaceView is inherited. Binding the engine as renderer makes the game draw
		// inside this custom FrameLayout instead of the default content view.
		mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(this.mEngine, this);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(createSurfaceViewLayoutParams());

		frameLayout.addView(mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);


		// An empty LinearLayout anchored top-left over the surface; nothing in this class adds
		// views to it.
		LinearLayout myLayout = new LinearLayout(this);
		FrameLayout.LayoutParams heyzapLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
		
		frameLayout.addView(myLayout, heyzapLayoutParams);
		setContentView(frameLayout, frameLayoutLayoutParams);

		// The banner is added only when Constants.showAds is set, docked bottom-centre. The
		// request marks the configured test device and the emulator as test devices.
		if(Constants.showAds) {
			final AdView adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.BANNER);
			adView.refreshDrawableState();
			adView.setVisibility(View.VISIBLE);
			frameLayout.addView(adView, adViewLayoutParams);
			final AdRequest adRequest = new AdRequest.Builder().addTestDevice(Constants.testDevice).addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);
		}
	}

	private void submitScore() {
		// Posting to runOnUiThread creates the dialog on the UI thread even when this is called
		// from a menu click handler.
		runOnUiThread(new Runnable() {
			public void run() {
				dialog = ProgressDialog.show(GameOverActivity.this, "", I18nMessages.translate(R.string.loading), true);
			}
		});

		if(!scoreSubmitted) {
			// The manager is built on the app's private preferences, and each returned card's key
			// is unlocked as an achievement before the score is sent.
			SharedPreferences prefs = getSharedPreferences(Constants.preferencesName, Context.MODE_PRIVATE);
			cardManager = new CardManager(prefs);

			ArrayList<Card> cards = cardManager.submitScoreAndReturnCards(score);

			for(int i=0; i <cards.size(); i++) {
				Card card = cards.get(i);
				Games.Achievements.unlock(mGoogleApiClient, card.getKey());
				newCard = true;
			}

			// Sends the score to the leaderboard whose ID is the hall_of_fame string. The callback
			// receives the status.
			Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, getResources().getString(R.string.hall_of_fame),
					score).setResultCallback(
							new ResultCallback<Leaderboards.SubmitScoreResult>() {
								@Override
								public void onResult(Leaderboards.SubmitScoreResult res) {                            	
									// The dialog is dismissed first so it closes whatever the
									// outcome.
									dialog.dismiss();
									// check the result code
									if(res.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
										// Set only on success, so a failed attempt is retried in
										// full on the next press.
										scoreSubmitted = true;
										
										// The next press only opens the leaderboard, so the label
										// changes to match.
										leaderboardsItem.setText(I18nMessages.translate(R.string.leaderboards));

										startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
												mGoogleApiClient, 
												getResources().getString(R.string.hall_of_fame)), 
												REQUEST_LEADERBOARD);
									} else {
										// Any status other than STATUS_OK shows an error alert,
										// and scoreSubmitted stays false.
										new AlertDialog.Builder(GameOverActivity.this)
										.setTitle(I18nMessages.translate(R.string.error))
										.setMessage(I18nMessages.translate(R.string.connection_error))
										.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) { 
												dialog.dismiss();
											}
										})
										.setIcon(android.R.drawable.ic_dialog_alert)
										.show();
									}
								}
							});
		} else {
			// Here the progress dialog shown above stays up until onActivityResult dismisses it
			// when the leaderboard screen returns.
			startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
					mGoogleApiClient, 
					getResources().getString(R.string.hall_of_fame)), 
					REQUEST_LEADERBOARD);
		}
	}
	
	private void showAchievements() {
		// Its result is only used in onActivityResult to dismiss any progress dialog.
		startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
	}

	@Override
	public void onConnected(Bundle pConnectionHint) {
		// The two flags are checked separately, so if both were set both actions run. Clearing
		// them afterwards keeps a later reconnect from repeating them.
		if (connectToLeaderboard) {
			submitScore();
		}
		if (connectToAchievements) {
			showAchievements();
		}
		connectToLeaderboard = false;
		connectToAchievements = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the Games connection that a menu press may have opened.
		mGoogleApiClient.disconnect();
	}

	@Override
	public void onConnectionSuspended(int pCause) {
		// Not Implemented
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.e(TAG, "connection failed -> " 
				+ result);

		// Skipped while a resolution is already pending.
		if (!mResolvingError) {
			if (result.hasResolution()) {
		        try {
		            mResolvingError = true;
		            // Launches the resolution screen. Its result comes back to onActivityResult
		            // with REQUEST_RESOLVE_ERROR.
		            result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
		        } catch (IntentSender.SendIntentException e) {
		            // There was an error with the resolution intent. Try again.
		            mGoogleApiClient.connect();
		        }
		    } else {
		    	Log.e(TAG, "Solving error");
		        // The flag stays true until onActivityResult sees REQUEST_RESOLVE_ERROR, so later
		        // failures only log.
		        mResolvingError = true;
		    }
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning screen (leaderboard, achievements or resolution) closes a still-showing
		// progress dialog.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		Log.d(TAG, "onActivityResult -> " + resultCode);
		if (requestCode == REQUEST_RESOLVE_ERROR) {
	        mResolvingError = false;
	        // Reconnects only on RESULT_OK and only when not already connecting or connected. The
	        // pending flags are still set, so onConnected then runs the original action.
	        if (resultCode == RESULT_OK) {
	            // Make sure the app is not already connected or attempting to connect
	            if (!mGoogleApiClient.isConnecting() &&
	                    !mGoogleApiClient.isConnected()) {
	                mGoogleApiClient.connect();
	            }
	        }
	    }
	}
}
