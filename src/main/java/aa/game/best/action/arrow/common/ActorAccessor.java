/*
 * Lets the tween engine animate an actor's position, scale, rotation, alpha or RGB colour.
 * getValues copies the chosen channels into the engine's array and returns how many it wrote.
 * setValues writes the interpolated numbers back, using the same type codes.
 */
package aa.game.best.action.arrow.common;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tween types for actors: 1 position, 3 scale, 4 rotation in degrees, 5 alpha, 6 colour.
 */
public class ActorAccessor implements TweenAccessor<Actor> {

	@Override
	public int getValues(Actor actor, int tweenType, float[] returnValues) {
		// The colour is read once for both switches; types 5 and 6 each use only part of it.
		Color colore = actor.getColor();
		switch (tweenType) {
			case 1:
				returnValues[0] = actor.getX();
				returnValues[1] = actor.getY();
				return 2;
			case 3:
				returnValues[0] = actor.getScaleX();
				returnValues[1] = actor.getScaleY();
				return 2;
			case 4:
				returnValues[0] = actor.getRotation();
				return 1;
			case 5:
				returnValues[0] = colore.a;
				return 1;
			case 6:
				returnValues[0] = colore.r;
				returnValues[1] = colore.g;
				returnValues[2] = colore.b;
				return 3;
			default:
				// Types 2 and any unknown code fill nothing and report -1 instead of a count.
				return -1;
		}
	}

	@Override
	public void setValues(Actor actor, int tweenType, float[] newValues) {
		Color colore = actor.getColor();
		switch (tweenType) {
			case 1:
				actor.setPosition(newValues[0], newValues[1]);
				break;
			case 3:
				actor.setScale(newValues[0], newValues[1]);
				break;
			case 4:
				actor.setRotation(newValues[0]);
				break;
			case 5:
				// Alpha and RGB are kept in separate tweens, so each write keeps the other's
				// channels and both can run on one actor at the same time.
				actor.setColor(colore.r, colore.g, colore.b, newValues[0]);
				break;
			case 6:
				actor.setColor(newValues[0], newValues[1], newValues[2], colore.a);
				break;
			default:
				break;
		}
	}
}
