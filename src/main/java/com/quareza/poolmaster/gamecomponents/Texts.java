/*
 * Manages three message texts on one scene. A create method attaches a hidden text, a show method
 * sets its words and centres it on the camera, and a hide method hides it again. Each create call
 * must come before the show or hide of the same message, or that field is still null.
 */
package com.quareza.poolmaster.gamecomponents;

import com.quareza.poolmaster.utils.Constants;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The big messages over the table: the stage number, stage cleared and game over. Each starts
 * hidden, above the table's entities once the scene sorts its children.
 */
public class Texts {

	Scene mScene;
	VertexBufferObjectManager mVertexBufferObjectManager;

	Text stageInitText;
	Text stageClearedText;
	Text gameOverText;

	public Texts(Scene mScene, VertexBufferObjectManager mVertexBufferObjectManager) {
		this.mScene = mScene;
		this.mVertexBufferObjectManager = mVertexBufferObjectManager;
	}

	private Text createText(Font font) {
		// Each call attaches a new Text, so calling a create method twice leaves the earlier one
		// in the scene without a reference.
		Text text = new Text(0, 0, font, "", mVertexBufferObjectManager);
		text.setVisible(false);
		text.setZIndex(1);
		mScene.attachChild(text);
		return text;
	}

	private void showText(Text text, String message) {
		text.setText(message);
		// Centring uses the width measured after setText. A 300 px wide message on the 800 px
		// camera lands at x 250.
		text.setPosition((Constants.CAMERA_WIDTH - text.getWidth()) / 2, (Constants.CAMERA_HEIGHT - text.getHeight()) / 2);
		text.setVisible(true);
	}

	public void createStageInitText(Font font) {
		stageInitText = createText(font);
	}

	public void createStageClearedText(Font font) {
		stageClearedText = createText(font);
	}

	public void createGameOverText(Font font) {
		gameOverText = createText(font);
	}

	public void showStageInitText(String text) {
		showText(stageInitText, text);
	}

	public void showStageClearedText(String text) {
		showText(stageClearedText, text);
	}

	public void showGameOverText(String text) {
		showText(gameOverText, text);
	}

	public void hideStageInitText() {
		stageInitText.setVisible(false);
	}

	public void hideStageClearedText() {
		stageClearedText.setVisible(false);
	}

	public void hideGameOverText() {
		gameOverText.setVisible(false);
	}
}
