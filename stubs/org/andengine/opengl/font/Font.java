package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Stand-in for AndEngine's Font: a typeface, size and colour that measure text with a Paint. */
public class Font {
	protected final Paint mPaint = new Paint();

	public Font(Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
		mPaint.setTypeface(pTypeface);
		mPaint.setTextSize(pSize);
		mPaint.setAntiAlias(pAntiAlias);
		mPaint.setColor(pColor);
	}

	/** The glyphs would go to the texture here; this stand-in has no renderer. */
	public void load() {
	}

	public float getLineHeight() {
		return mPaint.getFontSpacing();
	}

	public float measureText(String pText) {
		return mPaint.measureText(pText);
	}
}
