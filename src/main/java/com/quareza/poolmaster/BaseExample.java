/*
 * Abstract activity base on GBaseGameActivity that overrides the three options-menu callbacks.
 * Each override only returns the superclass result, so subclasses get the inherited menu behaviour
 * unchanged.
 */
package com.quareza.poolmaster;

import android.view.Menu;
import android.view.MenuItem;

import org.andengine.ui.activity.GBaseGameActivity;

public abstract class BaseExample extends GBaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final int MENU_TRACE = 1;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onCreateOptionsMenu(final Menu pMenu) {
		// No items are added here, so any menu entries must come from a subclass or the
		// superclass.
		return super.onCreateOptionsMenu(pMenu);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu pMenu) {
		return super.onPrepareOptionsMenu(pMenu);
	}

	@Override
	public boolean onMenuItemSelected(final int pFeatureId, final MenuItem pItem) {
		return super.onMenuItemSelected(pFeatureId, pItem);
	}
}
