/*
 * Plays the game's sound effects and background music from the shared AssetManager on
 * MyGdxGame.istanza, building each path as data/suoni/ + name + "." + estensione. getInstance
 * lazily creates one instance and runs init, which fixes the extension. Every method therefore
 * needs those assets already loaded under the same paths and types, as LoadingScreen queues them.
 * The effect methods play at full volume only while Common.getSoundOn() is true, and the music
 * methods control the single looping musica track.
 */
package aa.game.best.action.arrow.common;

import aa.game.best.action.arrow.MyGdxGame;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SuoniSingleton {

	private static SuoniSingleton instance = null;

	String estensione;

	Music musica;

	protected SuoniSingleton() {

	}

	/**
	 * Creates the instance and runs init only on the first call; later calls return the same
	 * object.
	 */
	public static SuoniSingleton getInstance() {

		if (SuoniSingleton.instance == null) {
			instance = new SuoniSingleton();
			instance.init();
		}

		return instance;
	}

	public void init() {
		// The second assignment wins, so estensione is always mp3, the same extension
		// LoadingScreen uses when it queues the files.
		estensione = "ogg";
		estensione = "mp3";
	}

	public void playCorretto() {
		if (Common.getSoundOn()) {
			// AssetManager.get throws if the path is not loaded, so these calls must not happen
			// before loading finishes. Each play call starts a new overlapping instance of the
			// sound.
			MyGdxGame.istanza.assets.get("data/suoni/corretto." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playSplat() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/splat." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playFail() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/fail." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playStella() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/stella." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playWarp() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/warp." + estensione, Sound.class).play(1f);
		}

		if (Common.getVibrazioneOn()) {
		}
	}

	public void playButton() {

		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/button." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playApplausi() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/applausi." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playPop() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/pop." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playCoin() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/coin." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playClick2() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/click2." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playJingle() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/jingle." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playPowerStart() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/powerStart." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	public void playPowerBomb() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/powerBomb." + estensione, Sound.class).play(1f);
		}
		if (Common.getVibrazioneOn()) {
		}
	}

	/**
	 * Plays the track looping, but only when sound is on. If play throws, the same two calls are
	 * retried once, and a second failure propagates to the caller.
	 */
	public void suonaMusica() {
		if (Common.getSoundOn()) {
			MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).setLooping(true);
			try {
				MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).play();
			} catch (Exception e) {
				MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).setLooping(true);
				MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).play();
			}
		}
	}

	public void stopMusica() {
		if (MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class) != null) {
			MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).stop();
		}
	}

	public void pauseMusica() {
		if (MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class) != null) {
			MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).pause();
		}

	}

	/**
	 * Starts the track only when it is not already playing, so resuming never restarts it from the
	 * beginning.
	 */
	public void resumeMusica() {
		if (MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class) != null) {
			if (!MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).isPlaying()) {
				MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).play();
			}
		}
	}

	/**
	 * Drops the music to 0.2 volume at once, with no fade; musicaAlta sets it back to 1.
	 */
	public void musicaBassa(TweenManager manager) {
		if (MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class) != null) {
			MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).setVolume(0.2f);
		}
	}

	public void musicaAlta(TweenManager manager) {
		if (MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class) != null) {
			MyGdxGame.istanza.assets.get("data/suoni/musica." + estensione, Music.class).setVolume(1f);
		}
	}

}
