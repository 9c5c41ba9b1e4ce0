package org.andengine.ui.activity;

/** Stand-in for AndEngine's SimpleBaseGameActivity: a BaseGameActivity whose callbacks return at once. */
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
