package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Stand-in for AndEngine's entity modifiers: moves a value from one end to the other over a
 * duration; when finished it sets the end value and calls onModifierFinished, which tells its
 * listener.
 */
public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration, mFrom, mTo;
	private final EaseLinear mEase;
	private final IEntityModifierListener mListener;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished, mAutoUnregisterWhenFinished;

	protected EntityModifier(float pDuration, float pFrom, float pTo, EaseLinear pEase, IEntityModifierListener pListener) {
		mDuration = pDuration;
		mFrom = pFrom;
		mTo = pTo;
		mEase = pEase;
		mListener = pListener;
	}

	public void onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onModifierStarted(this, pItem);
			}
		}
		// Time past the duration is dropped, while AndEngine's modifiers return the seconds they
		// used, so a loop or a sequence can pass the rest on.
		mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
		onSetValue(pItem, mFrom + (mTo - mFrom) * mEase.getPercentage(mSecondsElapsed, mDuration));
		if (mSecondsElapsed >= mDuration) {
			finish(pItem);
		}
	}

	protected void onSetValue(IEntity pItem, float pValue) {
	}

	protected void finish(IEntity pItem) {
		mFinished = true;
		onModifierFinished(pItem);
	}

	protected void onModifierFinished(IEntity pItem) {
		if (mListener != null) {
			mListener.onModifierFinished(this, pItem);
		}
	}

	public boolean isFinished() { return mFinished; }
	public boolean isAutoUnregisterWhenFinished() { return mAutoUnregisterWhenFinished; }
	public void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished) { mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished; }

	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}
}
