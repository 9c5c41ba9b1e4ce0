package org.andengine.ui.activity;

/** Stand-in for the game-services flavour of BaseGameActivity that BaseExample extends. */
public abstract class GBaseGameActivity extends BaseGameActivity {
}
