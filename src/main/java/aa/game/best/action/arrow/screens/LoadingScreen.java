/*
 * Shows a progress bar while the shared AssetManager loads the game's textures, fonts, skin,
 * particle effects, sounds and music track, then hands over to MenuScreen. The constructor
 * installs a new AssetManager on the game and queues every asset. It loads the bar's own textures
 * directly, since the manager cannot supply anything yet. render pumps loading one step per frame
 * through assets.update() and draws the bar from getProgress(); when loading completes it switches
 * screens and frees its own resources. Other classes fetch assets by the exact path and type
 * queued here, so a path changed here must be changed at every lookup.
 */
package aa.game.best.action.arrow.screens;

import aa.game.best.action.arrow.MyGdxGame;
import aa.game.best.action.arrow.common.Common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class LoadingScreen implements Screen {
    MyGdxGame game;
    OrthographicCamera camera;
    NinePatch full;
    Texture emptyT;
    /**
     * Backing texture of the full NinePatch; it must stay alive as long as the patch is drawn and
     * is freed in dispose.
     */
    Texture fullT;
    Texture loadingT;
    BitmapFont font;

    SpriteBatch batch;

    /**
     * Runs on the render thread and creates textures immediately, so it needs a live GL context.
     */
    public LoadingScreen(MyGdxGame game) {
        this.game = game;
        camera = new OrthographicCamera();
        camera.setToOrtho(false, 480, 800);

        font = new BitmapFont();
        batch = new SpriteBatch();
        emptyT = new Texture(Gdx.files.internal("data/progressBar1.jpg"));
        fullT = new Texture(Gdx.files.internal("data/full.png"));
        // Uses the 20x20 top-left region of full.png with 4-pixel borders, so the patch can
        // stretch to any width without distorting its edges.
        full = new NinePatch(new TextureRegion(fullT, 20, 20), 4, 4, 4, 4);
        loadingT = new Texture(Gdx.files.internal("data/loading.jpg"));

        // Replaces game.assets. Every later asset lookup in the game goes through this manager, so
        // nothing is available until it finishes loading.
        game.assets = new AssetManager();



        // Particle effect files are resolved from internal storage, the same place the other
        // assets are read from.
        game.assets.setLoader(ParticleEffect.class, new ParticleEffectLoader(new InternalFileHandleResolver()));
        // load only queues an asset. The actual loading happens in later update() calls from
        // render.
        game.assets.load("data/uiskin.json", Skin.class);
        game.assets.load("data/default.fnt", BitmapFont.class);

        game.assets.load("data/close.png", Texture.class);
        game.assets.load("data/quadrato.png", Texture.class);
        game.assets.load("data/lucchetto.png", Texture.class);

        game.assets.load("data/selezione1.jpg", Texture.class);
        game.assets.load("data/frecciasx.png", Texture.class);
        game.assets.load("data/frecciadx.png", Texture.class);
        game.assets.load("data/stellaPiena.png", Texture.class);
        game.assets.load("data/stellaVuota.png", Texture.class);

        game.assets.load("data/pannelloNext.png", Texture.class);
        game.assets.load("data/stage.png", Texture.class);

        game.assets.load("data/particle/carta2.p", ParticleEffect.class);
        game.assets.load("data/play_p.png", Texture.class);
        game.assets.load("data/star_.png", Texture.class);
        game.assets.load("data/next.png", Texture.class);
        game.assets.load("data/no.png", Texture.class);
        game.assets.load("data/awesome.png", Texture.class);
        game.assets.load("data/fail.png", Texture.class);
        game.assets.load("data/asta.png", Texture.class);
        game.assets.load("data/bg.jpg", Texture.class);


        game.assets.load("data/bg2.jpg", Texture.class);

        game.assets.load("data/bg3.jpg", Texture.class);
        game.assets.load("data/bg4.jpg", Texture.class);


        game.assets.load("data/palla.png", Texture.class);
        game.assets.load("data/caramelle.png", Texture.class);
        game.assets.load("data/cannone.png", Texture.class);
        game.assets.load("data/centro.png", Texture.class);
        game.assets.load("data/particle/t6_0.p", ParticleEffect.class);
        game.assets.load("data/particle/t6_1.p", ParticleEffect.class);
        game.assets.load("data/particle/t6_2.p", ParticleEffect.class);
        game.assets.load("data/particle/t6_3.p", ParticleEffect.class);
        game.assets.load("data/particle/t6_4.p", ParticleEffect.class);
        game.assets.load("data/particle/t6_5.p", ParticleEffect.class);
        game.assets.load("data/powerUp.png", Texture.class);
        game.assets.load("data/powerUp_tx.png", Texture.class);


        game.assets.load("data/home.png", Texture.class);
        game.assets.load("data/bg1.jpg", Texture.class);
        game.assets.load("data/bottone_suoni.png", Texture.class);
        game.assets.load("data/bottone_vibrazioni.png", Texture.class);
        game.assets.load("data/play.png", Texture.class);
        game.assets.load("data/titolo1.png", Texture.class);
        game.assets.load("data/nuvola1.png", Texture.class);
        game.assets.load("data/nuvola2.png", Texture.class);
        game.assets.load("data/nuvola3.png", Texture.class);
        game.assets.load("data/nuvola4.png", Texture.class);

        game.assets.load("data/ruotaCaramelle.png", Texture.class);
        game.assets.load("data/bottone_achivements.png", Texture.class);
        game.assets.load("data/bottone_leaderboard.png", Texture.class);
        game.assets.load("data/bottone_rate.png", Texture.class);

        game.assets.load("data/levelFailed.png", Texture.class);
        game.assets.load("data/retry.png", Texture.class);
        game.assets.load("data/retry2.png", Texture.class);

        game.assets.load("data/menu.png", Texture.class);
        game.assets.load("data/particle/t5.p", ParticleEffect.class);
        game.assets.load("data/particle/t6.p", ParticleEffect.class);
        game.assets.load("data/particle/power.p", ParticleEffect.class);
        game.assets.load("data/font/d120.fnt", BitmapFont.class);
        game.assets.load("data/font/r24.fnt", BitmapFont.class);
        game.assets.load("data/font/ravie45.fnt", BitmapFont.class);
        game.assets.load("data/font/lob46.fnt", BitmapFont.class);
        game.assets.load("data/font/lob32.fnt", BitmapFont.class);
        game.assets.load("data/font/lob32w.fnt", BitmapFont.class);
        game.assets.load("data/font/lob46w.fnt", BitmapFont.class);

        // The extension must match SuoniSingleton.estensione, because sounds are later looked up
        // with the same path string.
        String estensione = "mp3";
        game.assets.load("data/suoni/applausi." + estensione, Sound.class);
        game.assets.load("data/suoni/button." + estensione, Sound.class);
        game.assets.load("data/suoni/coin." + estensione, Sound.class);
        game.assets.load("data/suoni/corretto." + estensione, Sound.class);
        game.assets.load("data/suoni/splat." + estensione, Sound.class);
        game.assets.load("data/suoni/stella." + estensione, Sound.class);
        game.assets.load("data/suoni/warp." + estensione, Sound.class);
        game.assets.load("data/suoni/click2." + estensione, Sound.class);
        game.assets.load("data/suoni/pop." + estensione, Sound.class);
        game.assets.load("data/suoni/jingle." + estensione, Sound.class);
        game.assets.load("data/suoni/fail." + estensione, Sound.class);
        game.assets.load("data/suoni/powerBomb." + estensione, Sound.class);
        game.assets.load("data/suoni/powerStart." + estensione, Sound.class);


        // Loaded as Music rather than Sound, so SuoniSingleton must request it with Music.class
        // under this exact path.
        game.assets.load("data/suoni/musica." + estensione, Music.class);

    }

    @Override
    public void render(float delta) {
        // The camera is refreshed before its matrix is handed to the batch, so drawing uses the
        // 480x800 coordinate space.
        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // Each update() call loads a slice of the queue and returns true once everything is
        // loaded. The switch happens on the first frame that returns true.
        if (game.assets.update()) {
            Screen ms = MenuScreen.getInstance();
            MyGdxGame.istanza.setScreen(ms);
            // Frees this screen's own textures, batch and font. The return stops the frame from
            // drawing with textures that are already disposed.
            dispose();
            return;
        }


        // Clears to opaque black each frame before the loading art is drawn.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        // Draws the loading image at the bottom-left corner of the 480x800 world, at its pixel
        // size.
        batch.draw(loadingT, 0, 0);
        // The bar is 400 wide starting at x=40. The full patch is drawn from 40+400*progress with
        // width 400*(1-progress). At progress 0.25 it starts at x=140 and is 300 wide, leaving the
        // left 100 pixels of this image visible; at 1.0 its width is 0.
        batch.draw(emptyT, 40, 235);
        // covers the part of the bar that is not loaded yet
        full.draw(batch, 40 + 400 * game.assets.getProgress(), 235, 400 * (1 - game.assets.getProgress()), 30);

        font.setColor(Color.BLACK);

        batch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Frees only what this screen created itself. Assets queued on game.assets stay loaded for the
     * rest of the game.
     */
    @Override
    public void dispose() {
        Common.dispose(emptyT);
        Common.dispose(fullT);
        Common.dispose(loadingT);
        Common.dispose(batch);
        Common.dispose(font);
    }
}
