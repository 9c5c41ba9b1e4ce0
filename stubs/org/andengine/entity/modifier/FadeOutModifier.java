package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/** Stand-in for AndEngine's FadeOutModifier. */
public class FadeOutModifier extends EntityModifier {
	/**
	 * Takes only EaseLinear, AndEngine any IEaseFunction.
	 */
	public FadeOutModifier(float pDuration, EaseLinear pEase) {
		super(pDuration, 1, 0, pEase, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setAlpha(pValue);
	}
}
