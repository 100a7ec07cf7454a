/*
 * Runs one level of a game in which candies ride a ring that turns around a fixed centre, and the
 * player fires new candies into the bottom of the ring. show() builds the scene from the settings
 * initLivello picks for numLivello, render() advances every candy's angle each frame, and a stage
 * touch, armed 4.5 s after show() by mostraPannelloStart, calls gestisciPressione to launch
 * nextImage. A landed candy either overlaps a ring candy, which fails the level, or is sorted into
 * the ring and passed to verificaSequenza, which finds runs of one colour and hands their indices
 * to removeElementi, whose animation callback checks the ring again. The counter contatoreVerifica
 * ties these calls together: no new shot or next candy comes until every pending check has
 * finished, and each finished check lets fineLivello decide whether the level is complete.
 */
package aa.game.best.action.arrow.screens;

import aa.game.best.action.arrow.MyGdxGame;
import aa.game.best.action.arrow.beans.ElementoBean;
import aa.game.best.action.arrow.common.Common;
import aa.game.best.action.arrow.common.ConfirmInterface;
import aa.game.best.action.arrow.common.FontManager;
import aa.game.best.action.arrow.common.ParticleEffectActor;
import aa.game.best.action.arrow.common.SpineActor;
import aa.game.best.action.arrow.common.SuoniSingleton;
import aa.game.best.action.arrow.common.VelocitaBean;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Bounce;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Expo;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * One shared instance is handed out by getInstance, so every field below carries over from one
 * level to the next; init(), initCostanti and initLivello are what reset it, and any field they do
 * not assign keeps the value left by the last level played.
 */
public class MainGameScreen extends GameScreen {

    /**
     * Upper bound passed to MathUtils.random in addNext, so a power-up comes with chance 1 in
     * probabilitaPowerUp + 1. initLivello sets it to twice the level's shot count: 10 shots give
     * 20, a chance of 1 in 21 for each new candy.
     */
    int probabilitaPowerUp;
    /**
     * Retry button of the level-complete panel; the failure panel uses the separate retry field.
     */
    Image retry2;
    /**
     * Next-level button of the level-complete panel, shown only for level indices below 118.
     */
    Image      next;
    /**
     * Particle effect placed over the launch spot while the waiting candy is a power-up. show()
     * starts it once; addNext and gestisciPressione only switch its actor's visibility on and off.
     */
    ParticleEffect stellaParticle;
    ParticleEffectActor stellaParticleActor;
    /**
     * Shuffled copy of 0..13 built in show(). A colour index c is drawn with
     * caramelleFrames[permutazioni[c]], so each show() gives the colours a new look while candies
     * with equal indices still share one frame, which is what the run search compares.
     */
    int[]      permutazioni;
    /**
     * Index in elementi of the ring candy the launched one overlapped; when several overlap, the
     * loop in gestisciPressione leaves the last one here, and that candy gets the collision
     * animation.
     */
    int        elementoCollisione;
    /**
     * Speeds stepped through on successful landings when cambioVelocitaInSequenza is set; only the
     * level cases that set the flag assign this array, so it holds stale values on other levels.
     */
    float[] velocitaInSequenza;
    /**
     * Index into velocitaInSequenza of the speed applied last. initCostanti resets it to 0 and
     * gestisciPressione advances before reading, so the first landing of a level applies entry 1,
     * not entry 0.
     */
    int                    contatoreVelocitaInSequenza;
    /**
     * Final x positions of the three stars on the completion panel, with yStars below giving their
     * y. Each star is created 100 units left of and below its slot and brought there by its own
     * timeline.
     */
    float[]    xStars;
    float[]    yStars;
    /**
     * Lower-left position of the awesome.png image fineLivello shows when a level is completed.
     */
    Vector2 posLabel;
    /**
     * Length in seconds of each of the three tweens that bring one star in, so each star takes 3 ×
     * 0.2 = 0.6 s before the next one starts.
     */
    float     durataAnim;
    private static MainGameScreen istanza;
    /**
     * Overlay group of whichever panel is showing: start, completed or failed. Each panel method
     * replaces it with a new group, and every button callback hides the current one before leaving
     * or rebuilding the level.
     */
    Group                         pannello2;
    /**
     * Candies on the ring. After each landing it is sorted by angle, largest first, so neighbours
     * in the list are neighbours on the ring and the last entry touches the first;
     * verificaSequenza and the power-up branch rely on that order and wrap from one end to the
     * other.
     */
    List<ElementoBean>            elementi;
    /**
     * Centre of the ring in stage units; raggio below is the distance from it to each candy's
     * centre and also the length of each stick.
     */
    Vector2                       centro;
    float                  raggio;
    /**
     * Angular speed in radians per second; positive values move candies clockwise on screen
     * because of the way calcolaTrig maps angles. render overwrites it every frame with vel1's
     * value, and initLivello copies it into vel1, so for a level that does not assign it, the
     * start speed is whatever render last stored here.
     */
    float                  velocita;
    /**
     * numElementiAgganciatiInizio is how many candies show() places on the ring;
     * elementiInSequenza is the shortest run of one colour that verificaSequenza removes, and it
     * also picks the tutorial animation.
     */
    int                    numElementiAgganciatiInizio, elementiInSequenza;
    /**
     * fine marks the level as over, by collision or by fineLivello, and stops shots, checks and
     * new candies; sort is set while verificaSequenza scans; primoLanciato stays false until the
     * first touch, so the first candy of a level is never a power-up; powerUp says whether the
     * candy waiting or just fired is the power-up.
     */
    boolean                       fine, inversioneSuLancio, sort, primoLanciato, powerUp, cambioVelocitaInSequenza;
    /**
     * numLivello is the zero-based level index, shown to the player as numLivello + 1;
     * numElementiDaLanciare counts shots left; contatoreVerifica counts ring checks not yet
     * finished; numColoriDiversi is how many colour indices are drawn; numStelle is the star score
     * from calcolaNumStelle.
     */
    int                           numLivello, numElementiDaLanciare, contatoreVerifica, numColoriDiversi, numStelle;
    /**
     * Image of the candy waiting at the launch spot; gestisciPressione turns it into the flying
     * candy, and addNext replaces it only after all checks for that shot have ended.
     */
    Image nextImage;
    /**
     * Colour index of the waiting candy, or -1 for the power-up, which never equals a real colour
     * and is how verificaSequenza finds it in the ring.
     */
    int                           nextColor;
    /**
     * The 14 equal-width frames cut from the single row of caramelle.png in show().
     */
    TextureRegion[]               caramelleFrames;
    Texture                       pallaTexture, astaTexture;
    /**
     * Frame count of caramelle.png and length of permutazioni; numColoriDiversi must not exceed
     * it, and levels 80 to 84 use all 14.
     */
    int               numCaramelleTexture = 14;
    Image                         cannone;
    /**
     * Indices into elementi to remove, filled by verificaSequenza and read by removeElementi,
     * which sorts the list in place in descending order.
     */
    List<Integer>                 daEliminare;
    Label        labelLivello, labelRimanenti;
    /**
     * Spine actors for the start-panel tutorial and for the two girl animations of the end panels;
     * dispose() hands all three to Common.dispose.
     */
    SpineActor                    spineRagazza, spineCaramelle, spineRagazzaFail;
    /**
     * Six shared particle effects and their actors, built in show() and used in turn by
     * removeElementi.
     */
    public ArrayList<ParticleEffect> particleEffect;
    public ArrayList<ParticleEffectActor> particleEffectActor;
    /**
     * Retry button of the failure panel; the level-complete panel uses retry2.
     */
    Image retry;
    /**
     * Button leading to the level list, assigned by both end panels; home below leads to the menu.
     */
    Image listaLivelli;
    Image home;
    /**
     * Number of removeElementi calls in this attempt, that is how many groups were cleared,
     * power-up blasts included; calcolaNumStelle compares it with per-level marks.
     */
    int               numeroAccoppiamenti;
    /**
     * Source of the ring speed that render reads each frame. initLivello seeds it, some level
     * cases start looping timelines on it, and gestisciPressione changes it on landings when a
     * level asks for flips or speed lists.
     */
    VelocitaBean                  vel1;
    float                         durataResidua;
    /**
     * Cleared when a launched candy overlaps a ring candy, which stops render from turning the
     * ring for the rest of that attempt; initCostanti sets it back.
     */
    boolean                       okAnimazione;
    int                           numeroVerifica;
    /**
     * Star images of the completion panel, one slot per possible star; only the first numStelle
     * slots are filled.
     */
    Image[]    stars;

    /**
     * Background chosen by show() from the level index; added to the stage first so everything
     * else is drawn over it.
     */
    Image bg;

    /**
     * Creates the shared screen on the first call; every later call returns the same object,
     * carrying its level index and other state.
     */
    public static MainGameScreen getInstance() {
        if (istanza == null) {
            istanza = new MainGameScreen();
        }
        return istanza;
    }

    /**
     * Sets starting values, then init() runs initCostanti and initLivello for numLivello 0, which
     * overwrite most of them; the ring itself is only built when show() runs.
     */
    public MainGameScreen() {
        fine = false;
        raggio = 200;
        // Centre (240, 550) with radius 200 puts the top of the ring at y 750 and the bottom
        // landing point at (240, 350).
        centro = new Vector2(240, 550);
        velocita = 1.5f;
        numElementiAgganciatiInizio = 8;
        elementiInSequenza = 3;
        inversioneSuLancio = false;
        numColoriDiversi = 7;
        probabilitaPowerUp = 2;
        cambioVelocitaInSequenza = false;
        contatoreVelocitaInSequenza = 0;
        sort = false;
        numLivello = 0;
        numElementiDaLanciare = 0;
        daEliminare = new ArrayList<Integer>();
        numeroAccoppiamenti = 0;
        vel1 = new VelocitaBean();
        durataResidua = 0;
        okAnimazione = true;
        primoLanciato = false;
        numeroVerifica = 0;
        elementoCollisione = 0;
        powerUp = false;
        elementi = new ArrayList<ElementoBean>();
        posLabel = new Vector2(45, 256);
        // Three star slots spread across the panel at the same height of 478.
        xStars = new float[]{70, 210, 360};
        yStars = new float[]{478, 478, 478};
        durataAnim = .2f;
        elementoCollisione = 0;
        init();
    }

    /**
     * Runs the base class set-up first, then resets per-attempt state before loading the level
     * settings; initLivello calls initCostanti again itself, so the reset happens twice.
     */
    @Override public void init() {
        super.init();
        initCostanti();
        initLivello();
    }

    /**
     * Resets the state of one attempt: a new empty ring list, cleared flags and zeroed counters.
     * It leaves numLivello, the level settings and vel1 as they are, so it can run both before and
     * inside initLivello.
     */
    private void initCostanti() {
        fine = false;
        elementi = new ArrayList<ElementoBean>();
        sort = false;
        contatoreVerifica = 0;
        okAnimazione = true;
        numeroAccoppiamenti = 0;
        contatoreVelocitaInSequenza = 0;
        cambioVelocitaInSequenza = false;
        primoLanciato = false;
    }

