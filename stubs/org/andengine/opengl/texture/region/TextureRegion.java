package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/** Stand-in for AndEngine's TextureRegion: a rectangle of a texture. */
public class TextureRegion {
	protected final Texture mTexture;
	protected final float mX, mY, mWidth, mHeight;

	public TextureRegion(Texture pTexture, float pX, float pY, float pWidth, float pHeight) {
		mTexture = pTexture;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * Ignores scale and rotation, which AndEngine's version applies.
	 */
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
