package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/** Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after the other. */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(IEntityModifier... pModifiers) {
		super(0, 0, 0, EaseLinear.getInstance(), null);
		mModifiers = pModifiers;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IEntity pItem) {
		if (isFinished()) {
			return;
		}
		// Time left over when a modifier finishes is dropped here; AndEngine passes it on to the
		// next modifier.
		mModifiers[mIndex].onUpdate(pSecondsElapsed, pItem);
		if (mModifiers[mIndex].isFinished() && ++mIndex == mModifiers.length) {
			finish(pItem);
		}
	}

	@Override
	public void reset() {
		super.reset();
		mIndex = 0;
		for (IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
