/*
 * Checks the level-selection screen reached from the menu's play button: which levels are open,
 * starred or locked, how many pages there are, which page opens first, page turning by arrows and
 * drag, and starting a level. Progress is seeded by appending star counts to the stored
 * completed-levels list before the game starts.
 */
package aa.game.best.action.arrow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import aa.game.best.action.arrow.GiocoTest;
import aa.game.best.action.arrow.MyGdxGame;
import aa.game.best.action.arrow.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class SelectionScreenTest extends GiocoTest {

	private SelectionScreen apriSelezione(int livelliFatti) throws InterruptedException {
		for (int i = 0; i < livelliFatti; i++) {
			// Level i+1 gets 1, 2 and 3 stars in turn, so level 1 has one star and level 3 has
			// three.
			Common.getLivelliCompletati().getNumeroStelle().add(i % 3 + 1);
		}
		clicca(avviaGioco().bottonePlay);
		avanza(0.5f);
		SelectionScreen selezione = (SelectionScreen) game.getScreen();
		aspetta(0.6f);
		return selezione;
	}

	private Button livello(SelectionScreen selezione, int numero) {
		// Level buttons are named with their number, so a number with no button gives null.
		return selezione.stage.getRoot().findActor(Integer.toString(numero));
	}

	private int immagini(Group gruppo, String file) {
		Texture texture = MyGdxGame.istanza.assets.get(file, Texture.class);
		int n = 0;
		for (Actor actor : gruppo.getChildren()) {
			// An image counts when its drawable's texture is the one loaded from the file; nested
			// groups are searched recursively, so stars in inner groups count too.
			if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == texture) {
				n++;
			} else if (actor instanceof Group) {
				n += immagini((Group) actor, file);
			}
		}
		return n;
	}

	@Test
	public void livelliApertiStelleBloccatiEPagine() throws Exception {
		SelectionScreen selezione = apriSelezione(16);
		// With 16 levels done, levels up to 17 are open; two pages hold levels 1 to 30, so each
		// page holds 15, and the screen opens on index 1, the page with level 17.
		assertEquals(2, selezione.numPagine);
		assertNotNull(livello(selezione, 30));
		assertNull(livello(selezione, 31));
		assertEquals(1, selezione.scroll.numPagina);

		assertNotNull(etichetta(livello(selezione, 1), "1"));
		assertEquals(1, immagini(livello(selezione, 1), "data/stellaPiena.png"));
		assertEquals(2, immagini(livello(selezione, 1), "data/stellaVuota.png"));
		assertEquals(3, immagini(livello(selezione, 3), "data/stellaPiena.png"));
		// Level 17 is next to play: it shows its number and three empty stars. Level 18 is locked
		// and shows a padlock with no number or stars.
		assertNotNull(etichetta(livello(selezione, 17), "17"));
		assertEquals(3, immagini(livello(selezione, 17), "data/stellaVuota.png"));
		assertNull(etichetta(livello(selezione, 18), "18"));
		assertEquals(1, immagini(livello(selezione, 18), "data/lucchetto.png"));
		assertEquals(0, immagini(livello(selezione, 18), "data/stellaVuota.png"));

		// the current level pulses, whatever the phase the real-time wait left it in
		Image quadrato = (Image) ((Group) livello(selezione, 17).getChildren().first()).getChildren().first();
		float scalaMassima = 0;
		for (int i = 0; i < 30; i++) {
			avanza(PASSO);
			scalaMassima = Math.max(scalaMassima, quadrato.getScaleX());
		}
		assertTrue(scalaMassima > 1.05f);
	}

	@Test
	public void maiOltreIlLivello120() throws Exception {
		SelectionScreen selezione = apriSelezione(125);
		// 125 finished levels still give 8 pages of 15 ending at level 120, opening on the last
		// page, index 7.
		assertEquals(8, selezione.numPagine);
		assertNotNull(etichetta(livello(selezione, 120), "120"));
		assertEquals(7, selezione.scroll.numPagina);
	}

	@Test
	public void frecceETrascinamentoGiranoLePagineEntroIlPrimoEUltimo() throws Exception {
		SelectionScreen selezione = apriSelezione(16);
		clicca(selezione.frecciadx);
		avanza(0.5f);
		assertEquals(1, selezione.scroll.numPagina);
		clicca(selezione.frecciasx);
		avanza(0.5f);
		assertEquals(0, selezione.scroll.numPagina);
		// A left arrow on the first page leaves page 0 and scroll 0 unchanged.
		clicca(selezione.frecciasx);
		avanza(0.5f);
		assertEquals(0, selezione.scroll.numPagina);
		assertEquals(0, selezione.scroll.getScrollX(), 0);

		// Dragging from x 400 to 100 in 10-pixel steps, then releasing, turns to page 1 and
		// settles at the maximum scroll.
		Gdx.input.getInputProcessor().touchDown(400, 400, 0, 0);
		for (int x = 390; x >= 100; x -= 10) {
			Gdx.input.getInputProcessor().touchDragged(x, 400, 0);
			avanza(0.01f);
		}
		Gdx.input.getInputProcessor().touchUp(100, 400, 0, 0);
		avanza(1);
		assertEquals(1, selezione.scroll.numPagina);
		assertEquals(selezione.scroll.getMaxX(), selezione.scroll.getScrollX(), 0.5f);
	}

	@Test
	public void unLivelloApertoSiGiocaUnoBloccatoNo() throws Exception {
		SelectionScreen selezione = apriSelezione(2);
		clicca(livello(selezione, 4));
		avanza(0.5f);
		assertSame(selezione, game.getScreen());

		// With 2 levels done, level 4 is locked and ignored while level 3 opens; the game screen
		// holds its zero-based index 2 and the music drops to volume 0.2.
		clicca(livello(selezione, 3));
		avanza(0.5f);
		assertTrue(game.getScreen() instanceof MainGameScreen);
		assertEquals(2, ((MainGameScreen) game.getScreen()).numLivello);
		verify(musica()).setVolume(0.2f);
	}

	@Test
	public void backTornaAlMenu() throws Exception {
		apriSelezione(0);
		tasto(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof MenuScreen);

		clicca(((MenuScreen) game.getScreen()).bottonePlay);
		avanza(0.5f);
		clicca(livello((SelectionScreen) game.getScreen(), 1));
		avanza(0.5f);
		assertTrue(game.getScreen() instanceof MainGameScreen);
		tasto(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}
}
