package aa.game.best.action.arrow.beans;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * One candy on the ring: its angle in radians, its colour (-1 is the power-up), the candy and its
 * stick.
 */
public class ElementoBean {
	/**
	 * The ring's speed is added to it each frame: at 1.4 a second, 1.6 s moves it by 2.24.
	 */
	float angolo;
	int colore;
	Image immagine;
	Image asta;

	public float getAngolo() {
		return angolo;
	}

	public void setAngolo(float angolo) {
		this.angolo = angolo;
	}

	public int getColore() {
		return colore;
	}

	public void setColore(int colore) {
		this.colore = colore;
	}

	public Image getImmagine() {
		return immagine;
	}

	public void setImmagine(Image immagine) {
		this.immagine = immagine;
	}

	public Image getAsta() {
		return asta;
	}

	public void setAsta(Image asta) {
		this.asta = asta;
	}

}
