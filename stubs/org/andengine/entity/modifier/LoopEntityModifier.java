package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/** Stand-in for AndEngine's LoopEntityModifier: runs its modifier the given number of times. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
		super(0, 0, 0, EaseLinear.getInstance(), null);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (isFinished()) {
			return;
		}
		mModifier.onUpdate(pSecondsElapsed, pItem);
		if (mModifier.isFinished()) {
			if (++mLoop == mLoopCount) {
				finish(pItem);
			} else {
				// Leftover time is not carried into the next pass, as AndEngine's loop does.
				mModifier.reset();
			}
		}
	}
}
