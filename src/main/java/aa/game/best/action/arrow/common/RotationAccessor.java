/*
 * Tweens the one float speed of a VelocitaBean; the type code is ignored, so every type reads and
 * writes that speed.
 */
package aa.game.best.action.arrow.common;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween type 1: the ring's speed held in a VelocitaBean.
 */
public class RotationAccessor implements TweenAccessor<VelocitaBean> {

	@Override
	public int getValues(VelocitaBean bean, int tweenType, float[] returnValues) {
		returnValues[0] = bean.getVelocita();
		return 1;
	}

	@Override
	public void setValues(VelocitaBean bean, int tweenType, float[] newValues) {
		bean.setVelocita(newValues[0]);
	}
}
