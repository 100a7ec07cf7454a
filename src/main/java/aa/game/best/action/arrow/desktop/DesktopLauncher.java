package aa.game.best.action.arrow.desktop;

import aa.game.best.action.arrow.MyGdxGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game in a 480x800 window, the world size of the screens. Mouse clicks are the
 * touches; Backspace is the menu's quit key.
 */
public class DesktopLauncher {
	public static void main(String[] arg) {
		// Set before the application starts, so create() and the screens find it.
		MyGdxGame.commentiDialogHandler = new CommentiDialogHandlerDesktop();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Candy");
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(new MyGdxGame(), config);
	}
}