    /**
     * Builds the whole scene for the current numLivello. Because it starts with init(), it also
     * serves the retry and next buttons, which call dispose(), optionally advance numLivello, and
     * then call show() again on this same object.
     */
    @Override public void show() {
        init();

        astaTexture = MyGdxGame.istanza.assets.get("data/asta.png",
                                                   Texture.class);

        // Four backgrounds in rotation by level index: 0 gives bg1, 3 gives bg4, 4 gives bg1
        // again, 9 gives bg2.
        int numBg = ((numLivello % 4) + 1);
        bg = new Image(MyGdxGame.istanza.assets.get("data/bg" + numBg + ".jpg",
                                                    Texture.class));
        stage.addActor(bg);


        pallaTexture = MyGdxGame.istanza.assets.get("data/palla.png",
                                                    Texture.class);
        Texture caramelleTexture = MyGdxGame.istanza.assets
                .get("data/caramelle.png", Texture.class);
        // Cuts the strip into 14 frames, each one fourteenth of the texture width and its full
        // height; [0] takes the single row of the resulting grid.
        caramelleFrames = TextureRegion.split(caramelleTexture,
                                              caramelleTexture.getWidth() /
                                              numCaramelleTexture,
                                              caramelleTexture.getHeight())[0];
        // Fills the identity mapping 0..13 and shuffles it, so each show() gives the colour
        // indices a fresh set of frames.
        permutazioni = new int[numCaramelleTexture];
        int i = 0;
        for (; i < numCaramelleTexture; i++) {
            permutazioni[i] = i;
        }
        Common.shuffleArray(permutazioni);
        cannone = new Image(MyGdxGame.istanza.assets.get("data/cannone.png",
                                                         Texture.class));
        Common.centraOrigine(cannone);
        cannone.setPosition(196, 68);
        stage.addActor(cannone);
        // Raised after being added so the cannon is drawn over the ring sticks and candies added
        // later with lower indices.
        cannone.setZIndex(100);

        stellaParticle = MyGdxGame.istanza.assets
                .get("data/particle/power.p", ParticleEffect.class);
        stellaParticleActor = new ParticleEffectActor();
        stellaParticleActor.setZIndex(100);

        stellaParticleActor.setEffect(stellaParticle);
        // The offsets of 15 put the effect at the centre of the 30-unit waiting candy, whose
        // lower-left addNext places at (240, 230), 1.6 radii below the ring centre: (255, 245).
        stellaParticleActor.setPosition(centro.x + 15,
                                        centro.y - (1.6f * raggio) + 15);
        stellaParticle.start();
        stage.addActor(stellaParticleActor);
        // Kept hidden until addNext picks a power-up; gestisciPressione hides it again when that
        // power-up is fired.
        stellaParticleActor.setVisible(false);

        // Builds the starting ring: n candies at equal angles i·2π/n, measured from the top, each
        // with a stick from the centre. With n = 4 the angles are 0, π/2, π and 3π/2, that is top,
        // right, bottom and left.
        for (i = 0; i < numElementiAgganciatiInizio; i++) {
            ElementoBean elemento = new ElementoBean();
            Image        asta     = new Image(astaTexture);

            // The stick is as long as the radius and pivots on its bottom centre, so turning it
            // about the ring centre makes it reach its candy.
            asta.setSize(10, raggio);
            asta.setOrigin(asta.getWidth() / 2, 0);

            // The stick is added before its candy, so the candy is drawn on top of it.
            stage.addActor(asta);
            asta.setPosition(centro.x, centro.y);
            elemento.setAsta(asta);

            // Colours repeat 0, 1, …, numColoriDiversi − 1, 0, …, so list neighbours never share
            // one when there are two or more colours; the last and first candies share one only
            // when n − 1 is a multiple of the colour count, e.g. 5 candies in 4 colours, but not
            // 15 in 4.
            int   colore = i % numColoriDiversi;
            Image im1    = new Image(new TextureRegionDrawable(caramelleFrames[permutazioni[colore]]));

            im1.setSize(30, 30);
            Common.centraOrigine(im1);
            stage.addActor(im1);
            elemento.setImmagine(im1);
            elemento.setAngolo(i * MathUtils.PI2 /
                               numElementiAgganciatiInizio);
            elemento.setColore(colore);
            elementi.add(elemento);
            // Endless timeline on the candy image: tween value 4 set to 0, then taken to 360 over
            // 3 s, repeated without end; landed candies get the same timeline in
            // gestisciPressione.
            Timeline.createSequence().beginSequence()
                    .push(Tween.set(elemento.getImmagine(), 4)
                                  .target(0).ease(Linear.INOUT))
                    .push(Tween.to(elemento.getImmagine(), 4, 3f).target(360)
                                  .ease(Linear.INOUT))
                    .end().repeat(-1, 0).start(manager);
        }

        Image centroImage = new Image(MyGdxGame.istanza.assets.get("data/centro.png",
                                                   Texture.class));
        Common.centraOrigine(centroImage);
        stage.addActor(centroImage);
        centroImage.setPosition(centro.x - 80, centro.y - 80);

        particleEffect = new ArrayList<ParticleEffect>();

        particleEffectActor = new ArrayList<ParticleEffectActor>();
        // The six effects are shared by every removal. removeElementi takes effect i for the i-th
        // removed candy, starting again from the first past the sixth.
        for (i = 0; i < 6; i++) {
            ParticleEffect      particleEffectEl      = MyGdxGame.istanza.assets
                    .get("data/particle/t6_" + i + ".p",
                         ParticleEffect.class);
            ParticleEffectActor particleEffectActorEl = new ParticleEffectActor();
            particleEffectActorEl.setEffect(particleEffectEl);
            // The effect actors take no touches, so hit testing passes through them to the stage
            // listener that fires shots.
            particleEffectActorEl.setTouchable(Touchable.disabled);
            stage.addActor(particleEffectActorEl);
            particleEffect.add(particleEffectEl);
            particleEffectActor.add(particleEffectActorEl);
        }
        // primoLanciato is false at this point, so the first waiting candy of every level is a
        // normal colour.
        addNext();
        labelRimanenti = new Label("",
                                   new Label.LabelStyle(FontManager.getInstance().getLob32(),
                                                        Color.RED));
        labelRimanenti.setZIndex(100);
        // Sets the count text and its position; the position depends on the text width, so it runs
        // once the label exists and again after every shot.
        aggiornaRimanenti();
        stage.addActor(labelRimanenti);
        labelLivello = new Label("Level " + (numLivello + 1),
                                 new Label.LabelStyle(FontManager.getInstance().getLob32(),
                                                      Color.ORANGE));
        labelLivello.setZIndex(100);
        // Centres the in-game level label horizontally on x 240 by subtracting half its measured
        // width.
        labelLivello.setPosition(240 - (labelLivello.getWidth() / 2), 532);
        stage.addActor(labelLivello);

        // Shows the level info panel; shots only start 4.5 s later, when its timer hides the panel
        // and arms the stage listener.
        mostraPannelloStart();
        // Opening timeline on the camera: tween value 2 set to 2.5, then taken to 1 over 1.5 s
        // with a bounce ease.
        Timeline.createSequence().beginSequence()
                .push(Tween.set(camera, 2).target(2.5f))
                .push(Tween.to(camera, 2, 1.5f).target(1).ease(Bounce.OUT))
                .end().start(manager);
        SuoniSingleton.getInstance().playJingle();

        // Puts whatever input processor is installed now first and adds a back-key handler after
        // it. A later show() wraps whatever is installed at that time, which may be this
        // multiplexer, inside a new one.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());
        inputMultiplexer.addProcessor(new InputProcessor() {
            @Override public boolean keyDown(int keycode) { return false; }

            @Override public boolean keyUp(int keycode) {
                // Back leaves the level for the menu screen after resetting it with init();
                // returning false reports the key as not handled.
                if (keycode == Keys.BACK) {
                    MenuScreen screen = MenuScreen.getInstance();
                    screen.init();
                    MyGdxGame.istanza.setScreen(screen);
                }
                return false;
            }

            @Override public boolean keyTyped(char character) { return false; }

            @Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override public boolean mouseMoved(int screenX, int screenY) { return false; }

            @Override public boolean scrolled(float amountX, float amountY) { return false; }
        });
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Passes the zero-based level index, as text, to MyGdxGame.track.
        MyGdxGame.track(numLivello + "");
    }


    /**
     * Turns the ring, advances every timeline, then updates and draws the stage. The ring step
     * uses the delta argument, while tweens and actors use Gdx.graphics.getDeltaTime().
     */
    @Override public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The ring stands still while sort is set or after a collision has cleared okAnimazione;
        // the speed is read from vel1 every frame, so timelines on vel1 and changes made on
        // landing act at once.
        if (!sort && okAnimazione) {
            velocita = vel1.getVelocita();
            for (int i = 0; i < elementi.size(); i++) {
                // Java's % keeps the sign of the dividend, so a negative speed can produce a
                // negative angle; adding 2π brings it back into [0, 2π). Example: 0.01 − 1.6 ×
                // 0.016 = −0.0156, which becomes 6.2676.
                float radians1 = (elementi.get(i).getAngolo() + velocita *
                                                                        delta) %
                                 MathUtils.PI2;
                if (radians1 < 0) {
                    radians1 += MathUtils.PI2;
                }
                elementi.get(i).setAngolo(radians1);
                posiziona(i);
            }
        }

        // Tween callbacks fire inside this update, among them removeElementi's recheck, the
        // end-of-level panels and the landing of a shot, so that game logic runs after the ring
        // step and before the stage is drawn.
        if (manager != null) {
            manager.update(Gdx.graphics.getDeltaTime());
        }
        camera.update();


        // Actor updates are capped at 1/30 s per frame, so after a stall actions advance by no
        // more than that in one step.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }

    @Override public void resize(int width, int height) {

    }

    @Override public void pause() {

    }

    @Override public void resume() {

    }

    /**
     * Releases the base screen resources and the three spine actors. The button callbacks call
     * this just before show() rebuilds the same screen, so whatever is freed here must be created
     * again by show() or by the panel methods.
     */
    @Override public void dispose() {
        super.dispose();
        Common.dispose(spineCaramelle);
        Common.dispose(spineRagazza);
        Common.dispose(spineRagazzaFail);
    }

    /**
     * Places candy i at its angle, centred on the point from calcolaTrig, and turns its stick to
     * match. The stick gets the negated angle in degrees, because scene2d rotation turns
     * counter-clockwise while the ring angle turns clockwise, plus a further −0.7° offset.
     */
    private void posiziona(int i) {
        Vector2 vec = calcolaTrig(elementi.get(i));

        // Subtracting half the width and height turns the centre point into the lower-left corner
        // that setPosition expects; angle π gives centre (240, 350) and corner (225, 335) for a
        // 30-unit candy.
        elementi.get(i).getImmagine().setPosition(vec.x -
                                                          (elementi.get(i).getImmagine().getWidth() /
                                                           2),
                                                  vec.y -
                                                          (elementi.get(i).getImmagine().getHeight() /
                                                           2));
        elementi.get(i).getAsta().setRotation(-MathUtils.radiansToDegrees *
                                                  elementi.get(i).getAngolo() -
                                              0.7f);
    }

