/*
 * Plays MainGameScreen on the headless game. Most tests open a level and wait out the 4.5 s start
 * panel, then lay a known ring of candies on a stopped ring and fire shots by touch. They then
 * check colours, flags, sounds, panels and saved stars. verifica runs the match check directly, so
 * the burst rules can be tested without aiming.
 */
package aa.game.best.action.arrow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import aa.game.best.action.arrow.GiocoTest;
import aa.game.best.action.arrow.beans.ElementoBean;
import aa.game.best.action.arrow.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainGameScreenTest extends GiocoTest {

	private MainGameScreen s;

	/**
	 * Opens the level as SelectionScreen does.
	 */
	private void gioca(int livello) {
		avviaGioco();
		s = MainGameScreen.getInstance();
		// The level index is set before init, which builds the level from it.
		s.numLivello = livello;
		s.init();
		game.setScreen(s);
		avanza(PASSO);
	}

	/**
	 * Puts these candies on a still ring, in the list's order; angoli null spaces them evenly.
	 */
	private void anello(float[] angoli, int... colori) {
		s.vel1.setVelocita(0);
		s.elementi = new ArrayList<ElementoBean>();
		for (int i = 0; i < colori.length; i++) {
			ElementoBean elemento = new ElementoBean();
			elemento.setColore(colori[i]);
			// With null angles, three candies get 1.2, 0.8 and 0.4 radians, so the list runs from
			// the largest angle down.
			elemento.setAngolo(angoli == null ? (colori.length - i) * 0.4f : angoli[i]);
			// The power-up, colour -1, borrows frame 0 for its picture.
			elemento.setImmagine(new Image(s.caramelleFrames[Math.max(colori[i], 0)]));
			elemento.getImmagine().setSize(30, 30);
			elemento.setAsta(new Image());
			// Only the candy picture joins the stage; its stick is an empty Image.
			s.stage.addActor(elemento.getImmagine());
			s.elementi.add(elemento);
		}
		avanza(PASSO);
	}

	private List<Integer> colori() {
		List<Integer> colori = new ArrayList<Integer>();
		for (ElementoBean elemento : s.elementi) {
			colori.add(elemento.getColore());
		}
		return colori;
	}

	/**
	 * The match check as a shot ends it, then the bursts and chains run out.
	 */
	private List<Integer> verifica(int... colori) throws Exception {
		anello(null, colori);
		s.contatoreVerifica = 1;
		invoca(s, "verificaSequenza");
		// Two seconds let the bursts and any chain finish before the colours are read.
		avanza(2);
		return colori();
	}

	private void progressi(int livelli) {
		for (int i = 0; i < livelli; i++) {
			Common.getLivelliCompletati().getNumeroStelle().add(1);
		}
	}

	private void spara(int colore) {
		// The power-up flag follows the colour, so -1 always fires a power-up.
		s.powerUp = colore == -1;
		s.nextColor = colore;
		tocca(240, 700);
		avanza(0.1f);
	}

	@Test
	public void inizioLivello() throws Exception {
		gioca(10);
		assertTrue(s.pannello2.isVisible());
		// The panel shows the 1-based number, so index 10 reads "Level 11".
		assertNotNull(etichetta(s.pannello2, "Level 11"));
		assertNotNull(etichetta(s.pannello2, "Total Candies: 15"));
		assertNotNull(etichetta(s.pannello2, "Different Candies: 4"));
		assertSame(s.pannello2, s.spineCaramelle.getParent());
		// The level opens zoomed in at 2.5 and is back to 1 after 1.6 s.
		assertEquals(2.5f, s.camera.zoom, 0.1f);
		float angolo = s.elementi.get(0).getAngolo();
		avanza(1.6f);
		assertEquals(1f, s.camera.zoom, 0);
		// The ring turns at 1.4 rad/s, so after 1.6 s the first candy has moved about 1.4 × 1.6 =
		// 2.24 rad.
		assertEquals(angolo + 1.4f * 1.6f, s.elementi.get(0).getAngolo(), 0.1f);

		// A touch during the start panel fires nothing: 15 candies are still left to throw.
		tocca(240, 700);
		avanza(0.1f);
		assertEquals(15, s.numElementiDaLanciare);
		aspetta(4.5f);
		assertFalse(s.pannello2.isVisible());
		// A single 1 at angle 0 lets a shot of colour 2 land with no match, using one candy: 15
		// becomes 14.
		anello(new float[] {0}, 1);
		spara(2);
		assertEquals(14, s.numElementiDaLanciare);
	}

	@Test
	public void unTiroFormaUnaSequenzaCheScoppia() throws Exception {
		gioca(0);
		aspetta(4.5f);
		// A shot of colour 1 joins the 1 at π - 0.4; the pair bursts, leaving only the 2. The
		// screen shows "Combo x2" and plays the pop sound.
		anello(new float[] {MathUtils.PI - 0.4f, 0}, 1, 2);
		spara(1);
		assertEquals(Arrays.asList(2), colori());
		assertNotNull(etichetta(s.stage.getRoot(), "Combo x2"));
		verify(suono("pop")).play(1f);
		avanza(1);
		assertEquals(1, s.numeroAccoppiamenti);
		assertEquals(0, s.contatoreVerifica);
		assertFalse(s.fine);
	}

	@Test
	public void unaCollisioneScuoteEApreIlPannelloFail() throws Exception {
		gioca(0);
		aspetta(4.5f);
		// A candy at exactly π is hit by the shot. The level ends with a splat and the camera
		// shakes, then settles back at x 240. The fail panel offers home, the level list and
		// retry.
		anello(new float[] {MathUtils.PI, 1}, 1, 2);
		spara(2);
		assertTrue(s.fine);
		verify(suono("splat")).play(1f);
		avanza(0.1f);
		assertNotEquals(240, s.camera.position.x, 1);
		avanza(3);
		assertEquals(240, s.camera.position.x, 0);
		verify(suono("fail")).play(1f);
		assertTrue(s.pannello2.getChildren().contains(s.home, true));
		assertTrue(s.pannello2.getChildren().contains(s.listaLivelli, true));
		assertTrue(s.pannello2.getChildren().contains(s.retry, true));

		clicca(s.retry);
		avanza(0.5f);
		assertFalse(s.fine);
		// Retry rebuilds level index 0: 4 candies on the ring and 10 to throw.
		assertEquals(4, s.elementi.size());
		assertEquals(10, s.numElementiDaLanciare);
	}

	@Test
	public void unPowerUpNonCollideEScoppiaConIVicini() throws Exception {
		gioca(0);
		aspetta(4.5f);
		// The power-up lands among the 1 at π and its neighbours, with no collision. The 1 and the
		// 2 at π - 0.5 go, and 4 then 3 remain.
		anello(new float[] {MathUtils.PI, MathUtils.PI - 0.5f, 0.5f, MathUtils.PI + 0.5f}, 1, 2, 3, 4);
		spara(-1);
		assertFalse(s.fine);
		verify(suono("powerBomb")).play(1f);
		avanza(2);
		assertEquals(Arrays.asList(4, 3), colori());
		assertFalse(s.fine);
	}

	@Test
	public void regoleDelleSequenze() throws Exception {
		progressi(10);
		gioca(10);
		s.numElementiDaLanciare = 50;
		// Two of a kind stay, three burst, and seven at once burst too. The ring wraps, so in 1 2
		// 3 1 1 the last two 1s meet the first.
		assertEquals(Arrays.asList(1, 1, 2, 3), verifica(1, 1, 2, 3));
		assertEquals(Arrays.asList(2), verifica(1, 1, 1, 2));
		// seven at once, one more than the burst effects
		assertEquals(Arrays.asList(2), verifica(1, 1, 1, 1, 1, 1, 1, 2));
		assertEquals(Arrays.asList(2, 3), verifica(1, 2, 3, 1, 1));
		assertEquals(Arrays.asList(1, 1), verifica(1, 1));
		// Two alone stay, but three alike empty the ring; fine is cleared before the next case.
		assertEquals(Arrays.asList(), verifica(1, 1, 1));
		s.fine = false;
		s.numeroAccoppiamenti = 0;
		// a chain: 2 2 2 bursts, then the 1s meet
		assertEquals(Arrays.asList(3), verifica(1, 2, 2, 2, 1, 1, 3));
		assertEquals(2, s.numeroAccoppiamenti);
	}

	@Test
	public void regoleDelPowerUp() throws Exception {
		progressi(1);
		gioca(0);
		s.numElementiDaLanciare = 50;
		s.powerUp = true;
		// The power-up takes itself and its neighbours, wrapping around the list's ends. So -1 2 3
		// 4 5 keeps 3 4, 5 2 3 4 -1 keeps 2 3, and 1 -1 2 3 keeps 3.
		assertEquals(Arrays.asList(3, 4), verifica(-1, 2, 3, 4, 5));
		s.powerUp = true;
		assertEquals(Arrays.asList(2, 3), verifica(5, 2, 3, 4, -1));
		s.powerUp = true;
		assertEquals(Arrays.asList(3), verifica(1, -1, 2, 3));
		s.powerUp = true;
		assertEquals(Arrays.asList(), verifica(-1, 2));
		s.fine = false;
		s.powerUp = true;
		assertEquals(Arrays.asList(2), verifica(2, -1));
	}

	@Test
	public void velocitaInvertitaACadenzaEInTween() throws Exception {
		// At level index 20 the ring turns at 0.5 once the opening has passed.
		gioca(20);
		avanza(2);
		assertEquals(0.5f, s.vel1.getVelocita(), 0.01f);

		gioca(5);
		aspetta(4.5f);
		anello(new float[] {0.3f}, 1);
		// At level index 5 a landed shot reverses the ring: -1.4 becomes 1.4.
		s.vel1.setVelocita(-1.4f);
		spara(2);
		assertEquals(1.4f, s.vel1.getVelocita(), 0);

		gioca(25);
		aspetta(4.5f);
		anello(new float[] {0.3f}, 1);
		spara(2);
		// At level index 25 each shot moves the speed to the next entry of velocitaInSequenza, and
		// the pending count returns to 0.
		assertEquals(s.velocitaInSequenza[1], s.vel1.getVelocita(), 0);
		assertEquals(0, s.contatoreVerifica);
		avanza(1);
		spara(3);
		assertEquals(s.velocitaInSequenza[2], s.vel1.getVelocita(), 0);
	}

	@Test
	public void livelloVintoSalvaLeStelleEApreIlPannello() throws Exception {
		gioca(0);
		aspetta(4.5f);
		// One candy left: the shot wins the level with applause. After 2.5 s one star is saved and
		// shown, and level index 0 brings no ad and no score.
		s.numElementiDaLanciare = 1;
		anello(new float[] {0}, 1);
		spara(2);
		assertTrue(s.fine);
		verify(suono("applausi")).play(1f);
		avanza(2.5f);
		assertEquals(Arrays.asList(1), Common.getLivelliCompletati().getNumeroStelle());
		assertNotNull(s.stars[0]);
		assertNull(s.stars[1]);
		assertTrue(s.pannello2.getChildren().contains(s.spineRagazza, true));
		verify(handler, never()).showFullPageAD();
		verify(handler, never()).submitScoreGPGS(anyInt());

		avanza(1);
		// Next opens level index 1 with 5 candies, and the saved star outlives a restart.
		clicca(s.next);
		avanza(0.5f);
		assertEquals(1, s.numLivello);
		assertFalse(s.fine);
		assertEquals(5, s.elementi.size());
		riavvia();
		assertEquals(Arrays.asList(1), Common.getLivelliCompletati().getNumeroStelle());
	}

	@Test
	public void stelleERecordDelPannelloVinto() throws Exception {
		gioca(0);
		s.elementi = new ArrayList<ElementoBean>();
		// An empty ring gives 3 stars. Then two candies left with 2 matches give 2 stars, which
		// does not lower the saved 3.
		invoca(s, "mostraPannelloCompletato");
		assertEquals(Arrays.asList(3), Common.getLivelliCompletati().getNumeroStelle());
		anello(null, 1, 2);
		s.numeroAccoppiamenti = 2;
		invoca(s, "mostraPannelloCompletato");
		assertEquals(2, s.numStelle);
		assertEquals(Arrays.asList(3), Common.getLivelliCompletati().getNumeroStelle());

		// With the saved value lowered to 1, the 2 stars replace it. With two candies left, 4
		// matches give 3 stars and 1 match gives 1.
		Common.getLivelliCompletati().getNumeroStelle().set(0, 1);
		invoca(s, "mostraPannelloCompletato");
		assertEquals(Arrays.asList(2), Common.getLivelliCompletati().getNumeroStelle());
		s.numeroAccoppiamenti = 4;
		invoca(s, "calcolaNumStelle");
		assertEquals(3, s.numStelle);
		s.numeroAccoppiamenti = 1;
		invoca(s, "calcolaNumStelle");
		assertEquals(1, s.numStelle);
		riavvia();
		assertEquals(Arrays.asList(2), Common.getLivelliCompletati().getNumeroStelle());
	}

	@Test
	public void serviziDelPannelloVintoEComingSoon() throws Exception {
		progressi(118);
		gioca(4);
		handler.loginGPGS();
		// Signed in and with numRun at 10, completing level index 4 shows the full-page ad,
		// unlocks achievement 1, submits 5 and raises numRun to 11.
		Gdx.app.getPreferences("candy1").putInteger("numRun", 10);
		invoca(s, "mostraPannelloCompletato");
		verify(handler).showFullPageAD();
		verify(handler).unlockAchievementGPGS(1);
		verify(handler).submitScoreGPGS(5);
		assertEquals(11, Gdx.app.getPreferences("candy1").getInteger("numRun"));

		// Level index 118 shows "New levels / Coming soon!!" with a home button and unlocks
		// achievement 5; home returns to the menu.
		s.numLivello = 118;
		invoca(s, "mostraPannelloCompletato");
		avanza(1.6f);
		assertNotNull(etichetta(s.stage.getRoot(), "New levels\nComing soon!!"));
		assertTrue(s.pannello2.getChildren().contains(s.home, true));
		verify(handler).unlockAchievementGPGS(5);
		clicca(s.home);
		avanza(0.5f);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
