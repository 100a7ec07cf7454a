/*
 * Mutable float holder, starting at 0, that tweens drive through RotationAccessor.
 */
package aa.game.best.action.arrow.common;

public class VelocitaBean {
	float velocita = 0;

	public float getVelocita() {
		return velocita;
	}

	public void setVelocita(float velocita) {
		this.velocita = velocita;
	}

}
