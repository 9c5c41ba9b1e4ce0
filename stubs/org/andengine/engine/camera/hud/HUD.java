package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** Stand-in for AndEngine's HUD: a scene that stays on the camera, over the game's scene. */
public class HUD extends Scene {
}
