package com.quareza.poolmaster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.ui.activity.BaseGameActivity;

/** What the tests do as the player and the host: touches, the clock, and looks into the game. */
final class GameTestSupport {

	private GameTestSupport() {
	}

	static void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch at camera coordinates, sent to the view as the screen would. */
	static void touch(BaseGameActivity activity, int action, float x, float y) {
		View view = (View) field(activity, "mRenderSurfaceView");
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static void tap(BaseGameActivity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the centre of the shown text with this label (a menu item's label is on its button). */
	static void tapText(BaseGameActivity activity, String label) {
		Text text = findText(activity.getEngine().getScene(), label);
		float[] local = text.convertSceneToLocalCoordinates(0, 0);
		tap(activity, -local[0] + text.getWidth() / 2, -local[1] + text.getHeight() / 2);
	}

	static Text findText(IEntity entity, String label) {
		if (entity instanceof Text && label.equals(((Text) entity).getText().toString())) {
			return (Text) entity;
		}
		Text found = null;
		if (entity instanceof Entity) {
			for (int i = 0; i < ((Entity) entity).getChildCount() && found == null; i++) {
				found = findText(((Entity) entity).getChildByIndex(i), label);
			}
		}
		if (found == null && entity instanceof Scene && ((Scene) entity).getChildScene() != null) {
			found = findText(((Scene) entity).getChildScene(), label);
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object object, String name) {
		for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return (T) field.get(object);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
