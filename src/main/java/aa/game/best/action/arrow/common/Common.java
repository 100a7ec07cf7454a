package aa.game.best.action.arrow.common;

import aa.game.best.action.arrow.beans.LivelliCompletatiBean;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Json;

/**
 * Settings and progress, kept in the preferences "candy1", and small helpers for the screens.
 */
public class Common {

	/**
	 * Null until the first get; every later get returns this same object.
	 */
	private static LivelliCompletatiBean livelliCompletati;

	private static Preferences getPrefs() {
		return Gdx.app.getPreferences("candy1");
	}

	/**
	 * Read once from the preferences; callers change its list in place, so it is always the same
	 * object.
	 */
	public static LivelliCompletatiBean getLivelliCompletati() {
		if (livelliCompletati == null) {
			// The null default tells "never saved" apart, and that case starts an empty list.
			String json = getPrefs().getString("livelliCompletati", null);
			if (json == null) {
				livelliCompletati = new LivelliCompletatiBean();
			} else {
				// The saved JSON must match the bean's field names.
				livelliCompletati = new Json().fromJson(LivelliCompletatiBean.class, json);
			}
		}
		return livelliCompletati;
	}

	public static void setLivelliCompletati() {
		// Saves the cached object, so changes made to its list are kept only after this call.
		getPrefs().putString("livelliCompletati", new Json().toJson(getLivelliCompletati()));
		// Without flush() the value is not written to storage.
		getPrefs().flush();
	}

	public static boolean getSoundOn() {
		// Sound is on when the player has never set it.
		return getPrefs().getBoolean("suoni", true);
	}

	public static void setSound(boolean on) {
		getPrefs().putBoolean("suoni", on);
		getPrefs().flush();
	}

	public static boolean getVibrazioneOn() {
		return getPrefs().getBoolean("vibrazione", true);
	}

	/**
	 * Lets the BACK key reach the game instead of closing it.
	 */
	public static void catchBack(Screen screen) {
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}

	/**
	 * Puts the origin at the actor's centre, so it scales and turns in place.
	 */
	public static void centraOrigine(Actor actor) {
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}

	public static void setOpacity(Actor actor, float alpha) {
		Color colore = actor.getColor();
		actor.setColor(colore.r, colore.g, colore.b, alpha);
	}

	public static void shuffleArray(int[] array) {
		for (int i = array.length - 1; i > 0; i--) {
			// random(i) includes i, so each element may stay put and every order is equally
			// likely.
			int j = MathUtils.random(i);
			int temp = array[j];
			array[j] = array[i];
			array[i] = temp;
		}
	}

	public static boolean collisione(Image a, Image b) {
		// Compares boxes from position and size only, ignoring scale and rotation; edges that just
		// touch do not count.
		return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
				&& a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
	}

	public static void dispose(Disposable disposable) {
		// Null is ignored, so a screen can dispose fields it never created.
		if (disposable != null) {
			disposable.dispose();
		}
	}
}
