package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

/** Stand-in for AndEngine's FadeInModifier. */
public class FadeInModifier extends EntityModifier {
	/**
	 * Takes only EaseLinear, AndEngine any IEaseFunction.
	 */
	public FadeInModifier(float pDuration, EaseLinear pEase) {
		super(pDuration, 0, 1, pEase, null);
	}

	@Override
	protected void onSetValue(IEntity pItem, float pValue) {
		pItem.setAlpha(pValue);
	}
}
