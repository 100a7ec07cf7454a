package aa.game.best.action.arrow;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import aa.game.best.action.arrow.common.CommentiDialogHandler;
import aa.game.best.action.arrow.common.Common;
import aa.game.best.action.arrow.common.SuoniSingleton;
import aa.game.best.action.arrow.desktop.CommentiDialogHandlerDesktop;
import aa.game.best.action.arrow.screens.MainGameScreen;
import aa.game.best.action.arrow.screens.MenuScreen;
import aa.game.best.action.arrow.screens.SelectionScreen;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;

import org.junit.Before;
import org.junit.BeforeClass;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;

/**
 * Runs the real game on the headless backend: a GL whose shader checks succeed, a 480x800 screen,
 * an input that keeps its processor, recorded sounds, and time that passes 1/30 s a frame.
 */
public abstract class GiocoTest {

	protected static final float PASSO = 1 / 30f;
	protected static HeadlessApplication app;
	protected MyGdxGame game;
	protected CommentiDialogHandler handler;

	@BeforeClass
	public static void avviaBackend() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative interval keeps the backend from rendering by itself; the tests call render().
		config.renderInterval = -1;
		// A separate folder, so the tests never touch the player's saved progress.
		config.preferencesDirectory = ".prefs-test/";
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		// Shader and program creation return 1, and their status queries report success, so
		// shaders build; other GL calls return defaults.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, invocation -> {
			String nome = invocation.getMethod().getName();
			if (nome.equals("glCreateShader") || nome.equals("glCreateProgram")) {
				return 1;
			}
			if (nome.equals("glGetShaderiv") || nome.equals("glGetProgramiv")) {
				int parametro = invocation.getArgument(1);
				if (parametro == GL20.GL_COMPILE_STATUS || parametro == GL20.GL_LINK_STATUS) {
					((IntBuffer) invocation.getArgument(2)).put(0, 1);
				}
			}
			return RETURNS_DEFAULTS.answer(invocation);
		});
		// Fixed size and delta, so every run advances the animations by the same amount.
		Gdx.graphics = new MockGraphics() {
			public int getWidth() { return 480; }
			public int getHeight() { return 800; }
			public int getBackBufferWidth() { return 480; }
			public int getBackBufferHeight() { return 800; }
			public float getDeltaTime() { return PASSO; }
		};
		// This input keeps the processor it is given, so tocca can reach the stage.
		Gdx.input = new MockInput() {
			InputProcessor processore;
			public void setInputProcessor(InputProcessor processor) { processore = processor; }
			public InputProcessor getInputProcessor() { return processore; }
		};
		Audio audio = mock(Audio.class);
		// A new mock for each file, so verify on one sound does not count another's plays.
		when(audio.newSound(any())).thenAnswer(invocation -> mock(Sound.class));
		when(audio.newMusic(any())).thenAnswer(invocation -> mock(Music.class));
		Gdx.audio = audio;
	}

	/**
	 * A new start: no singletons, the preferences emptied, the recording stand-in as the services.
	 */
	@Before
	public void nuovoAvvio() throws Exception {
		// Cleared and flushed, so each test starts with nothing saved.
		Gdx.app.getPreferences("candy1").clear();
		Gdx.app.getPreferences("candy1").flush();
		riavvia();
		handler = spy(new CommentiDialogHandlerDesktop());
		MyGdxGame.commentiDialogHandler = handler;
	}

	/**
	 * Forgets what the game keeps in memory, as a restart does; the preferences stay.
	 */
	protected void riavvia() throws Exception {
		// Drops tasks left by an earlier test before they fire in this one.
		Timer.instance().clear();
		// The field names must match the classes, or getDeclaredField throws.
		azzera(Common.class, "livelliCompletati");
		azzera(SuoniSingleton.class, "instance");
		azzera(MenuScreen.class, "istanza");
		azzera(SelectionScreen.class, "istanza");
		azzera(MainGameScreen.class, "istanza");
		Gdx.input.setInputProcessor(null);
	}

	private static void azzera(Class<?> classe, String campo) throws Exception {
		Field field = classe.getDeclaredField(campo);
		field.setAccessible(true);
		// A null target works only because these fields are static.
		field.set(null, null);
	}

	/**
	 * Starts the game as the launcher does and renders until LoadingScreen opens the menu.
	 */
	protected MenuScreen avviaGioco() {
		game = new MyGdxGame();
		game.create();
		// Capped at 1000 frames, so a load that never ends fails the assert instead of looping.
		for (int i = 0; i < 1000 && !(game.getScreen() instanceof MenuScreen); i++) {
			game.render();
		}
		assertTrue(game.getScreen() instanceof MenuScreen);
		return (MenuScreen) game.getScreen();
	}

	/**
	 * Lets the given seconds pass, frame by frame, with the Timer's tasks run as they fall due.
	 */
	protected void avanza(float secondi) {
		// Roughly secondi / PASSO frames, rounded up; float sums can add one, so 0.1 s gives 3 or
		// 4.
		for (float t = 0; t < secondi; t += PASSO) {
			// Timer tasks arrive as posted runnables and run only here, before the frame.
			app.executeRunnables();
			game.render();
		}
	}

	/**
	 * Waits in real time for the Timer's tasks (the start panel lasts 4.5 s), rendering meanwhile,
	 * with 0.1 s more for the Timer's thread to hand them on.
	 */
	protected void aspetta(float secondi) throws InterruptedException {
		// The extra 100 ms lets the Timer's thread post tasks that fall due at the end.
		long fine = System.currentTimeMillis() + (long) (secondi * 1000) + 100;
		while (System.currentTimeMillis() < fine) {
			avanza(PASSO);
			Thread.sleep(5);
		}
		// One more frame after the deadline, for a runnable posted at the last moment.
		avanza(PASSO);
	}

	protected void tocca(float x, float y) {
		InputProcessor processore = Gdx.input.getInputProcessor();
		// Takes world y counted upward and flips it for the screen: world 700 is screen 100, on a
		// 480x800 view.
		processore.touchDown((int) x, (int) (800 - y), 0, 0);
		processore.touchUp((int) x, (int) (800 - y), 0, 0);
	}

	/**
	 * A click at the centre of the actor, through the stage.
	 */
	protected void clicca(Actor actor) {
		// The actor's centre in stage coordinates, which are also the world coordinates tocca
		// expects.
		Vector2 centro = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tocca(centro.x, centro.y);
	}

	protected void tasto(int keycode) {
		Gdx.input.getInputProcessor().keyDown(keycode);
		Gdx.input.getInputProcessor().keyUp(keycode);
	}

	protected Sound suono(String nome) {
		// The sound must be loaded already, or get throws.
		return MyGdxGame.istanza.assets.get("data/suoni/" + nome + ".mp3", Sound.class);
	}

	protected Music musica() {
		return MyGdxGame.istanza.assets.get("data/suoni/musica.mp3", Music.class);
	}

	/**
	 * The label with that text among the actors of the group, or null.
	 */
	protected static Label etichetta(Group gruppo, String testo) {
		for (Actor actor : gruppo.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(testo)) {
				return (Label) actor;
			}
			// Depth-first search, so the first match in child order wins.
			if (actor instanceof Group && etichetta((Group) actor, testo) != null) {
				return etichetta((Group) actor, testo);
			}
		}
		return null;
	}

	protected static Object invoca(Object oggetto, String metodo) throws Exception {
		// Only a no-argument method declared on the object's own class is found.
		Method method = oggetto.getClass().getDeclaredMethod(metodo);
		method.setAccessible(true);
		return method.invoke(oggetto);
	}
}
