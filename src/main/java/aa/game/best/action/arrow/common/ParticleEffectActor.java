package aa.game.best.action.arrow.common;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws a particle effect on the stage. Moving the actor moves the effect; an effect placed by its
 * caller stays where it is until then.
 */
public class ParticleEffectActor extends Actor {

	ParticleEffect effect;

	public void setEffect(ParticleEffect effect) {
		this.effect = effect;
	}

	@Override
	protected void positionChanged() {
		// setEffect must come before any move, act or draw; a null effect throws here.
		effect.setPosition(getX(), getY());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// parentAlpha and the actor's colour are not applied.
		effect.draw(batch);
	}
}
