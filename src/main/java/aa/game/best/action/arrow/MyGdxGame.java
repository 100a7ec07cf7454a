package aa.game.best.action.arrow;

import aa.game.best.action.arrow.common.CommentiDialogHandler;
import aa.game.best.action.arrow.screens.LoadingScreen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The game. LoadingScreen fills assets and then opens the menu.
 */
public class MyGdxGame extends Game {

	/**
	 * Set in create(), so it is null before then; FontManager and the tests reach the assets
	 * through it.
	 */
	public static MyGdxGame istanza;

	/**
	 * The platform's services (sign-in, leaderboards, ads, rating). Null when there are none.
	 */
	public static CommentiDialogHandler commentiDialogHandler;

	public AssetManager assets;

	@Override
	public void create() {
		istanza = this;
		// The game only starts on LoadingScreen; it is LoadingScreen that moves on to the menu.
		setScreen(new LoadingScreen(this));
	}

	public static void track(String schermata) {
		// Writes the screen name to the log under the tag "MyGdxGame".
		Gdx.app.log("MyGdxGame", schermata);
	}
}