    /**
     * Creates the candy that waits at the launch spot for the next touch, unless the level is
     * over. It is a power-up with chance 1 in probabilitaPowerUp + 1 once the first shot of the
     * level has been fired, otherwise a normal candy of random colour.
     */
    private void addNext() {
        if (!fine) {

            // MathUtils.random(n) returns a whole number from 0 to n inclusive, so with a bound of
            // 20 the test passes about once in 21 calls.
            if (MathUtils.random(probabilitaPowerUp) == 0 && primoLanciato) {
                // powerUp stays set until verificaSequenza uses it up; while it is set,
                // gestisciPressione ignores overlaps for the launched candy, so a power-up shot
                // can never fail the level.
                powerUp = true;
                nextColor = -1;
                // Colour -1 never matches a real colour, so the power-up never joins a run;
                // verificaSequenza finds it in the ring by this value.
                nextImage = new Image(MyGdxGame.istanza.assets.get("data/powerUp.png",
                                                                   Texture.class));
                stellaParticleActor.setVisible(true);
                // Endless back-and-forth timeline on the power-up image: tween value 6 goes toward
                // the red components of Color.RED over 0.75 s and returns.
                Timeline.createSequence().beginSequence()
                        .push(
                                Tween.to(nextImage, 6, .75f).target(Color.RED.r,
                                                                    Color.RED.g,
                                                                    Color.RED.b)
                                        .ease(Linear.INOUT)).end()
                        .repeatYoyo(-1, 0)

                        .start(manager);
                SuoniSingleton.getInstance().playPowerStart();
                // Banner announcing the power-up, animated once by the timeline below and centred
                // horizontally on x 240 at height 250.
                Image powerup_tx = new Image(MyGdxGame.istanza.assets.get("data/powerUp_tx.png",
                                                                          Texture.class));
                powerup_tx.setPosition(240 - powerup_tx.getWidth() / 2, 250);
                Common.centraOrigine(powerup_tx);
                stage.addActor(powerup_tx);
                // Sets values 3 and 4 to (0.3, 0.3) and 90, runs 4 to 0 and 3 to (1, 1) together
                // over 0.5 s, takes value 1 from its start to getY() + 150 over 0.5 s, waits 0.5
                // s, then takes value 5 to 0 over 1 s.
                Timeline.createSequence().beginSequence()
                        .push(Tween.set(powerup_tx, 3)
                                      .target(0.3f, 0.3f)
                                      .ease(Linear.INOUT))
                        .push(Tween.set(powerup_tx, 4).target(90)
                                      .ease(Linear.INOUT))
                        .beginParallel()
                        .push(Tween.to(powerup_tx, 4, .5f).target(0)
                                      .ease(Linear.INOUT))
                        .push(Tween.to(powerup_tx, 3, .5f).target(1, 1)
                                      .ease(Linear.INOUT)).end()
                        .push(Tween.to(powerup_tx, 1, .5f).target(
                                powerup_tx.getX(), powerup_tx.getY() + 150)
                                      .ease(Linear.INOUT)).pushPause(.5f)
                        .push(Tween.to(powerup_tx, 5, 1).target(0)
                                      .ease(Linear.INOUT))

                        .end().setCallback(
                        new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {

                            }
                        }

                                          ).start(manager);
            } else {
                // A normal candy: nextColor is drawn from 0 to numColoriDiversi − 1, because the
                // random bound is inclusive, and shown with that colour's permuted frame.
                powerUp = false;
                nextColor = (MathUtils.random(numColoriDiversi - 1));
                nextImage = new Image(new TextureRegionDrawable(caramelleFrames[permutazioni[nextColor]]));
            }

            // Size 30 matches the ring candies; the lower-left goes to (240, 230), and the
            // particle offset of 15 set in show() assumes this size.
            nextImage.setSize(30, 30);

            stage.addActor(nextImage);
            nextImage.setPosition(centro.x,
                                  centro.y - (1.6f * raggio));
        }
    }

    /**
     * Scans the sorted ring for a group to remove and, once the scan ends, checks for the end of
     * the level and may add the next candy. Each removal raises contatoreVerifica and schedules
     * another call of this method after its animation, so chains of matches are found one pass at
     * a time; each finished pass lowers the counter, and only a pass that brings it to 0 calls
     * addNext.
     */
    private void verificaSequenza() {
        if (!fine) {
            sort = true;
            int     contatore = 0;
            boolean fineCiclo = false;
            // In the normal case each iteration tries one start index contatore; the loop ends
            // after a removal, after finding the whole ring in one colour, or after every index
            // has been tried.
            while (!fineCiclo) {
                // A fired power-up comes first: it removes itself and its ring neighbours whatever
                // their colours, and clears powerUp so the next iteration uses the normal search.
                if (powerUp) {
                    SuoniSingleton.getInstance().playPowerBomb();
                    daEliminare = new ArrayList<Integer>();
                    powerUp = false;
                    // The power-up is found by its colour -1; the index stays 0 if no candy has
                    // that colour.
                    int indicePowerUp = 0;
                    for (int i = 0; i < elementi.size(); i++) {
                        if (elementi.get(i).getColore() == -1) {
                            indicePowerUp = i;
                            break;
                        }
                    }

                    // Neighbours by ring size: 1 gives just the power-up; 2 gives both entries
                    // when it sits at index 0 but only itself at index 1; 3 or more give left
                    // neighbour, itself and right neighbour, wrapping at both ends. Example: size
                    // 5 with the power-up at 0 gives indices 4, 0 and 1.
                    if (elementi.size() == 1) {
                        daEliminare.add(indicePowerUp);
                    } else if (elementi.size() == 2) {

                        if (indicePowerUp - 1 < 0) {
                            daEliminare.add(elementi.size() - 1);
                        }
                        daEliminare.add(indicePowerUp);
                    } else if (elementi.size() > 2) {
                        if (indicePowerUp - 1 < 0) {
                            daEliminare.add(elementi.size() - 1);
                        } else {
                            daEliminare.add(indicePowerUp - 1);
                        }
                        daEliminare.add(indicePowerUp);

                        if (indicePowerUp + 1 > (elementi.size() - 1)) {
                            daEliminare.add(0);
                        } else {
                            daEliminare.add(indicePowerUp + 1);
                        }
                    }
                    // With three or fewer candies present the pass ends after this removal; with
                    // more, the loop carries on into the normal run search over the shortened
                    // ring, still from contatore 0, which can start a second removal in the same
                    // pass.
                    if (elementi.size() <= 3) {
                        fineCiclo = true;
                    }
                    removeElementi();
                } else {
                    // Walks left and right from contatore while the colour matches, wrapping at
                    // the ends, and keeps the last matching index on each side in lastSinistra and
                    // lastDestra.
                    int sinistra = contatore, destra = contatore;

                    boolean fineSinistra = false, fineDestra = false;
                    boolean completo       = false;
                    int     lastSinistra   = 0, lastDestra = 0;
                    // An empty ring returns at once, so none of the steps after the loop run in
                    // this call.
                    if (elementi.size() == 0) {
                        return;
                    }

                    // The first step always matches, since it compares contatore with itself.
                    // Coming back round to contatore means the whole ring shares one colour; with
                    // a single candy that happens on the very first step.
                    while (!fineSinistra && !completo) {
                        if (elementi.get(sinistra).getColore() !=
                            elementi.get(contatore).getColore()) {
                            fineSinistra = true;
                        } else {
                            lastSinistra = sinistra;
                            sinistra--;
                            if (sinistra < 0) {
                                sinistra = elementi.size() - 1;
                            }
                        }
                        if (sinistra == contatore) {
                            completo = true;
                        }
                    }

                    // Skipped when the left walk has already gone all the way round. destra stops
                    // on the first non-matching index to the right, which the wrapped cases below
                    // use as a count of the entries 0 to destra − 1.
                    while (!fineDestra && !completo) {
                        if (elementi.get(destra).getColore() !=
                            elementi.get(contatore).getColore()) {
                            fineDestra = true;
                        } else {
                            lastDestra = destra;
                            destra++;
                            if (destra == elementi.size()) {
                                destra = 0;
                            }
                        }
                        if (destra == contatore) {
                            completo = true;
                        }
                    }

                    // The whole ring is one colour: it is removed as a single group only if it
                    // holds at least elementiInSequenza candies, and either way the scan ends.
                    if (completo) {
                        fineCiclo = true;
                        int dimensione = elementi.size();
                        if (dimensione >= elementiInSequenza) {
                            daEliminare = new ArrayList<Integer>();
                            for (int i = 0; i < dimensione; i++) {
                                daEliminare.add(i);
                            }
                            removeElementi();
                        }
                    } else if (lastSinistra <= contatore &&
                               lastDestra >= contatore) {
                        // The run does not cross the end of the list, so lastSinistra to
                        // lastDestra holds delta + 1 candies. Example with runs of 3 and colours
                        // A, B, B, B, C: contatore 1 gives indices 1 to 3, delta 2, and they are
                        // removed.
                        int delta = lastDestra - lastSinistra;
                        if (delta >= elementiInSequenza - 1) {
                            daEliminare = new ArrayList<Integer>();
                            for (int i = 0; i <= delta; i++) {
                                daEliminare.add(lastSinistra + i);
                            }
                            removeElementi();
                            fineCiclo = true;
                        }
                    } else if (lastSinistra > contatore) {
                        // The run wrapped while walking left: it spans lastSinistra to size − 1
                        // and then 0 to destra − 1. Example with runs of 3 and colours B, B, C, D,
                        // B: contatore 0 gives lastSinistra 4 and destra 2, so 1 + 2 = 3 candies
                        // at indices 4, 0 and 1.
                        int numeroElementi1 = elementi.size() - lastSinistra;
                        int numeroElementi2 = destra;
                        int delta           = numeroElementi1 + numeroElementi2;
                        // Here delta is a count, not a difference of indices, hence the test >
                        // elementiInSequenza − 1 instead of the >= used above; both require at
                        // least elementiInSequenza candies.
                        if (delta > elementiInSequenza - 1) {
                            daEliminare = new ArrayList<Integer>();
                            int i = 0;
                            for (; i < numeroElementi1; i++) {
                                daEliminare.add(lastSinistra + i);
                            }
                            for (i = 0; i < numeroElementi2; i++) {
                                daEliminare.add(i);
                            }
                            removeElementi();
                            fineCiclo = true;
                        }
                    } else if (lastDestra < contatore) {
                        // The run wrapped while walking right; the same count applies. Example
                        // with runs of 3 and colours B, C, D, B, B: contatore 3 gives lastSinistra
                        // 3 and destra 1, so 2 + 1 = 3 candies at indices 3, 4 and 0.
                        int numeroElementi1 = elementi.size() - lastSinistra;
                        int numeroElementi2 = destra;
                        int delta           = numeroElementi1 + numeroElementi2;
                        if (delta > elementiInSequenza - 1) {
                            int i = 0;
                            for (; i < numeroElementi1; i++) {
                                daEliminare.add(lastSinistra + i);
                            }
                            for (i = 0; i < numeroElementi2; i++) {
                                daEliminare.add(i);
                            }
                            removeElementi();
                            fineCiclo = true;
                        }
                    }
                    // Nothing removable starts here: move to the next index; after the last one
                    // the pass ends with nothing removed.
                    if (!fineCiclo) {
                        contatore++;

                        if (contatore == elementi.size()) {
                            fineCiclo = true;
                        }
                    }
                }
            }
            // Every finished pass clears sort and runs fineLivello, including passes that removed
            // a group, because removeElementi has already taken those candies out of elementi.
            sort = false;
            fineLivello();

            // Closes this pass. Example: a shot sets the counter to 1; a pass that removes a group
            // raises it to 2 and lowers it back to 1, so no new candy yet; the recheck after the
            // animation finds nothing, lowers it to 0 and adds the next candy.
            if (contatoreVerifica > 0) {
                contatoreVerifica--;
            }
            if (contatoreVerifica == 0) {
                addNext();
            }
        }
    }

    /**
     * Removes the candies whose indices are in daEliminare, starts their effects, shows a combo
     * label sized by the group and schedules a recheck. The candies leave elementi at once, while
     * their images stay on the stage until the animation's callback takes them off and calls
     * verificaSequenza again.
     */
    private void removeElementi() {
        SuoniSingleton.getInstance().playPop();

        // One more pending check; the verificaSequenza call in the callback below settles it.
        contatoreVerifica++;

        // The combo number is the group size, e.g. "Combo x3" for a run of three. Its timeline
        // takes value 5 to 1 over 1 s and back to 0 over 2.5 s, then hides the label.
        final Label labelBonus = new Label("Combo x" + daEliminare.size(),
                                     new Label.LabelStyle(FontManager.getInstance().getLob46White(),
                                                          Color.WHITE));
        // Counts groups removed in this attempt; calcolaNumStelle scores the level from it.
        numeroAccoppiamenti++;
        labelBonus.setPosition(162, 390);
        stage.addActor(labelBonus);
        Common.setOpacity(labelBonus, 0);

        Timeline.createSequence().beginSequence()
                .push(Tween.to(labelBonus, 5, 1).target(1)
                              .ease(Linear.INOUT))
                .push(Tween.to(labelBonus, 5, 2.5f).target(0)
                              .ease(Linear.INOUT)).end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        labelBonus.setVisible(false);
                    }
                }).start(manager);

        // Descending order keeps the other indices valid while entries are removed one at a time.
        // Example: [4, 0, 1] becomes [4, 1, 0]; removing index 0 first would shift the candy at 4
        // down to 3 and leave index 4 past the end of the list.
        Collections.sort(daEliminare, Collections.reverseOrder());
        final ArrayList<Image> listaImmagini = new ArrayList<Image>();
        // Opens a sequence with a parallel block inside it, so every removed candy's tweens run at
        // the same time rather than one after another.
        Timeline               t             = Timeline.createSequence()
                .beginSequence().beginParallel();
        for (int i = 0; i < daEliminare.size(); i++) {
            Image immagine = elementi.get(daEliminare.get(i)).getImmagine();
            // The stick goes at once; the image is kept for its animation and collected in
            // listaImmagini so the callback can take it off the stage.
            elementi.get(daEliminare.get(i)).getAsta().remove();
            // Removed candy number i uses effect number i of the six built in show(), in turn
            // again past the sixth. The effect is placed at the candy's lower-left corner.
            particleEffect.get(i % particleEffect.size())
                    .setPosition(elementi.get(daEliminare.get(i)).getImmagine().getX(),
                                 elementi.get(daEliminare.get(i)).getImmagine().getY());
            particleEffect.get(i % particleEffect.size()).start();
            listaImmagini.add(immagine);
            // intValue selects List.remove(int), removal by position; passing the Integer itself
            // would call remove(Object) and look for an element equal to it.
            elementi.remove(daEliminare.get(i).intValue());
            // Each removed candy gets value 3 taken to (0, 0) and value 4 taken to 1080, 0.4 s
            // each, inside the shared parallel block.
            t.push(Tween.to(immagine, 3, .4f).target(0, 0)
                           .ease(Linear.INOUT))
                    .push(Tween.to(immagine, 4, .4f).target(1080)
                                  .ease(Linear.INOUT));
        }

        // Closes the parallel block, waits 0.2 s and closes the sequence, so about 0.6 s after the
        // start the callback drops the images and rechecks the ring, which may find a new group
        // formed by the removal.
        t.end().pushPause(.2f).end().setCallback(new TweenCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> baseTween) {
                for (int i = 0; i < listaImmagini.size(); i++) {
                    listaImmagini.get(i).remove();
                }
                verificaSequenza();
            }
        }).start(manager);
        sort = false;
    }

    /**
     * Turns a candy's angle into its centre point on the ring, measuring from straight up and
     * turning clockwise, with x from sin and y from cos. With centre (240, 550) and radius 200: 0
     * gives (240, 750), π/2 gives (440, 550), and π gives (240, 350), the landing point of every
     * shot.
     */
    private Vector2 calcolaTrig(ElementoBean elemento) {
        Vector2 vec = new Vector2();
        vec.x = centro.x + (MathUtils.sin(elemento.getAngolo()) * raggio);
        vec.y = centro.y + (MathUtils.cos(elemento.getAngolo()) * raggio);
        return vec;
    }

    /**
     * Ends the level as completed when the shots are used up or the ring is empty; it runs at the
     * end of each finished pass of verificaSequenza. A shot that overlapped a ring candy never
     * gets here, because gestisciPressione skips verificaSequenza in that case.
     */
    private void fineLivello() {
        if (numElementiDaLanciare < 1 || elementi.size() == 0) {
            // Setting fine stops further shots, checks and new candies at once; the completion
            // panel opens from the callback when the awesome.png animation is over.
            fine = true;
            SuoniSingleton.getInstance().playApplausi();
            Image awesometx = new Image(MyGdxGame.istanza.assets.get("data/awesome.png", Texture.class));
            awesometx.setPosition(posLabel.x, posLabel.y);
            Common.centraOrigine(awesometx);
            stage.addActor(awesometx);
            // About 2 s in all: two set tweens, 0.5 s for the two parallel tweens, a 0.5 s pause
            // and 1 s for the last tween; the callback then builds the completion panel.
            Timeline.createSequence().beginSequence()
                    .push(Tween.set(awesometx, 3)
                                  .target(0.3f, 0.3f)
                                  .ease(Linear.INOUT))
                    .push(Tween.set(awesometx, 4).target(90)
                                  .ease(Linear.INOUT))
                    .beginParallel()
                    .push(Tween.to(awesometx, 4, .5f).target(0)
                                  .ease(Linear.INOUT))
                    .push(Tween.to(awesometx, 3, .5f).target(1, 1)
                                  .ease(Linear.INOUT)).end()
                    .pushPause(.5f)
                    .push(Tween.to(awesometx, 5, 1).target(0)
                                  .ease(Linear.INOUT))
                    .end().setCallback(new TweenCallback() {
                @Override
                public void onEvent(int i, BaseTween<?> baseTween) {
                    mostraPannelloCompletato();
                }
            }).start(manager);

        }
    }

    /**
     * Builds the level-complete overlay: level label, animated stage text, the girl animation, the
     * stars earned, stored progress, ad and rating prompts, and buttons. Level indices below 118
     * get next, level-list and retry buttons; from 118 on, a coming-soon message and a home button
     * take their place.
     */
    private void mostraPannelloCompletato() {
        pannello2 = new Group();
        stage.addActor(pannello2);
        Image base = new Image(MyGdxGame.istanza.assets.get("data/pannelloNext.png",
                                                            Texture.class));
        base.setPosition(0, 800 - base.getHeight());
        pannello2.addActor(base);

        // A new label added straight to the stage rather than to pannello2, so hiding the panel
        // does not hide it.
        labelLivello = new Label("Level " + (numLivello + 1),
                                 new Label.LabelStyle(FontManager.getInstance().getLob46White(),
                                                      Color.WHITE));
        labelLivello.setZIndex(100);
        labelLivello.setPosition(240 - (labelLivello.getWidth() / 2), 660);
        stage.addActor(labelLivello);
        Image stagetx = new Image(MyGdxGame.istanza.assets.get("data/stage.png",
                                                               Texture.class));
        stagetx.setPosition(42, 554);
        Common.centraOrigine(stagetx);

        // Each cycle takes value 3 of the stage text through waypoint (−1, 1) to (1, 1) over 1.75
        // s, then pauses 10 s; repeated without end.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(stagetx, 3, 1.75f).waypoint(-1, 1).target(1, 1)
                              .ease(Linear.INOUT)).pushPause(10).end().repeat(
                -1, 0).start(manager);

        // The girl animation loops; its actor joins pannello2 at the very end of this method, so
        // it is drawn above everything added to the panel before it.
        spineRagazza = new SpineActor("data/ragazza/skeleton.atlas",
                                      "data/ragazza/skeleton.json");
        spineRagazza.setPosition(0, 100);
        Common.centraOrigine(spineRagazza);
        spineRagazza.animStart("animation", true);

        // Timeline on the girl actor: value 1 taken to (150, 100) over 0.75 s, from the (0, 100)
        // it was given just above.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(spineRagazza, 1, .75f).target(150, 100)
                              .ease(Linear.INOUT)).end().start(manager);
        ParticleEffect cartaParticleEffect = MyGdxGame.istanza.assets
                .get("data/particle/carta2.p", ParticleEffect.class);
        ParticleEffectActor cartaParticleEffectActor = new ParticleEffectActor();
        cartaParticleEffectActor.setZIndex(100);
        cartaParticleEffectActor.setEffect(cartaParticleEffect);
        pannello2.addActor(stagetx);
        pannello2.addActor(cartaParticleEffectActor);
        cartaParticleEffectActor.setPosition(0, 650);

        stars = new Image[3];

        // calcolaNumStelle reads the ring size and group count left at the end of play, and must
        // run before the loops below that read numStelle.
        calcolaNumStelle();

        // Progress keeps the best star count per level index. With an entry for this level already
        // stored, it is raised only when the new score is higher; otherwise the score is inserted
        // at index numLivello, which List.add(int, E) accepts only when the list holds exactly
        // numLivello entries, i.e. every earlier level already has one.
        if (Common.getLivelliCompletati().getNumeroStelle().size() > numLivello &&
            Common.getLivelliCompletati().getNumeroStelle().size() != 0) {
            Integer num = Common.getLivelliCompletati().getNumeroStelle().get(numLivello);
            if (num < numStelle) {
                Common.getLivelliCompletati().getNumeroStelle().set(numLivello, numStelle);
                Common.setLivelliCompletati();
            }
        } else {
            Common.getLivelliCompletati().getNumeroStelle().add(numLivello, numStelle);

            Common.setLivelliCompletati();
        }

        // Each star starts 100 units below and left of its slot, at scale 0.5 and with
        // Common.setOpacity set to 0, and is brought in by the timelines that follow.
        for (int i = 0; i < numStelle; i++) {
            stars[i] = new Image(MyGdxGame.istanza.assets.get("data/star_.png",
                                                              Texture.class));
            stars[i].setPosition(xStars[i] - 100, yStars[i] - 100);
            stars[i].setScale(0.5f, .5f);
            stars[i].setZIndex(100);
            Common.centraOrigine(stars[i]);
            pannello2.addActor(stars[i]);
            Common.setOpacity(stars[i], 0);
        }

        // Star 0 plays first; the callback of its entry timeline starts star 1 when numStelle > 1,
        // and star 1's callback starts star 2 when numStelle > 2, so stars appear one after
        // another, 0.6 s each. stars[0] is read here in every case, which relies on numStelle
        // being at least 1.
        SuoniSingleton.getInstance().playStella();
        // Endless back-and-forth of value 4 between −2 and 2, 0.75 s per leg, running alongside
        // the star's entry timeline.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(stars[0], 4, .75f).target(-2)
                              .ease(Linear.INOUT))
                .push(Tween.to(stars[0], 4, .75f).target(2).ease(Linear.INOUT))
                .end().repeatYoyo(-1, 0).start(manager);
        // Entry of star 0 in three 0.2 s steps: value 5 to 1, value 1 to xStars[0], yStars[0],
        // then value 3 to (1, 1).
        Timeline.createSequence().beginSequence()
                .push(Tween.to(stars[0], 5, durataAnim).target(1).ease(Linear.INOUT))
                .push(Tween.to(stars[0], 1, durataAnim).target(xStars[0], yStars[0]).ease(Linear.INOUT))
                .push(Tween.to(stars[0], 3, durataAnim).target(1, 1).ease(Linear.INOUT))
                .end()

                .setCallback(new TweenCallback() {
                    @Override public void onEvent(int i, BaseTween<?> baseTween) {
                        if (numStelle > 1) {
                            SuoniSingleton.getInstance().playStella();
                            Timeline.createSequence().beginSequence()
                                    .push(Tween.to(stars[1], 4, .75f)
                                                  .target(-2).ease(Linear.INOUT))
                                    .push(Tween.to(stars[1], 4, .75f)
                                                  .target(2).ease(Linear.INOUT)).end()
                                    .repeatYoyo(-1, 0).start(manager);
                            Timeline.createSequence().beginSequence()
                                    .push(Tween.to(stars[1], 5, durataAnim)
                                                  .target(1).ease(Linear.INOUT))
                                    .push(Tween.to(stars[1], 1, durataAnim)
                                                  .target(xStars[1], yStars[1]).ease(Linear.INOUT))
                                    .push(Tween.to(stars[1], 3, durataAnim)
                                                  .target(1, 1).ease(Linear.INOUT))
                                    .end()
                                    .setCallback(new TweenCallback() {
                                        @Override public void onEvent(int i, BaseTween<?> baseTween) {
                                            if (numStelle > 2) {
                                                SuoniSingleton.getInstance().playStella();
                                                Timeline.createSequence().beginSequence()
                                                        .push(Tween.to(stars[2], 4, .75f)
                                                                      .target(-2).ease(Linear.INOUT))
                                                        .push(Tween.to(stars[2], 4, .75f)
                                                                      .target(2).ease(Linear.INOUT))
                                                        .end().repeatYoyo(-1, 0).start(manager);
                                                Timeline.createSequence().beginSequence()
                                                        .push(Tween.to(stars[2], 5, durataAnim)
                                                                      .target(1).ease(Linear.INOUT))
                                                        .push(Tween.to(stars[2], 1, durataAnim)
                                                                      .target(xStars[2], yStars[2]).ease(Linear.INOUT))
                                                        .push(Tween.to(stars[2], 3, durataAnim)
                                                                      .target(1, 1).ease(Linear.INOUT))
                                                        .end().start(manager);
                                            }
                                        }
                                    }).start(manager);
                        }
                    }
                }).start(manager);


        // numLivello + 2 < 120 holds for indices 0 to 117, which get the navigation buttons;
        // indices 118 and 119 take the final branch.
        if (numLivello + 2 < 120) {

            if (MyGdxGame.commentiDialogHandler != null) {

                // numRun in the preferences named candy1 counts level ends and is shared with
                // mostraPannelloFail. Here a count above 5 that is a multiple of 5 calls
                // showFullPageAD; otherwise, above 10 and until the player has answered rate or
                // no, a comment dialog comes with chance 1 in 2. Example: 10 gives the ad; 11
                // gives a coin toss for the dialog.
                final Preferences myPrefs = Gdx.app.getPreferences("candy1");
                int       numRun    = myPrefs.getInteger("numRun", 0);
                boolean   noShow    = myPrefs.getBoolean("noShow", false);
                if (numRun > 5 && numRun % 5 == 0) {
                    MyGdxGame.commentiDialogHandler.showFullPageAD();
                } else if (numRun > 10 && !noShow) {
                    if (new Random().nextInt(2) == 0) {
                        MyGdxGame.commentiDialogHandler.showCommentDialog(new ConfirmInterface() {
                            // remind leaves noShow unset, so the dialog can be offered again after
                            // a later level.
                            @Override public void remind() {
                            }

                            @Override
                            public void rate() {
                                myPrefs.putBoolean("noShow", true);
                                myPrefs.flush();
                            }

                            @Override public void no() {
                                myPrefs.putBoolean("noShow", true);
                                myPrefs.flush();
                            }

                        });

                    }
                }
                // The count rises on every completion, whether or not anything was shown, and is
                // written out at once with flush.
                myPrefs.putInteger("numRun", (numRun + 1));
                myPrefs.flush();
                // Signed-in players get an achievement at fixed level indices (4 gives 1, 24 gives
                // 2, 49 gives 3, 99 gives 4) and a score of numLivello + 1, the one-based level
                // number.
                if (MyGdxGame.commentiDialogHandler.getSignedInGPGS()) {
                    if (numLivello == 4) {
                        MyGdxGame.commentiDialogHandler.unlockAchievementGPGS
                                (1);
                    } else if (numLivello == 24) {
                        MyGdxGame.commentiDialogHandler.unlockAchievementGPGS
                                (2);
                    } else if (numLivello == 49) {
                        MyGdxGame.commentiDialogHandler.unlockAchievementGPGS
                                (3);
                    } else if (numLivello == 99) {
                        MyGdxGame.commentiDialogHandler.unlockAchievementGPGS
                                (4);
                    } else if (numLivello == 119) {
                        MyGdxGame.commentiDialogHandler.unlockAchievementGPGS
                                (4);
                    }
                    MyGdxGame.commentiDialogHandler.submitScoreGPGS
                            (numLivello + 1);
                }
            }
            // Next button; its click callback hides the panel, calls dispose(), advances
            // numLivello, loads the new settings with initLivello and rebuilds the screen with
            // show().
            next = new Image(MyGdxGame.istanza.assets.get("data/next.png",
                                                          Texture.class));
            next.setPosition(333, 389);
            next.setZIndex(100);
            Common.centraOrigine(next);
            pannello2.addActor(next);

            // Endless pulse on the button: value 3 goes through waypoint (1.15, 0.85) to (1, 1)
            // over 1.85 s, then back, with a cubic ease.
            Timeline.createSequence().beginSequence()
                    .push(Tween.to(next, 3, 1.85f).waypoint(1.15f, 0.85f).target(1, 1)
                                  .ease(Cubic.OUT)).end().repeatYoyo(-1, 0)
                    .start(manager);

            next.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SuoniSingleton.getInstance().playWarp();
                    // A 0.4 s press timeline plays first, so the level switch happens in its
                    // callback once the press has been shown.
                    Timeline.createSequence().beginSequence()
                            .push(Tween.to(next, 3, .2f).target(0.85f, 0.85f)
                                          .ease(Linear.INOUT))
                            .push(Tween.to(next, 3, .2f).target(1, 1)
                                          .ease(Linear.INOUT)).end()
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    pannello2.setVisible(false);
                                    dispose();
                                    // The increment must come before initLivello, which reads
                                    // numLivello to choose the settings; show() then runs init()
                                    // and loads them once more.
                                    numLivello++;
                                    initLivello();
                                    show();
                                }
                            }).start(manager);
                }
            });
            // Level-list button: after its press timeline it hides the panel, resets and switches
            // to SelectionScreen, then calls dispose().
            listaLivelli = new Image(MyGdxGame.istanza.assets.get("data/menu.png",
                                                                  Texture.class));
            listaLivelli.setPosition(96, 389);
            listaLivelli.setZIndex(100);
            Common.centraOrigine(listaLivelli);
            pannello2.addActor(listaLivelli);
            listaLivelli.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SuoniSingleton.getInstance().playWarp();
                    Timeline.createSequence().beginSequence()
                            .push(Tween.to(listaLivelli, 3, .2f).target(0.85f, 0.85f)
                                          .ease(Linear.INOUT))
                            .push(Tween.to(listaLivelli, 3, .2f).target(1, 1)
                                          .ease(Linear.INOUT)).end()
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    pannello2.setVisible(false);
                                    SelectionScreen screen = SelectionScreen.getInstance();
                                    screen.init();
                                    MyGdxGame.istanza.setScreen(screen);
                                    dispose();
                                }
                            }).start(manager);
                }
            });

            // Retry button: replays the same numLivello through dispose(), initLivello and show();
            // its press timeline ends at 1.3 rather than 1.
            retry2 = new Image(MyGdxGame.istanza.assets.get("data/retry.png",
                                                           Texture.class));
            retry2.setPosition(215, 389);
            retry2.setZIndex(100);
            Common.centraOrigine(retry2);
            pannello2.addActor(retry2);

            retry2.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SuoniSingleton.getInstance().playButton();
                    Timeline.createSequence().beginSequence()
                            .push(Tween.to(retry2, 3, .15f).target(0.85f, 0.85f)
                                          .ease(Linear.INOUT))
                            .push(Tween.to(retry2, 3, .15f).target(1.3f, 1.3f)
                                          .ease(Linear.INOUT)).end()
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    pannello2.setVisible(false);
                                    dispose();
                                    initLivello();
                                    show();
                                }
                            }).start(manager);
                }
            });

        }
        else {
            // Final branch for the last indices: achievement 5 for signed-in players and a message
            // with only a home button, instead of navigation to another level.
            if (MyGdxGame.commentiDialogHandler != null) {
                if (MyGdxGame.commentiDialogHandler.getSignedInGPGS()) {
                    MyGdxGame.commentiDialogHandler.unlockAchievementGPGS
                            (5);
                }
            }
            // labelSoon is added to pannello2 and then to the stage; a scene2d actor has one
            // parent, so the second call moves it out of the panel onto the stage itself, and
            // hiding the panel leaves it shown.
            Label labelSoon = new Label("New levels\nComing soon!!",
                                        new Label.LabelStyle
                                                (FontManager.getInstance().getRavie45(), Color.BLUE));
            labelSoon.setZIndex(100);
            labelSoon.setPosition(50, 216);
            labelSoon.setTouchable(Touchable.disabled);
            pannello2.addActor(labelSoon);
            stage.addActor(labelSoon);

            // Home button: after its press timeline it hides the panel, resets and shows
            // MenuScreen, then calls dispose().
            home = new Image(MyGdxGame.istanza.assets.get("data/home.png",
                                                          Texture.class));
            home.setPosition(350, 350);
            home.setZIndex(100);
            Common.centraOrigine(home);
            pannello2.addActor(home);

            home.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    SuoniSingleton.getInstance().playButton();
                    Timeline.createSequence().beginSequence()
                            .push(Tween.to(home, 3, .2f).target(0.85f, 0.85f)
                                          .ease(Linear.INOUT))
                            .push(Tween.to(home, 3, .2f).target(1, 1)
                                          .ease(Linear.INOUT)).end()
                            .setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    pannello2.setVisible(false);
                                    MenuScreen screen = MenuScreen.getInstance();
                                    screen.init();
                                    MyGdxGame.istanza.setScreen(screen);
                                    dispose();
                                }
                            }).start(manager);
                }
            });
        }
        // Added last so the girl animation is drawn above the panel's other children.
        pannello2.addActor(spineRagazza);
    }

    /**
     * Loads the looping demo animation that matches the run length: 2, 3 and 4 pick the bis, tris
     * and quatris skeletons. Any other value keeps the previous spineCaramelle; every level case
     * in initLivello sets one of the three.
     */
    private void tutorialCaramelle() {
        if (elementiInSequenza == 2) {
            spineCaramelle = new SpineActor("data/bis/skeleton.atlas", "data/bis/skeleton.json");
        } else if (elementiInSequenza == 3) {
            spineCaramelle = new SpineActor("data/tris/skeleton.atlas", "data/tris/skeleton.json");
        }  else if (elementiInSequenza == 4) {
            spineCaramelle = new SpineActor("data/quatris/skeleton.atlas", "data/quatris/skeleton.json");
        }
        spineCaramelle.setPosition(250, 390);
        Common.centraOrigine(spineCaramelle);
        spineCaramelle.animStart("animation", true);
    }

    /**
     * Shows the shots left under the cannon at height 155, centred by its width on x 245 for one
     * digit and on x 235 for two or more.
     */
    private void aggiornaRimanenti() {
        labelRimanenti.setText(numElementiDaLanciare + "");
        if (numElementiDaLanciare < 10) {
            labelRimanenti.setPosition(245 - (labelRimanenti.getWidth() / 2), 155);
        } else {
            labelRimanenti.setPosition(235 - (labelRimanenti.getWidth() / 2), 155);
        }
    }

    /**
     * Builds the failure overlay after a collision: an occasional ad, level label, animated
     * levelFailed text, fail sound, home, level-list and retry buttons, and the sad girl
     * animation.
     */
    private void mostraPannelloFail() {
        if (MyGdxGame.commentiDialogHandler != null) {
            Preferences myPrefs = Gdx.app.getPreferences("candy1");
            int         numRun  = myPrefs.getInteger("numRun", 0);

            // Shares numRun with the completion panel but shows the ad on even counts above 5 (6,
            // 8, 10, …), and also raises the count by one.
            if (numRun > 5 && numRun % 2 == 0) {
                MyGdxGame.commentiDialogHandler.showFullPageAD();
            }
            myPrefs.putInteger("numRun", (numRun + 1));
            myPrefs.flush();
        }

        pannello2 = new Group();
        stage.addActor(pannello2);
        Image base = new Image(MyGdxGame.istanza.assets.get("data/pannelloNext.png",
                                                            Texture.class));
        base.setPosition(0, 800 - base.getHeight());
        pannello2.addActor(base);


        // Added straight to the stage at a fixed x of 156 rather than centred on its width, so it
        // stays shown when the panel is hidden.
        labelLivello = new Label("Level " + (numLivello + 1),
                                 new Label.LabelStyle(FontManager.getInstance().getLob46White(),
                                                      Color.WHITE));
        labelLivello.setZIndex(100);
        labelLivello.setPosition(156, 660);
        stage.addActor(labelLivello);

        Image stagetx = new Image(MyGdxGame.istanza.assets.get("data/levelFailed.png",
                                                               Texture.class));
        stagetx.setPosition(11, 480);
        Common.centraOrigine(stagetx);
        // Same endless cycle as on the completion panel: value 3 through waypoint (−1, 1) to (1,
        // 1) over 1.75 s, then a 10 s pause.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(stagetx, 3, 1.75f).waypoint(-1, 1).target(1, 1)
                              .ease(Linear.INOUT)).pushPause(10).end().repeat(
                -1, 0).start(manager);

        SuoniSingleton.getInstance().playFail();

        home = new Image(MyGdxGame.istanza.assets.get("data/home.png",
                                                      Texture.class));
        home.setPosition(120, 400);
        home.setZIndex(100);
        Common.centraOrigine(home);
        pannello2.addActor(home);

        home.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SuoniSingleton.getInstance().playButton();
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(home, 3, .2f).target(0.85f, 0.85f)
                                      .ease(Linear.INOUT))
                        .push(Tween.to(home, 3, .2f).target(1, 1)
                                      .ease(Linear.INOUT)).end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                pannello2.setVisible(false);
                                MenuScreen screen = MenuScreen.getInstance();
                                screen.init();
                                MyGdxGame.istanza.setScreen(screen);
                                dispose();
                            }
                        }).start(manager);
            }
        });
        listaLivelli = new Image(MyGdxGame.istanza.assets.get("data/menu.png", Texture.class));
        listaLivelli.setPosition(210, 400);
        listaLivelli.setZIndex(100);
        Common.centraOrigine(listaLivelli);
        pannello2.addActor(listaLivelli);

        listaLivelli.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                SuoniSingleton.getInstance().playButton();
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(listaLivelli, 3, .2f).target(0.85f, 0.85f)
                                      .ease(Linear.INOUT))
                        .push(Tween.to(listaLivelli, 3, .2f).target(1, 1)
                                      .ease(Linear.INOUT)).end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                pannello2.setVisible(false);
                                SelectionScreen screen = SelectionScreen.getInstance();
                                screen.init();
                                MyGdxGame.istanza.setScreen(screen);
                                dispose();
                            }
                        }).start(manager);
            }
        });
        // Retry button: replays the same level through dispose(), initLivello and show(); its
        // press timeline ends at 1.3, and the pulse timeline below acts on it as well.
        retry = new Image(MyGdxGame.istanza.assets.get("data/retry.png",
                                                       Texture.class));
        retry.setPosition(300, 400);
        retry.setZIndex(100);

        Common.centraOrigine(retry);
        pannello2.addActor(retry);
        retry.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {

                SuoniSingleton.getInstance().playButton();
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(retry, 3, .15f).target(0.85f, 0.85f)
                                      .ease(Linear.INOUT))
                        .push(Tween.to(retry, 3, .15f).target(1.3f, 1.3f)
                                      .ease(Linear.INOUT)).end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int i, BaseTween<?> baseTween) {
                                pannello2.setVisible(false);
                                dispose();
                                initLivello();
                                show();
                            }
                        }).start(manager);
            }
        });
        // Endless pulse on retry: value 3 through waypoint (1.15, 0.85) to (1, 1) over 1.85 s and
        // back, with a cubic ease.
        Timeline.createSequence().beginSequence()
                .push(
                        Tween.to(retry, 3, 1.85f).waypoint(1.15f, 0.85f).target(1, 1)
                                .ease(Cubic.OUT)

                     ).end().repeatYoyo(-1, 0).start(manager);

        // The sad girl is added before stagetx, so the failure text is drawn above her.
        spineRagazzaFail = new SpineActor("data/ragazza/fail/skeleton.atlas",
                                          "data/ragazza/fail/skeleton.json");
        spineRagazzaFail.setPosition(150, 100);
        Common.centraOrigine(spineRagazzaFail);
        spineRagazzaFail.animStart("animation", true);
        pannello2.addActor(spineRagazzaFail);
        pannello2.addActor(stagetx);
    }

    /**
     * Shows the level info: number, total shots, number of colours and the run-length demo. After
     * 4.5 s a Timer task hides the panel and adds a stage listener whose touchDown fires a shot
     * through gestisciPressione; until then, touches do not launch anything.
     */
    private void mostraPannelloStart() {
        pannello2 = new Group();
        stage.addActor(pannello2);
        Image base = new Image(MyGdxGame.istanza.assets.get("data/pannelloNext.png",
                Texture.class));
        base.setPosition(0, 800 - base.getHeight());
        pannello2.addActor(base);

        Label labelLiv = new Label("Level " + (numLivello + 1),
                new Label.LabelStyle(FontManager.getInstance().getLob46White(),
                        Color.WHITE));
        labelLiv.setPosition(240 - (labelLiv.getWidth() / 2), 660);

        pannello2.addActor(labelLiv);

        // Reads numElementiDaLanciare and, below, numColoriDiversi, so show() must have loaded
        // this level's settings through init() before calling this method.
        Label labelCandy = new Label("Total Candies: " + numElementiDaLanciare,
                new Label.LabelStyle(FontManager.getInstance().getLob32(),
                Color.BLACK));
        labelCandy.setPosition(240 - (labelCandy.getWidth() / 2), 570);
        pannello2.addActor(labelCandy);

        Label labelCandy2 = new Label("Different Candies: " + numColoriDiversi,
                new Label.LabelStyle(FontManager.getInstance().getLob32(),
                        Color.BLACK));
        labelCandy2.setPosition(240 - (labelCandy2.getWidth() / 2), 500);
        pannello2.addActor(labelCandy2);
        tutorialCaramelle();
        pannello2.addActor(spineCaramelle);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                pannello2.setVisible(false);
                stage.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x,
                            float y, int pointer, int button) {
                        // Returning true claims the touch, so the ClickListener keeps receiving
                        // the rest of that touch's events.
                        return gestisciPressione();
                    }

                });
            }
        }, 4.5f);
    }

    /**
     * Fires the waiting candy: a short tween moves it to the bottom of the ring at angle π, and
     * its callback decides the outcome. If it overlaps a ring candy and is not a power-up, the
     * level fails; otherwise it gets a stick, may change the ring speed, is sorted into the ring
     * and checked by verificaSequenza. The touch counts as handled in every case, even when
     * ignored.
     */
    private boolean gestisciPressione() {
        primoLanciato = true;

        // Shots are refused once the level has ended and while an earlier shot's checks are
        // pending; setting the counter to 1 blocks further touches until verificaSequenza brings
        // it back to 0.
        if (fine || contatoreVerifica != 0) return true;
        contatoreVerifica = 1;
        final ElementoBean elemento = new ElementoBean();
        elemento.setImmagine(nextImage);
        elemento.setColore(nextColor);
        if (nextColor == -1) {
            // The power-up's particle effect is hidden as soon as it leaves the launch spot.
            stellaParticleActor.setVisible(false);
        }
        // Angle π puts the candy straight below the centre, at (240, 350) through calcolaTrig, the
        // point the flight tween below heads for.
        elemento.setAngolo(MathUtils.PI);


        Vector2 vec = calcolaTrig(elemento);
        SuoniSingleton.getInstance().playCoin();

        // Cannon timeline: value 3 through waypoint (1.15, 0.85) to (1, 1) over 0.4 s with a cubic
        // ease.
        Timeline.createSequence()
                .beginSequence()
                .push(Tween.to(cannone, 3, 0.4f)
                              .waypoint(1.15f, 0.85f)
                              .target(1, 1)
                              .ease(Cubic.OUT))
                .end()
                .start(manager);

        // The flight takes 0.05 s; the ring keeps turning meanwhile, so overlaps are judged
        // against where the ring stands when the tween ends.
        Timeline.createSequence()
                .beginSequence()
                .push(Tween.to(elemento.getImmagine(), 1, .05f)
                              .target(vec.x -
                                      (elemento.getImmagine().getWidth() /
                                       2),
                                      vec.y -
                                      (elemento.getImmagine().getHeight() /
                                       2))
                              .ease(Linear.INOUT))
                .end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> baseTween) {
                        // The new candy is appended before the overlap test, so the loop stops
                        // before index size − 1 to avoid comparing it with itself; nextImage is
                        // still this candy's image, since addNext runs only after the checks.
                        elementi.add(elemento);
                        for (int i = 0; i < elementi.size() - 1; i++) {
                            // Overlap is decided by Common.collisione; a power-up never fails, and
                            // with several overlaps elementoCollisione keeps the last index found.
                            if (Common.collisione
                                    (elementi.get(i).getImmagine(), nextImage) &&
                                !powerUp) {
                                fine = true;
                                elementoCollisione = i;
                            }
                        }
                        if (!fine) {
                            // A landed candy gets a stick like the starting ones, pointing down at
                            // angle π; z-index 1 puts it near the start of the stage's draw order,
                            // under most other actors.
                            Image asta = new Image(astaTexture);
                            asta.setSize(10, raggio);
                            asta.setOrigin(asta.getWidth() / 2, 0);
                            stage.addActor(asta);
                            asta.setZIndex(1);
                            asta.setPosition(centro.x, centro.y);
                            elemento.setAsta(asta);
                            asta.setRotation(
                                    -MathUtils.radiansToDegrees * elemento.getAngolo() -
                                    0.7f);
                            // inversioneSuLancio reverses the direction on every landing.
                            // Otherwise, with cambioVelocitaInSequenza, the speed steps through
                            // the list: with {1, 1.5, 2, 2.5} and the counter at 0, landings apply
                            // 1.5, 2, 2.5, 1, 1.5, … When a level sets both, only the reversal
                            // acts.
                            if (inversioneSuLancio) {
                                vel1.setVelocita(-vel1.getVelocita());
                            } else if (cambioVelocitaInSequenza) {
                                int indice = (contatoreVelocitaInSequenza + 1) % velocitaInSequenza.length;
                                contatoreVelocitaInSequenza = indice;
                                vel1.setVelocita(velocitaInSequenza[indice]);
                            }
                        }

                        // Passed to Common.centraOrigine as the starting candies are, then given
                        // the same endless 3 s timeline on value 4.
                        Common.centraOrigine(elemento.getImmagine());
                        Timeline.createSequence().beginSequence()
                                .push(Tween.set(elemento.getImmagine(), 4)
                                              .target(0).ease(Linear.INOUT))
                                .push(Tween.to(elemento.getImmagine(), 4, 3f).target(360)
                                              .ease(Linear.INOUT))
                                .end().repeat(-1, 0).start(manager);


                        // Failure path: the ring stops, the camera shakes, the fail text animates
                        // and then opens the failure panel, and both candies involved get
                        // animaCollisione.
                        if (fine) {
                            okAnimazione = false;
                            SuoniSingleton.getInstance().playSplat();
                            // Eight 0.05 s tweens of camera value 1 through −5, 0, 5, 0 twice, 0.4
                            // s in all.
                            Timeline.createSequence().beginSequence()
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(-5).ease(Linear.INOUT))
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(0).ease(Linear.INOUT))
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(5).ease(Linear.INOUT))
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(0).ease(Linear.INOUT))
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(-5).ease(Linear.INOUT))
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(0).ease(Linear.INOUT))
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(5).ease(Linear.INOUT))
                                    .push(Tween.to(camera, 1, .05f)
                                                  .target(0).ease(Linear.INOUT))
                                    .end().start(manager);

                            final Image     failtx = new Image(MyGdxGame.istanza.assets.get("data/fail.png",Texture.class));
                            failtx.setPosition(33, 350);
                            Common.centraOrigine(failtx);
                            failtx.setRotation(90);
                            failtx.setScale(.3f);
                            stage.addActor(failtx);
                            // About 2 s: two set tweens, a 0.5 s parallel block, a 0.5 s pause and
                            // a 1 s tween, after which the callback opens mostraPannelloFail.
                            Timeline.createSequence().beginSequence()
                                    .push(Tween.set(failtx, 3)
                                                  .target(0.3f, 0.3f)
                                                  .ease(Linear.INOUT))
                                    .push(Tween.set(failtx, 4).target(90)
                                                  .ease(Linear.INOUT))
                                    .beginParallel()
                                    .push(Tween.to(failtx, 4, .5f).target(0)
                                                  .ease(Linear.INOUT))
                                    .push(Tween.to(failtx, 3, .5f).target(1, 1)
                                                  .ease(Linear.INOUT)).end()
                                    .pushPause(.5f)
                                    .push(Tween.to(failtx, 5, 1).target(0)
                                                  .ease(Linear.INOUT))
                                    .end().setCallback(new TweenCallback() {
                                @Override
                                public void onEvent(int i, BaseTween<?> baseTween) {
                                    mostraPannelloFail();
                                }
                            }).start(manager);

                            animaCollisione(nextImage);
                            animaCollisione(elementi.get(elementoCollisione).getImmagine());

                        }

                        // The shot is counted on failure too. On the last shot the count reaches
                        // 0, and the verificaSequenza pass that follows sees it through
                        // fineLivello and completes the level.
                        numElementiDaLanciare--;
                        aggiornaRimanenti();
                        if (!fine) {
                            // Sorts by angle, largest first, so list neighbours are ring
                            // neighbours before runs are searched; equal angles compare as 0. The
                            // new candy at π falls between the candies whose angles lie just above
                            // and just below π.
                            Collections.sort(elementi,
                                             new Comparator<ElementoBean>() {
                                                 @Override
                                                 public int compare(ElementoBean el1, ElementoBean el2) {
                                                     return el1.getAngolo() == el2.getAngolo() ?
                                                            0 :
                                                            el1.getAngolo() >
                                                            el2.getAngolo() ?
                                                            -1 : 1;
                                                 }
                                             });
                            verificaSequenza();
                        }
                    }
                }).start
                (manager);
        return true;
    }

    /**
     * Marks a candy involved in a collision: value 6 goes toward red and then yellow, 0.5 s each,
     * once, while value 3 swings to 1.3 and back every 0.25 s without end.
     */
    private void animaCollisione(Image image) {
        Timeline.createSequence().beginSequence()
                .push(Tween.to(image, 6, .5f).target(Color.RED.r, Color.RED.g,
                        Color.RED.b).ease(Linear.INOUT))
                .push(Tween.to(image, 6, .5f).target(Color.YELLOW.r, Color.YELLOW.g,
                        Color.YELLOW.b).ease(Linear.INOUT))
                .end().start(manager);
        Timeline.createSequence().beginSequence()
                .push(Tween.to(image, 3, .25f).target(1.3f, 1.3f).ease(Linear.INOUT))
                .end().repeatYoyo(-1, 0).start(manager);
    }

    /**
     * Loads the settings of numLivello after resetting per-attempt state. Each case sets ring
     * size, run length, colour count and shot count, plus a speed rule: a fixed velocita, a
     * reversal on every landing, a list stepped through on landings, or a timeline started on
     * vel1. Indices outside 0..119 change nothing. Afterwards the power-up bound follows from the
     * shot count, and vel1 takes velocita.
     */
    private void initLivello() {
        initCostanti();
        switch (numLivello) {
            // Indices 0 to 4: pairs are enough (elementiInSequenza 2); ring size and colours grow
            // from 4 to 7, shots from 10 to 26, and the speed rises from 1.4 to 2.2 with
            // alternating direction.
            case 0:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 2;
                numColoriDiversi = 4;
                numElementiDaLanciare = 10;
                inversioneSuLancio = false;
                break;
            case 1:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 5;
                elementiInSequenza = 2;
                numColoriDiversi = 5;
                numElementiDaLanciare = 12;
                inversioneSuLancio = false;
                break;
            case 2:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 2;
                numColoriDiversi = 6;
                numElementiDaLanciare = 14;
                inversioneSuLancio = false;
                break;
            case 3:
                velocita = -2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 2;
                numColoriDiversi = 7;
                numElementiDaLanciare = 18;
                inversioneSuLancio = false;
                break;
            case 4:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 2;
                numColoriDiversi = 7;
                numElementiDaLanciare = 26;
                inversioneSuLancio = false;
                break;
            // Indices 5 to 9 repeat 0 to 4 with inversioneSuLancio, so each landing reverses the
            // ring; the start directions of 5 to 7 are the opposite of 0 to 2, while 8 and 9 keep
            // −2 and 2.2.
            case 5:
                velocita = -1.4f;
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 2;
                numColoriDiversi = 4;
                numElementiDaLanciare = 10;
                inversioneSuLancio = true;
                break;
            case 6:
                velocita = 1.6f;
                numElementiAgganciatiInizio = 5;
                elementiInSequenza = 2;
                numColoriDiversi = 5;
                numElementiDaLanciare = 12;
                inversioneSuLancio = true;
                break;
            case 7:
                velocita = -1.8f;
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 2;
                numColoriDiversi = 6;
                numElementiDaLanciare = 14;
                inversioneSuLancio = true;
                break;
            case 8:
                velocita = -2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 2;
                numColoriDiversi = 7;
                numElementiDaLanciare = 18;
                inversioneSuLancio = true;
                break;
            case 9:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 2;
                numColoriDiversi = 7;
                numElementiDaLanciare = 26;

                inversioneSuLancio = true;
                break;
            // Indices 10 to 14: runs of 3, the same ring sizes and speeds as 0 to 4, and more
            // shots, from 15 up to 40.
            case 10:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 11:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 5;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 20;
                inversioneSuLancio = false;
                break;
            case 12:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 30;
                inversioneSuLancio = false;
                break;
            case 13:
                velocita = -2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 35;
                inversioneSuLancio = false;
                break;
            case 14:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 40;
                inversioneSuLancio = false;
                break;
            // Indices 15 to 19 repeat 10 to 14 with a reversal on every landing.
            case 15:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 16:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 5;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 20;
                inversioneSuLancio = true;
                break;
            case 17:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 30;
                inversioneSuLancio = true;
                break;
            case 18:
                velocita = -2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 35;
                inversioneSuLancio = true;
                break;
            case 19:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 40;
                inversioneSuLancio = true;
                break;
            // Indices 20 to 24 assign no velocita; each starts a looping timeline on vel1 with
            // targets 0.5 over 2 s, a 2 s pause, then 1.5 over 4 s. The setVelocita after the
            // switch still runs, with whatever value velocita held.
            case 20:											//livello variazioni di velocità
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(.5f)
                                      .ease(Linear.INOUT)).pushPause(2f)
                        .push(Tween.to(vel1, 1, 4f).target(1.5f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 21:
                numElementiAgganciatiInizio = 5;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 20;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(.5f)
                                      .ease(Linear.INOUT)).pushPause(2f)
                        .push(Tween.to(vel1, 1, 4f).target(1.5f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 22:
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 30;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(.5f)
                                      .ease(Linear.INOUT)).pushPause(2f)
                        .push(Tween.to(vel1, 1, 4f).target(1.5f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 23:
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 35;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(.5f)
                                      .ease(Linear.INOUT)).pushPause(2f)
                        .push(Tween.to(vel1, 1, 4f).target(1.5f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 24:
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 40;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(.5f)
                                      .ease(Linear.INOUT)).pushPause(2f)
                        .push(Tween.to(vel1, 1, 4f).target(1.5f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            // Indices 25 to 29: pairs with speeds stepped through velocitaInSequenza on each
            // landing; none assigns velocita, so the speed before the first landing is the value
            // left in that field.
            case 25:
                numElementiAgganciatiInizio = 5;
                elementiInSequenza = 2;
                numColoriDiversi = 5;
                numElementiDaLanciare = 30;
                inversioneSuLancio = false;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1, 1.5f, 2, 2.5f};
                break;
            case 26:
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 2;
                numColoriDiversi = 6;
                numElementiDaLanciare = 35;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1, -1, 2, -2};
                inversioneSuLancio = false;
                break;
            case 27:
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 2;
                numColoriDiversi = 6;
                numElementiDaLanciare = 40;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{2, -1, -2, -1};
                inversioneSuLancio = false;
                break;
            case 28:
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 2;
                numColoriDiversi = 7;
                numElementiDaLanciare = 50;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{0.5f, 1, 1.5f, 2};
                inversioneSuLancio = false;
                break;
            case 29:
                numElementiAgganciatiInizio = 8;
                elementiInSequenza = 2;
                numColoriDiversi = 8;
                numElementiDaLanciare = 55;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{2, 1, -2, -2.5f};
                inversioneSuLancio = false;
                break;
            // Indices 30 to 34: runs of 3 with looping timelines on vel1 from 0.6 up to a peak
            // that rises from 1.9 to 2.4, with longer pauses from 31 on.
            case 30:
                numElementiAgganciatiInizio = 5;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 30;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f)
                                      .target(0.6f).ease(Linear.INOUT))
                        .pushPause(2f)
                        .push(Tween.to(vel1, 1, 2f).target(1.9f)
                                      .ease(Linear.INOUT)).end()
                        .repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 31:
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 35;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(0.6f)
                                      .ease(Linear.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 4f).target(1.9f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 32:
                numElementiAgganciatiInizio = 6;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 40;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(0.6f)
                                      .ease(Linear.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 4f).target(2f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 33:
                numElementiAgganciatiInizio = 7;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 45;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(0.6f)
                                      .ease(Linear.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 4f).target(2.2f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 34:
                numElementiAgganciatiInizio = 8;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 50;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f).target(0.6f)
                                      .ease(Linear.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 4f).target(2.4f)
                                      .ease(Linear.INOUT)).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            // Indices 35 to 44: only 1 to 3 starting candies and runs of 3, with 35 to 40 shots;
            // 40 to 44 add the reversal on landing.
            case 35:

                velocita = 1.4f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 35;
                inversioneSuLancio = false;
                break;
            case 36:

                velocita = -1.6f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 35;
                inversioneSuLancio = false;
                break;
            case 37:

                velocita = 1.8f;
                numElementiAgganciatiInizio = 2;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 38;
                inversioneSuLancio = false;
                break;
            case 38:

                velocita = -2f;
                numElementiAgganciatiInizio = 2;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 40;
                inversioneSuLancio = false;
                break;
            case 39:

                velocita = 2.2f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 40;
                inversioneSuLancio = false;
                break;
            case 40:

                velocita = 1.4f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 35;
                inversioneSuLancio = true;
                break;
            case 41:

                velocita = -1.6f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 35;
                inversioneSuLancio = true;
                break;
            case 42:

                velocita = 1.8f;
                numElementiAgganciatiInizio = 2;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 38;
                inversioneSuLancio = true;
                break;
            case 43:

                velocita = -2f;
                numElementiAgganciatiInizio = 2;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 40;
                inversioneSuLancio = true;
                break;
            case 44:

                velocita = 2.2f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 40;
                inversioneSuLancio = true;
                break;
            // Indices 45 to 54 mix speed lists (45, 46 and 49) with looping timelines on vel1,
            // eased with Quad in 47 and 48 and with Cubic in 50 to 54; 47, 48 and 54 also swing to
            // negative targets.
            case 45:
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 35;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{2, -1.5f, 2, -2};
                inversioneSuLancio = false;
                break;
            case 46:
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 35;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1.5f, -1.5f, 2, -2.5f};
                inversioneSuLancio = false;
                break;
            case 47:
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 36;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 4f)
                                      .target(2f).ease(Quad.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 4f).target(-1.8f)
                                      .ease(Quad.INOUT)).pushPause(4f).end()
                        .repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 48:
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 38;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 4f)
                                      .target(2f).ease(Quad.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 4f).target(-2f)
                                      .ease(Quad.INOUT)).pushPause(4f).end()
                        .repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 49:
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 40;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{2, -2.5f, 2.5f,-2};
                inversioneSuLancio = false;
                break;
            case 50:
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 35;
                Timeline.createSequence().beginSequence().push(Tween.to(vel1, 1, 4f).target(1f)
                        .ease(Cubic.INOUT)).pushPause(5f)
                        .push(Tween.to(vel1, 1, 4f).target(2.6f).ease(Cubic.INOUT)).pushPause(5f).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 51:
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 35;
                Timeline.createSequence().beginSequence().push(Tween.to(vel1, 1, 4f).target(1f)
                        .ease(Cubic.INOUT)).pushPause(5f)
                        .push(Tween.to(vel1, 1, 4f).target(2.8f).ease(Cubic.INOUT)).pushPause(5f).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 52:
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 36;
                Timeline.createSequence().beginSequence().push(Tween.to(vel1, 1, 4f).target(1f)
                        .ease(Cubic.INOUT)).pushPause(5f)
                        .push(Tween.to(vel1, 1, 4f).target(3f).ease(Cubic.INOUT)).pushPause(5f).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 53:
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 38;
                Timeline.createSequence().beginSequence().push(Tween.to(vel1, 1, 4f).target(1f)
                        .ease(Cubic.INOUT)).pushPause(5f)
                        .push(Tween.to(vel1, 1, 4f).target(3.2f).ease(Cubic.INOUT)).pushPause(5f).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            case 54:
                numElementiAgganciatiInizio = 4;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 40;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 3f)
                                      .target(.6f).ease(Cubic.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 3f).target(-2.2f)
                                      .ease(Cubic.INOUT)).pushPause(4f)
                        .push(Tween.to(vel1, 1, 4f).target(2f).ease(Cubic.INOUT)).pushPause(4f).end().repeat(-1, 0)
                        .start(manager);
                inversioneSuLancio = false;
                break;
            // Indices 55 to 59: crowded starts of 10 to 15 candies at speed 2; 58 and 59 drop back
            // to pairs with 4 colours and only 10 shots.
            case 55:
                velocita = 2f;
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 35;
                inversioneSuLancio = true;
                break;

            case 56:
                velocita = 2f;
                numElementiAgganciatiInizio = 12;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 45;
                inversioneSuLancio = false;
                break;

            case 57:
                velocita = 2f;
                numElementiAgganciatiInizio = 12;
                elementiInSequenza = 3;
                numColoriDiversi = 5;
                numElementiDaLanciare = 45;
                inversioneSuLancio = true;
                break;
           case 58:
               velocita = 2f;
                numElementiAgganciatiInizio = 15;
                elementiInSequenza = 2;
                numColoriDiversi = 4;
                numElementiDaLanciare = 10;
               inversioneSuLancio = false;
                break;
            case 59:
                velocita = 2f;
                numElementiAgganciatiInizio = 15;
                elementiInSequenza = 2;
                numColoriDiversi = 4;
                numElementiDaLanciare = 10;
                inversioneSuLancio = true;
                break;
            // Indices 60 to 69: runs of 3 with 6 to 8 colours; 60 and 61 start from a single
            // candy, 62 to 69 from ten, and 61, 68 and 69 step through speed lists.
            case 60:
                velocita = 0.8f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 33;
                inversioneSuLancio = false;
                break;
            case 61:

                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 33;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1, -1, 2, -2};
                inversioneSuLancio = false;
                break;
            case 62:
                velocita = 0.8f;
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 30;
                inversioneSuLancio = false;
                break;
            case 63:
                velocita = 1f;
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 30;
                inversioneSuLancio = true;
                break;
            case 64:
                velocita = 1f;
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 35;
                inversioneSuLancio = false;
                break;
            case 65:
                velocita = 1f;
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 6;
                numElementiDaLanciare = 35;
                inversioneSuLancio = true;
                break;
            case 66:
                velocita = 1f;
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 35;
                inversioneSuLancio = false;
                break;
            case 67:
                velocita = 1f;
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 7;
                numElementiDaLanciare = 35;
                inversioneSuLancio = true;
                break;
            case 68:
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 35;
                inversioneSuLancio = false;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1, 2, 1.5f, 2.5f};
                break;

            case 69:
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 35;
                inversioneSuLancio = false;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1, -2, -1, 2};
                break;
            // Indices 70 to 79: runs of 4 with only 3 colours and 28 to 36 shots; 75 to 79 add the
            // reversal on landing.
            case 70:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 2;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 28;
                inversioneSuLancio = false;
                break;
            case 71:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 30;
                inversioneSuLancio = false;
                break;
            case 72:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 32;
                inversioneSuLancio = false;
                break;
            case 73:
                velocita = -2f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 34;
                inversioneSuLancio = false;
                break;
            case 74:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 36;
                inversioneSuLancio = false;
                break;
            case 75:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 2;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 28;
                inversioneSuLancio = true;
                break;
            case 76:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 30;
                inversioneSuLancio = true;
                break;
            case 77:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 32;
                inversioneSuLancio = true;
                break;
            case 78:
                velocita = -2f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 34;
                inversioneSuLancio = true;
                break;
            case 79:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 3;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare =36;
                inversioneSuLancio = true;
                break;
            // Indices 80 to 84: 14 candies in 14 colours, pairs, and only 8 shots; 14 colours uses
            // every frame of caramelle.png, so the first ring has no two candies alike.
            case 80:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 2;
                numColoriDiversi = 14;
                numElementiDaLanciare = 8;
                inversioneSuLancio = false;
                break;
            case 81:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 2;
                numColoriDiversi = 14;
                numElementiDaLanciare = 8;
                inversioneSuLancio = false;
                break;
            case 82:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 2;
                numColoriDiversi = 14;
                numElementiDaLanciare = 8;
                inversioneSuLancio = false;
                break;
            case 83:
                velocita = -2f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 2;
                numColoriDiversi = 14;
                numElementiDaLanciare = 8;
                inversioneSuLancio = false;
                break;
            case 84:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 2;
                numColoriDiversi = 14;
                numElementiDaLanciare =8;
                inversioneSuLancio = false;
                break;
            // Index 85: a single starting candy and speeds 1, 2, 3, 4 stepped through on landings;
            // the first landing applies 2.
            case 85:
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 3;
                numColoriDiversi = 8;
                numElementiDaLanciare = 40;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1, 2, 3, 4};
                inversioneSuLancio = false;
                break;
            // Indices 86 to 95: 14 candies in 4 colours, runs of 3 and 15 shots; 91 to 95 add the
            // reversal.
            case 86:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 87:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 88:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 89:
                velocita = -2f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 90:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 91:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 92:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 93:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 94:
                velocita = -2f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 95:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 14;
                elementiInSequenza = 3;
                numColoriDiversi = 4;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            // Indices 96 to 107: 9 or 10 candies, runs of 4 with 3 or 4 colours, 15 or 16 shots;
            // 101 to 107 reverse on landing, and 106 and 107 also set speed lists, which have no
            // effect on landings while the reversal is on.
            case 96:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 97:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 98:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare =15;
                inversioneSuLancio = false;
                break;
            case 99:
                velocita = -2f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 100:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = false;
                break;
            case 101:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 102:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 103:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 104:
                velocita = -2f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 105:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                break;
            case 106:
                numElementiAgganciatiInizio = 9;
                elementiInSequenza = 4;
                numColoriDiversi = 3;
                numElementiDaLanciare = 15;
                inversioneSuLancio = true;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{1.5f, -2, 2, -1.5f};
                break;
            case 107:
                numElementiAgganciatiInizio = 10;
                elementiInSequenza = 4;
                numColoriDiversi = 4;
                numElementiDaLanciare = 16;
                inversioneSuLancio = true;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{0.5f, -2.5f, 2, -0.5f};
                break;
            // Indices 108 to 118: one starting candy, runs of 4, 6 colours and 60 shots; from 113
            // on each landing reverses the ring.
            case 108:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare =60;
                inversioneSuLancio = false;
                break;
            case 109:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = false;
                break;
            case 110:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = false;
                break;
            case 111:
                velocita = -2f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = false;
                break;
            case 112:
                velocita = 2.2f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = false;
                break;
            case 113:
                velocita = 1.4f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = true;
                break;
            case 114:
                velocita = -1.6f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = true;
                break;
            case 115:
                velocita = 1.8f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare =60;
                inversioneSuLancio = true;
                break;
            case 116:
                velocita = -2f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = true;
                break;
            case 117:

                velocita = 2.2f;
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = true;
                break;
            // Index 118 adds an Expo-eased looping timeline on vel1 between 2 and 0.6, with 2 s
            // pauses, on top of the reversal.
            case 118:
                numElementiAgganciatiInizio = 1;
                elementiInSequenza = 4;
                numColoriDiversi = 6;
                numElementiDaLanciare = 60;
                inversioneSuLancio = true;
                Timeline.createSequence().beginSequence()
                        .push(Tween.to(vel1, 1, 2f)
                                      .target(2f).ease(Expo.INOUT)).pushPause(2f)
                        .push(Tween.to(vel1, 1, 2f).target(0.6f)
                                      .ease(Expo.INOUT)).pushPause(2f).end()
                        .repeat(-1, 0)
                        .start(manager);
                break;
            // Index 119, the last level: 12 candies in 5 colours, runs of 4 and 14 shots; reversal
            // and speed list are both set, so only the reversal acts on landings.
            case 119:
                numElementiAgganciatiInizio = 12;
                elementiInSequenza = 4;
                numColoriDiversi = 5;
                numElementiDaLanciare = 14;
                inversioneSuLancio = true;
                cambioVelocitaInSequenza = true;
                velocitaInSequenza = new float[]{2.5f, -2, 2, -2.5f};
                break;
            // Any other index leaves every setting of the previous level in place.
            default:
                break;
        }
        // Power-up chance is 1 in 2·shots + 1: 10 shots give 1 in 21 for each new candy, 60 shots
        // give 1 in 121.
        probabilitaPowerUp = numElementiDaLanciare * 2;
        // Seeds vel1, which render reads every frame; for cases without velocita this is the
        // field's current value.
        vel1.setVelocita(velocita);

    }

    /**
     * Scores the finished level from 1 to 3 stars from the ring size left and the number of groups
     * removed. In most cases a ring smaller than a set size gives 3 stars; otherwise more groups
     * than a high mark give 3, more than a low mark give 2, and the rest 1. Indices outside 0..119
     * leave numStelle unchanged.
     */
    private void calcolaNumStelle() {
        switch (numLivello) {
            // Index 0: an empty ring gives 3; otherwise 4 or more groups give 3, 2 or 3 groups
            // give 2, and 0 or 1 give 1.
            case 0:
                if (elementi.size() == 0) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 1) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 1: fewer than 2 candies left gives 3; otherwise 7 or more groups give 3, 5 or
            // 6 give 2, and up to 4 give 1.
            case 1:
                if (elementi.size() < 2) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 2: fewer than 3 left gives 3; otherwise 9 or more groups give 3, 7 or 8 give
            // 2.
            case 2:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 3:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 4: fewer than 4 left gives 3; otherwise 15 or more groups give 3, 13 or 14
            // give 2, up to 12 give 1.
            case 4:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 14) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 12) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 5 uses the same marks as index 0: an empty ring, or 4 or more groups, gives 3.
            case 5:
                if (elementi.size() == 0) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 1) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 6:
                if (elementi.size() < 2) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 7:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 8:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 9:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 14) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 12) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 10: fewer than 4 left gives 3; otherwise 4 or more groups give 3, exactly 3
            // gives 2, and 0 to 2 give 1.
            case 10:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 2) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 11:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 2) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 12:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 13:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 14: fewer than 6 left gives 3; otherwise 8 or more groups give 3, 6 or 7 give
            // 2.
            case 14:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 7) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 15:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 2) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 16:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 2) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 17:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 18: fewer than 7 left gives 3; otherwise 6 or more groups give 3, 4 or 5 give
            // 2.
            case 18:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 5) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 19:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 7) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 20: fewer than 5 left gives 3; otherwise 4 or more groups give 3, exactly 3
            // gives 2.
            case 20:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 2) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 21:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 2) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 22:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 23:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 24:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 7) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 25: only an empty ring gives 3 on size alone; otherwise 12 or more groups give
            // 3, 10 or 11 give 2.
            case 25:
                if (elementi.size() < 1) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 9) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 26:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 13) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 11) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 27:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 14) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 12) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 28:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 15) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 13) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 29: fewer than 5 left gives 3; otherwise 18 or more groups give 3, 16 or 17
            // give 2.
            case 29:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 17) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 15) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 30: fewer than 7 left gives 3; otherwise 6 or more groups give 3, 4 or 5 give
            // 2.
            case 30:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 5) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 31:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 32:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 33:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 34:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 7) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 35: fewer than 3 left gives 3; otherwise 11 or more groups give 3, 9 or 10
            // give 2; index 40 repeats these marks.
            case 35:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 36:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 37:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 38:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 39:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 9) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 40:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 41:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 42:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 43:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 44:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 9) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 45 to 48 share marks: fewer than 3 left gives 3; otherwise 10 or more groups
            // give 3, 8 or 9 give 2.
            case 45:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 46:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 47:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 48:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 49: fewer than 7 left gives 3; otherwise 11 or more groups give 3, exactly 10
            // gives 2.
            case 49:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 9) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 50:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 51:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 52:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 53:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 54: fewer than 7 left gives 3; otherwise 11 or more groups give 3, exactly 10
            // gives 2.
            case 54:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 10) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 9) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 55: fewer than 5 left gives 3; otherwise 13 or more groups give 3, 11 or 12
            // give 2; 56 and 57 need fewer than 6 left.
            case 55:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 12) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 56:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 12) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 57:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 12) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 58 and 59: fewer than 3 left gives 3; otherwise 12 or more groups give 3,
            // exactly 11 gives 2.
            case 58:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 59:

                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;

            // Index 60: fewer than 3 left gives 3; otherwise 10 or more groups give 3, 8 or 9 give
            // 2.
            case 60:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 61:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 62:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;

            case 63:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 64 and 65: fewer than 4 left gives 3; otherwise 12 or more groups give 3,
            // exactly 11 gives 2.
            case 64:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 65:
                if (elementi.size() < 4) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 66:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 67:
                if (elementi.size() < 7) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 68 and 69: fewer than 9 left gives 3; otherwise 10 or more groups give 3,
            // exactly 9 gives 2.
            case 68:

                if (elementi.size() < 9) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 69:
                if (elementi.size() < 9) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 9) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 8) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 70 and 71: fewer than 3 left gives 3; otherwise 6 or more groups give 3,
            // exactly 5 gives 2.
            case 70:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 5) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 71:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 5) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 72: fewer than 3 left gives 3; otherwise 8 or more groups give 3, exactly 7
            // gives 2.
            case 72:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 7) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 73:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 74:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 75:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 5) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 76:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 5) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 4) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 77:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 7) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 6) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 78:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 79:
                if (elementi.size() < 3) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 8) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 7) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 80 to 84 have no 2-star outcome: under 14 candies left, or any group
            // removed, gives 3; 14 or more with no group gives 1. Example: 14 starting candies
            // plus 8 shots with no removal leave 22 candies and 1 star.
            case 80:
                if (elementi.size() < 14) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 0) {
                        numStelle = 3;
                    } else {
                        numStelle = 1;
                    }
                }
                break;
            case 81:

                if (elementi.size() < 14) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 0) {
                        numStelle = 3;
                    } else {
                        numStelle = 1;
                    }
                }
                break;
            case 82:
                if (elementi.size() < 14) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 0) {
                        numStelle = 3;
                    } else {
                        numStelle = 1;
                    }
                }
                break;
            case 83:
                if (elementi.size() < 14) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 0) {
                        numStelle = 3;
                    } else {
                        numStelle = 1;
                    }
                }
                break;
            case 84:
                if (elementi.size() < 14) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 0) {
                        numStelle = 3;
                    } else {
                        numStelle = 1;
                    }
                }
                break;
            // Index 85: fewer than 6 left gives 3; otherwise 12 or more groups give 3, exactly 11
            // gives 2.
            case 85:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 11) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 10) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }

                break;
            // Indices 86 to 95 share marks: fewer than 6 left gives 3; otherwise 7 or more groups
            // give 3, exactly 6 gives 2.
            case 86:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 87:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 88:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 89:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 90:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 91:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 92:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 93:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 94:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 95:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 96 to 106 share marks: fewer than 5 left gives 3; otherwise 5 or more groups
            // give 3, exactly 4 gives 2, and 0 to 3 give 1.
            case 96:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 97:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 98:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 99:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 100:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 101:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 102:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 103:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 104:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 105:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 106:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 4) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 3) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Index 107 asks one group less than 96 to 106: 4 or more give 3, exactly 3 gives 2.
            case 107:
                if (elementi.size() < 5) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 3) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 2) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            // Indices 108 to 119 share marks: fewer than 6 left gives 3; otherwise 7 or more
            // groups give 3, exactly 6 gives 2, and 0 to 5 give 1.
            case 108:

                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 109:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 110:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 111:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 112:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 113:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 114:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 115:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 116:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 117:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 118:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
            case 119:
                if (elementi.size() < 6) {
                    numStelle = 3;
                } else {
                    if (numeroAccoppiamenti > 6) {
                        numStelle = 3;
                    } else {
                        if(numeroAccoppiamenti > 5) {
                            numStelle = 2;
                        } else {
                            numStelle = 1;
                        }
                    }
                }
                break;
        }
    }
}
