package org.andengine.extension.physics.box2d;

import org.andengine.entity.IEntity;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

/** Stand-in for AndEngine's Box2D extension class PhysicsConnector: keeps an entity centred on its body and turned with it. */
public class PhysicsConnector {
	private final IEntity mEntity;
	final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mEntity = pEntity;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	void update() {
		// The ratio is always the default 32 here; AndEngine's connector can also be built with
		// its own ratio.
		final float ratio = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;
		if (mUpdatePosition) {
			mEntity.setPosition(mBody.getPosition().x * ratio - mEntity.getWidth() / 2,
					mBody.getPosition().y * ratio - mEntity.getHeight() / 2);
		}
		if (mUpdateRotation) {
			mEntity.setRotation(mBody.getAngle() * MathUtils.radiansToDegrees);
		}
	}
}
