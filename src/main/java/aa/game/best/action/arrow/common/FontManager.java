/*
 * Hands out the loaded bitmap fonts by path through one lazily made instance. Each getter asks the
 * game's AssetManager, so it works only once LoadingScreen has finished loading that font.
 */
package aa.game.best.action.arrow.common;

import aa.game.best.action.arrow.MyGdxGame;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The fonts that LoadingScreen loaded.
 */
public class FontManager {

	private static FontManager instance = null;

	public static FontManager getInstance() {
		if (instance == null) {
			instance = new FontManager();
		}
		return instance;
	}

	public BitmapFont getLob32() {
		return MyGdxGame.istanza.assets.get("data/font/lob32.fnt", BitmapFont.class);
	}

	public BitmapFont getLob46White() {
		return MyGdxGame.istanza.assets.get("data/font/lob46w.fnt", BitmapFont.class);
	}

	public BitmapFont getRavie45() {
		return MyGdxGame.istanza.assets.get("data/font/ravie45.fnt", BitmapFont.class);
	}
}
