/*
 * Tests the shared helpers inside the headless game. They check that the stars and the sound
 * switch survive a restart, and that no sound plays while muted. They also check that each tween
 * accessor moves what its type code names and that a debug skeleton follows only the first finger.
 */
package aa.game.best.action.arrow.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import aa.game.best.action.arrow.GiocoTest;
import aa.game.best.action.arrow.beans.LivelliCompletatiBean;
import aa.game.best.action.arrow.screens.GameScreen;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;

public class CommonTest extends GiocoTest {

	@Test
	public void stelleESuoniSopravvivonoAUnRiavvio() throws Exception {
		assertTrue(Common.getSoundOn());
		LivelliCompletatiBean livelli = Common.getLivelliCompletati();
		// The bean is cached, so it is the same object until riavvia clears the static field.
		assertSame(livelli, Common.getLivelliCompletati());
		livelli.getNumeroStelle().add(3);
		livelli.getNumeroStelle().add(1);
		Common.setLivelliCompletati();
		Common.setSound(false);

		riavvia();
		// After the restart the bean is rebuilt from the JSON in the preferences, with the stars
		// in their saved order.
		assertNotSame(livelli, Common.getLivelliCompletati());
		assertEquals(Arrays.asList(3, 1), Common.getLivelliCompletati().getNumeroStelle());
		assertFalse(Common.getSoundOn());
	}

	@Test
	public void senzaSuoniNessunEffettoSuona() throws Exception {
		avviaGioco();
		Common.setSound(false);
		// Every SuoniSingleton method whose name starts with play is called by reflection with no
		// arguments, so each one must take none.
		for (Method metodo : SuoniSingleton.class.getDeclaredMethods()) {
			if (metodo.getName().startsWith("play")) {
				metodo.invoke(SuoniSingleton.getInstance());
			}
		}
		for (Sound sound : game.assets.getAll(Sound.class, new Array<Sound>())) {
			// No loaded Sound may have played at any volume while sound was off.
			verify(sound, never()).play(anyFloat());
		}
		Common.setSound(true);
		SuoniSingleton.getInstance().playPop();
		verify(suono("pop")).play(1f);
	}

	@Test
	public void iTweenMuovonoCioCheNominano() {
		avviaGioco();
		TweenManager manager = new TweenManager();
		Image image = new Image();
		image.setColor(Color.WHITE);
		OrthographicCamera camera = new OrthographicCamera();
		camera.setToOrtho(false, 480, 800);
		VelocitaBean velocita = new VelocitaBean();
		Tween.to(image, 1, 1).target(10, 20).start(manager);
		Tween.to(image, 3, 1).target(0.5f, 2).start(manager);
		Tween.to(image, 4, 1).target(90).start(manager);
		Tween.to(image, 5, 1).target(0.25f).start(manager);
		Tween.to(image, 6, 1).target(1, 0, 0).start(manager);
		Tween.to(camera, 1, 0.5f).target(-5).start(manager);
		Tween.to(camera, 2, 1).target(2.5f).start(manager);
		Tween.to(velocita, 1, 1).target(2).start(manager);
		manager.update(0.5f);
		// The 0.5 s camera tween to offset -5 has run its full length, so x is 240 - 5 = 235.
		assertEquals(235, camera.position.x, 0.01f);
		// A second tween to offset 0 brings the camera back to x 240.
		Tween.to(camera, 1, 0.5f).target(0).start(manager);
		manager.update(0.5f);
		// A further small update carries the one-second tweens past their end.
		manager.update(0.01f);

		assertEquals(10, image.getX(), 0.01f);
		assertEquals(20, image.getY(), 0.01f);
		assertEquals(0.5f, image.getScaleX(), 0.01f);
		assertEquals(2, image.getScaleY(), 0.01f);
		assertEquals(90, image.getRotation(), 0.01f);
		// The alpha tween and the RGB tween each kept the other's channels, giving red at alpha
		// 0.25.
		assertEquals(new Color(1, 0, 0, 0.25f), image.getColor());
		assertEquals(240, camera.position.x, 0.01f);
		assertEquals(2.5f, camera.zoom, 0.01f);
		assertEquals(2, velocita.getVelocita(), 0.01f);
	}

	@Test
	public void unoScheletroSiTrascinaColPrimoDito() throws Exception {
		avviaGioco();
		SpineActorDebug scheletro = new SpineActorDebug("data/bis/skeleton.atlas", "data/bis/skeleton.json");
		((GameScreen) game.getScreen()).stage.addActor(scheletro);
		PrintStream out = System.out;
		ByteArrayOutputStream stampa = new ByteArrayOutputStream();
		// Standard output is captured to check the single line the actor prints.
		System.setOut(new PrintStream(stampa));
		try {
			// Pointer 0 drags from screen (100,775), which is stage (100,25) on the 800-high
			// screen, to stage (240,400); that is a shift of 140 and 375, the position expected
			// below.
			Gdx.input.getInputProcessor().touchDown(100, 775, 0, 0);
			Gdx.input.getInputProcessor().touchDragged(240, 400, 0);
			Gdx.input.getInputProcessor().touchUp(240, 400, 0, 0);
			// Pointer 1 is a second finger; its drag must neither move the skeleton nor print a
			// second line.
			Gdx.input.getInputProcessor().touchDown(200, 375, 1, 0);
			Gdx.input.getInputProcessor().touchDragged(300, 300, 1);
		} finally {
			System.setOut(out);
		}
		assertEquals(140, scheletro.getX(), 0);
		assertEquals(375, scheletro.getY(), 0);
		assertEquals("X :140.0 Y:375.0", stampa.toString().trim());
	}
}
