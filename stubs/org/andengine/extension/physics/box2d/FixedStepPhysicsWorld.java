package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

/** Stand-in for AndEngine's Box2D extension class FixedStepPhysicsWorld: steps in fixed steps out of the time built up. */
public class FixedStepPhysicsWorld extends PhysicsWorld {
	private final float mStepLength;
	private float mAccumulated;

	public FixedStepPhysicsWorld(int pStepsPerSecond, Vector2 pGravity, boolean pAllowSleep, int pVelocityIterations, int pPositionIterations) {
		super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
		mStepLength = 1f / pStepsPerSecond;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		mAccumulated += pSecondsElapsed;
		while (mAccumulated >= mStepLength) {
			step(mStepLength);
			mAccumulated -= mStepLength;
		}
		updateConnectors();
	}
}
