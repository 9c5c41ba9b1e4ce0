/*
 * A menu item that is its own sprite, with the label attached as a child. The label therefore
 * moves with the button, and its position is in the button's local coordinates. The menu calls
 * onSelected and onUnselected to swap the tile.
 */
package com.quareza.poolmaster.utils;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Menu button on the 3-tile button region with its label centred on it. Tile 1 shows while it is
 * selected, tile 0 otherwise.
 */
public class AnimatedButtonSpriteMenuItem extends AnimatedSprite implements IMenuItem {

	private final int mID;
	private final Text mText;

	public AnimatedButtonSpriteMenuItem(int pID, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, String pText, Font pFont) {
		super(0, 0, pTiledTextureRegion, pVertexBufferObjectManager);
		mID = pID;
		mText = new Text(0, 0, pFont, pText, pVertexBufferObjectManager);
		attachChild(mText);
		// The label was made at 0,0, so this call centres it.
		setText(pText);
	}

	public void setText(String pText) {
		mText.setText(pText);
		// With a 200 px wide button and an 80 px wide label, the label's x is (200 - 80) / 2 = 60.
		mText.setPosition((getWidth() - mText.getWidth()) / 2, (getHeight() - mText.getHeight()) / 2);
	}

	public int getID() {
		return mID;
	}

	public void onSelected() {
		setCurrentTileIndex(1);
	}

	public void onUnselected() {
		setCurrentTileIndex(0);
	}
}
