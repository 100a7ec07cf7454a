/*
 * Drives the menu screen through the shared test base: each test starts the game, clicks a button
 * or presses a key, advances the simulated clock, then checks the current screen, the stored sound
 * flag, the music mock and the platform-service handler mock. The play test shows that a click
 * alone does not switch screens, so every check follows an advance of 0.5 to 0.8 seconds.
 */
package aa.game.best.action.arrow.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import aa.game.best.action.arrow.GiocoTest;
import aa.game.best.action.arrow.MyGdxGame;
import aa.game.best.action.arrow.common.Common;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;

public class MenuScreenTest extends GiocoTest {

	@Test
	public void loadingCaricaOgniAssetEApreIlMenu() {
		MenuScreen menu = avviaGioco();
		AssetManager assets = MyGdxGame.istanza.assets;
		// Nothing queued and progress 1 mean loading finished before the menu appeared; the checks
		// below sample the skin, a font and a particle effect.
		assertEquals(0, assets.getQueuedAssets());
		assertEquals(1f, assets.getProgress(), 0);
		assertTrue(assets.isLoaded("data/uiskin.json", Skin.class));
		assertTrue(assets.isLoaded("data/font/lob46w.fnt", BitmapFont.class));
		assertTrue(assets.isLoaded("data/particle/power.p", ParticleEffect.class));
		assertTrue(menu.stage.getActors().contains(menu.bottonePlay, true));
		verify(musica()).play();
	}

	@Test
	public void playApreLaSelezione() {
		MenuScreen menu = avviaGioco();
		clicca(menu.bottonePlay);
		// Right after the click the menu is still current; the switch happens only once time
		// advances.
		assertSame(menu, game.getScreen());
		avanza(0.5f);
		assertTrue(game.getScreen() instanceof SelectionScreen);
	}

	@Test
	public void suoniSpegneERiaccendeEResta() throws Exception {
		MenuScreen menu = avviaGioco();
		clicca(menu.bottoneSuoni);
		avanza(0.8f);
		assertFalse(Common.getSoundOn());
		verify(musica()).pause();
		assertSame(menu.suoniFrames[0], ((TextureRegionDrawable) menu.bottoneSuoni.getDrawable()).getRegion());

		// After a restart the off setting persists: the button keeps frame 0 and the music is
		// never started.
		riavvia();
		menu = avviaGioco();
		assertFalse(Common.getSoundOn());
		assertSame(menu.suoniFrames[0], ((TextureRegionDrawable) menu.bottoneSuoni.getDrawable()).getRegion());
		verify(musica(), never()).play();
		clicca(menu.bottoneSuoni);
		avanza(0.8f);
		// The click that turns sound back on plays no click sound, while the music resumes and the
		// button shows frame 1.
		verify(suono("click2"), never()).play(anyFloat());
		assertTrue(Common.getSoundOn());
		verify(musica()).play();
		assertSame(menu.suoniFrames[1], ((TextureRegionDrawable) menu.bottoneSuoni.getDrawable()).getRegion());
	}

	@Test
	public void leaderboardChiedeIlLoginPoiLaMostra() {
		MenuScreen menu = avviaGioco();
		clicca(menu.bottoneLeaderboard);
		avanza(0.8f);
		verify(handler).loginGPGS();
		verify(handler, never()).getLeaderboardGPGS();
		// The first click only signs in; the second, now signed in, opens the leaderboard.
		clicca(menu.bottoneLeaderboard);
		avanza(0.8f);
		verify(handler).getLeaderboardGPGS();
	}

	@Test
	public void achievementsChiedeIlLoginPoiLiMostra() {
		MenuScreen menu = avviaGioco();
		clicca(menu.bottoneAchivements);
		avanza(0.8f);
		verify(handler).loginGPGS();
		verify(handler, never()).getAchievementsGPGS();
		clicca(menu.bottoneAchivements);
		avanza(0.8f);
		verify(handler).getAchievementsGPGS();
	}

	@Test
	public void rateMostraIlVoto() {
		MenuScreen menu = avviaGioco();
		clicca(menu.bottoneRate);
		avanza(0.8f);
		verify(handler).showRate();
	}

	@Test
	public void backspaceDueVolteEsce() {
		avviaGioco();
		tasto(Input.Keys.BACKSPACE);
		verify(handler).showToast("Press again to quit");
		verify(handler, never()).showWall();
		tasto(Input.Keys.BACKSPACE);
		verify(handler).showWall();
	}

	@Test
	public void unaSecondaPressioneDopoDueSecondiERicominciaDaCapo() {
		MenuScreen menu = avviaGioco();
		tasto(4);
		// Key code 4 is Input.Keys.BACK. Moving the stored press time back 2001 ms puts the second
		// press just outside the two-second window, so it counts as a new first press: the toast
		// shows again and the game does not quit.
		menu.backPressedTime -= 2001;
		tasto(4);
		verify(handler, times(2)).showToast("Press again to quit");
		verify(handler, never()).showWall();
	}
}
