package org.andengine.extension.physics.box2d;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Line;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;

/** Stand-in for AndEngine's Box2D extension class PhysicsFactory: builds fixture definitions and circle, box and line bodies. */
public class PhysicsFactory {
	private static final float RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		return createFixtureDef(pDensity, pElasticity, pFriction, false);
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor) {
		final FixtureDef def = new FixtureDef();
		def.density = pDensity;
		def.restitution = pElasticity;
		def.friction = pFriction;
		def.isSensor = pSensor;
		return def;
	}

	public static Body createCircleBody(PhysicsWorld pWorld, IEntity pEntity, BodyType pType, FixtureDef pFixtureDef) {
		final CircleShape shape = new CircleShape();
		shape.setRadius(pEntity.getWidth() / 2 / RATIO);
		return createBody(pWorld, pEntity, pType, pFixtureDef, shape);
	}

	public static Body createBoxBody(PhysicsWorld pWorld, IEntity pEntity, BodyType pType, FixtureDef pFixtureDef) {
		final PolygonShape shape = new PolygonShape();
		shape.setAsBox(pEntity.getWidth() / 2 / RATIO, pEntity.getHeight() / 2 / RATIO);
		return createBody(pWorld, pEntity, pType, pFixtureDef, shape);
	}

	public static Body createLineBody(PhysicsWorld pWorld, Line pLine, FixtureDef pFixtureDef) {
		final EdgeShape shape = new EdgeShape();
		shape.set(pLine.getX1() / RATIO, pLine.getY1() / RATIO, pLine.getX2() / RATIO, pLine.getY2() / RATIO);
		final BodyDef def = new BodyDef();
		def.type = BodyType.StaticBody;
		return createFixture(pWorld.createBody(def), pFixtureDef, shape);
	}

	private static Body createBody(PhysicsWorld pWorld, IEntity pEntity, BodyType pType, FixtureDef pFixtureDef, Shape pShape) {
		final BodyDef def = new BodyDef();
		def.type = pType;
		// The entity's rotation is not turned into the body's starting angle here, unlike
		// AndEngine.
		def.position.set((pEntity.getX() + pEntity.getWidth() / 2) / RATIO, (pEntity.getY() + pEntity.getHeight() / 2) / RATIO);
		return createFixture(pWorld.createBody(def), pFixtureDef, pShape);
	}

	private static Body createFixture(Body pBody, FixtureDef pFixtureDef, Shape pShape) {
		pFixtureDef.shape = pShape;
		pBody.createFixture(pFixtureDef);
		pFixtureDef.shape = null;
		pShape.dispose();
		return pBody;
	}
}
