package org.andengine.util;

/** Stand-in for AndEngine's VerticalAlign. */
public enum VerticalAlign {
	TOP, CENTER, BOTTOM
}
