/*
 * Builds the camera HUD once in add(), with a black strip across the top, a score text, a rate
 * text and a row of ball sprites. The three update methods then change those entities in place.
 * add() must run before any update method, because the texts and the ball array entries only exist
 * after it. Each ball sprite gets its own deep copy of the tiled region.
 */
package com.quareza.poolmaster.gamecomponents;

import com.quareza.poolmaster.utils.Constants;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * The strip above the table: the score, the rate and one small white ball for each shot left.
 */
public class GameHud {

	Camera mCamera;
	VertexBufferObjectManager mVertexBufferObjectManager;
	TiledTextureRegion mBallTextureRegion;
	Font mFont;

	Text scoreText;
	Text rateText;
	/**
	 * The length is fixed at MAX_SURVIVAL_BALLS (9). The entries stay null until add() fills them.
	 */
	AnimatedSprite[] survivalBalls = new AnimatedSprite[Constants.MAX_SURVIVAL_BALLS];

	public GameHud(Camera mCamera, VertexBufferObjectManager mVertexBufferObjectManager, TiledTextureRegion mBallTextureRegion, Font mFont) {
		this.mCamera = mCamera;
		this.mVertexBufferObjectManager = mVertexBufferObjectManager;
		this.mBallTextureRegion = mBallTextureRegion;
		this.mFont = mFont;
	}

	public void add() {
		HUD hud = new HUD();

		Rectangle strip = new Rectangle(0, 0, Constants.CAMERA_WIDTH, Constants.hudHeight, mVertexBufferObjectManager);
		strip.setColor(Color.BLACK);
		hud.attachChild(strip);

		// The float difference is cast before the integer division, so the fraction is lost twice.
		// A line height of 31.5 gives 70 - 31.5 = 38.5, then 38, then 19.
		int yText = (int) (Constants.hudHeight - mFont.getLineHeight()) / 2;
		// The score sits at x 64 and the rate at x 256, both on a 32 px grid.
		scoreText = new Text(32 * 2, yText, mFont, "0", mVertexBufferObjectManager);
		hud.attachChild(scoreText);
		rateText = new Text(32 * 8, yText, mFont, "x1", mVertexBufferObjectManager);
		hud.attachChild(rateText);

		// The balls line up from x 416 to the right margin, 32 px apart.
		for (int i = 0; i < survivalBalls.length; i++) {
			// With a 70 px strip, (70 - 32) / 2 = 19 centres each 32 px ball vertically. Nine
			// balls start at x 416, 448, up to 672.
			survivalBalls[i] = new AnimatedSprite(32 * 13 + i * 32, (Constants.hudHeight - 32) / 2, mBallTextureRegion.deepCopy(), mVertexBufferObjectManager);
			hud.attachChild(survivalBalls[i]);
		}

		// This replaces any HUD the camera had, so a second add() shows the new entities and drops
		// the old ones.
		mCamera.setHUD(hud);
	}

	public void updateHudScore(int score) {
		scoreText.setText("" + score);
	}

	public void updateHudRate(int rate) {
		rateText.setText("x" + rate);
	}

	/**
	 * Shows the first n balls and hides the rest.
	 */
	public void updateSurvivalBallsHud(int n) {
		for (int i = 0; i < survivalBalls.length; i++) {
			// For example, n = 6 shows indices 0 to 5. An n of 9 or more shows all of them, and 0
			// or less hides all.
			survivalBalls[i].setVisible(i < n);
		}
	}
}
