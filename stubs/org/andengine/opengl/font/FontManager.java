package org.andengine.opengl.font;

/** Stand-in for AndEngine's FontManager; with no renderer it holds nothing. */
public class FontManager {
}
