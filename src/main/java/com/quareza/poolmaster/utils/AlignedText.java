package com.quareza.poolmaster.utils;

import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.VerticalAlign;

/**
 * A text placed inside the box (x, y, width, height) by its horizontal and vertical alignment.
 */
public class AlignedText extends Text {

	public AlignedText(float pX, float pY, Font pFont, String pText, HorizontalAlign pHorizontalAlign, VerticalAlign pVerticalAlign, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pVertexBufferObjectManager);
		// LEFT and TOP keep the box's corner, CENTER moves by half the room left and RIGHT and
		// BOTTOM by all of it.
		setPosition(pX + (pWidth - getWidth()) * pHorizontalAlign.ordinal() / 2, pY + (pHeight - getHeight()) * pVerticalAlign.ordinal() / 2);
	}
}
