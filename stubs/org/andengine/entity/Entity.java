/*
 * Local coordinates here only subtract the positions of the entity and its parents, ignoring
 * rotation and scale, which AndEngine applies when it converts between scene and local
 * coordinates.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Entity: position (top-left, in its parent), size, rotation, scale,
 * alpha, colour, visibility and z-index, with children, entity modifiers and update handlers that
 * run on each engine tick. It draws nothing. As a touch area it holds the points of its box in
 * scene coordinates.
 */
public class Entity implements IEntity, ITouchArea {
	protected float mX, mY, mWidth, mHeight;
	private float mRotation, mScaleX = 1, mScaleY = 1, mAlpha = 1;
	private Color mColor = new Color(1, 1, 1);
	private boolean mVisible = true;
	private int mZIndex;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(float pX) { mX = pX; }
	public void setY(float pY) { mY = pY; }
	public void setPosition(float pX, float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(float pWidth) { mWidth = pWidth; }
	public void setHeight(float pHeight) { mHeight = pHeight; }
	public float getRotation() { return mRotation; }
	public void setRotation(float pRotation) { mRotation = pRotation; }
	public void setScale(float pScale) { mScaleX = mScaleY = pScale; }
	public void setScaleX(float pScaleX) { mScaleX = pScaleX; }
	public void setAlpha(float pAlpha) { mAlpha = pAlpha; }
	public void setColor(Color pColor) { mColor = pColor; }
	public void setColor(float pRed, float pGreen, float pBlue) { mColor = new Color(pRed, pGreen, pBlue); }
	public boolean isVisible() { return mVisible; }
	public void setVisible(boolean pVisible) { mVisible = pVisible; }
	public int getZIndex() { return mZIndex; }
	public void setZIndex(int pZIndex) { mZIndex = pZIndex; }
	public IEntity getParent() { return mParent; }
	public void setParent(IEntity pParent) { mParent = pParent; }
	public boolean hasParent() { return mParent != null; }

	/** Blending belongs to the renderer, which this stand-in does not have. */
	public void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction) {
	}

	public int getChildCount() { return mChildren.size(); }
	public IEntity getChildByIndex(int pIndex) { return mChildren.get(pIndex); }

	/**
	 * A child that already has a parent is taken over silently, while AndEngine throws
	 * IllegalStateException for it.
	 */
	public void attachChild(IEntity pEntity) {
		pEntity.setParent(this);
		mChildren.add(pEntity);
	}

	public boolean detachChild(IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public void sortChildren() {
		Collections.sort(mChildren, new Comparator<IEntity>() {
			public int compare(IEntity pA, IEntity pB) {
				return Integer.compare(pA.getZIndex(), pB.getZIndex());
			}
		});
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }

	/** Runs on a copy of each list, so a handler may attach or detach entities while it runs. */
	public void onUpdate(float pSecondsElapsed) {
		for (IEntityModifier modifier : new ArrayList<IEntityModifier>(mEntityModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (IUpdateHandler handler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (IEntity child : new ArrayList<IEntity>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * This does nothing, while AndEngine's reset restores the entity's own state and resets its
	 * modifiers, handlers and children.
	 */
	public void reset() {
	}

	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		for (IEntity entity = this; entity != null; entity = entity.getParent()) {
			pX -= entity.getX();
			pY -= entity.getY();
		}
		return new float[] { pX, pY };
	}

	public boolean contains(float pX, float pY) {
		final float[] local = convertSceneToLocalCoordinates(pX, pY);
		return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
	}

	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
