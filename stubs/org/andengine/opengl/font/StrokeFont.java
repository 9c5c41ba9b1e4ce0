package org.andengine.opengl.font;

import android.graphics.Typeface;

/** Stand-in for AndEngine's StrokeFont: a Font with an outline of the given width and colour. */
public class StrokeFont extends Font {
	private final float mStrokeWidth;
	private final int mStrokeColor;

	public StrokeFont(Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
		super(pTypeface, pSize, pAntiAlias, pColor);
		mStrokeWidth = pStrokeWidth;
		mStrokeColor = pStrokeColor;
	}

	@Override
	public float measureText(String pText) {
		return super.measureText(pText) + 2 * mStrokeWidth;
	}
}
