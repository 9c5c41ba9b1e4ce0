package com.quareza.poolmaster.utils;

import android.content.res.Resources;

/**
 * Looks up texts in the resources set by the activities.
 */
public class I18nMessages {

	public static Resources mResources;

	public static String translate(int id) {
		return mResources.getString(id);
	}
}
