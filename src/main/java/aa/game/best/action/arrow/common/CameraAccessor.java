/*
 * Tweens an orthographic camera's horizontal position or its zoom. The position is given as an
 * offset from x 240, so a tween towards 0 always brings the camera back to that centre.
 */
package aa.game.best.action.arrow.common;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Tween types for the camera: 1 a sideways offset from its resting centre (x 240), 2 zoom.
 */
public class CameraAccessor implements TweenAccessor<OrthographicCamera> {

	static final float CENTRO_X = 240;

	@Override
	public int getValues(OrthographicCamera camera, int tweenType, float[] returnValues) {
		switch (tweenType) {
			case 1:
				// For example, x 235 reads as -5, and writing -5 puts x back at 235, as CommonTest
				// checks.
				returnValues[0] = camera.position.x - CENTRO_X;
				return 1;
			case 2:
				returnValues[0] = camera.zoom;
				return 1;
			default:
				return -1;
		}
	}

	@Override
	public void setValues(OrthographicCamera camera, int tweenType, float[] newValues) {
		switch (tweenType) {
			case 1:
				camera.position.x = CENTRO_X + newValues[0];
				break;
			case 2:
				camera.zoom = newValues[0];
				break;
			default:
				break;
		}
	}
}
