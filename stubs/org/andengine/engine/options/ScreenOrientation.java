package org.andengine.engine.options;

/** Stand-in for AndEngine's ScreenOrientation; the manifest sets the orientation here. */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
