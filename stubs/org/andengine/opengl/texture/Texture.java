package org.andengine.opengl.texture;

/** Stand-in for AndEngine's Texture: an image area of a given size. */
public abstract class Texture {
	private final int mWidth, mHeight;

	protected Texture(int pWidth, int pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
}
