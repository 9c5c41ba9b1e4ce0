package com.quareza.poolmaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as Android would, under Robolectric: the manifest's launcher activity first,
 * then each activity that the running one starts, printing each screen and the words it shows,
 * until a screen waits for the player. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			System.out.println("== " + activity.getClass().getSimpleName());
			printTexts(((BaseGameActivity) activity).getEngine().getScene());
			intent = null;
			for (int second = 0; second < 10 && intent == null; second++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
		System.out.println("(waits for the player)");
	}

	private static void printTexts(IEntity entity) {
		if (entity instanceof Text && entity.isVisible()) {
			System.out.println("   " + ((Text) entity).getText());
		}
		if (entity instanceof Entity) {
			for (int i = 0; i < ((Entity) entity).getChildCount(); i++) {
				printTexts(((Entity) entity).getChildByIndex(i));
			}
		}
		if (entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
			printTexts(((Scene) entity).getChildScene());
		}
	}
}
