package org.andengine.extension.physics.box2d;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

/**
 * Stand-in for AndEngine's Box2D extension class PhysicsWorld: steps a Box2D world on each tick and
 * moves the entities tied to its bodies. Destroying a body it no longer holds does nothing, and a
 * destroyed Body object is never handed out again (the world's pool of freed bodies is emptied).
 */
public class PhysicsWorld implements IUpdateHandler {
	public static final float PIXEL_TO_METER_RATIO_DEFAULT = 32;

	protected final World mWorld;
	private final Pool<?> mFreeBodies;
	private final int mVelocityIterations, mPositionIterations;
	private final HashSet<Body> mBodies = new HashSet<Body>();
	private final ArrayList<PhysicsConnector> mConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations, int pPositionIterations) {
		mWorld = new World(pGravity, pAllowSleep);
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
		try {
			final Field field = World.class.getDeclaredField("freeBodies");
			field.setAccessible(true);
			mFreeBodies = (Pool<?>) field.get(mWorld);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public void setContactListener(ContactListener pListener) { mWorld.setContactListener(pListener); }

	public Body createBody(BodyDef pDef) {
		final Body body = mWorld.createBody(pDef);
		mBodies.add(body);
		return body;
	}

	public void destroyBody(Body pBody) {
		if (mBodies.remove(pBody)) {
			mWorld.destroyBody(pBody);
			mFreeBodies.clear();
		}
	}

	public void registerPhysicsConnector(PhysicsConnector pConnector) { mConnectors.add(pConnector); }

	public void onUpdate(float pSecondsElapsed) {
		step(pSecondsElapsed);
		updateConnectors();
	}

	protected void step(float pSeconds) {
		mWorld.step(pSeconds, mVelocityIterations, mPositionIterations);
	}

	protected void updateConnectors() {
		for (Iterator<PhysicsConnector> it = mConnectors.iterator(); it.hasNext();) {
			final PhysicsConnector connector = it.next();
			if (mBodies.contains(connector.mBody)) {
				connector.update();
			} else {
				it.remove();
			}
		}
	}

	public void reset() {
	}
}
