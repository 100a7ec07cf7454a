/*
 * Builds and runs the game's main menu on a scene2d stage: each show() call loads textures from
 * the shared asset manager, places the background, title, a spinning wheel, drifting clouds, a
 * particle effect and five buttons, and starts looping tweens on the inherited tween manager.
 * Every button click plays a sound, runs a short tween sequence, and only performs its action in
 * the sequence's completion callback. render() advances the tween manager and then the stage each
 * frame. Hardware back handling is chained after the existing input processor through a
 * multiplexer, with a two-press rule that uses the backPressedTime and wallMostrato fields.
 */
package aa.game.best.action.arrow.screens;

import aa.game.best.action.arrow.MyGdxGame;
import aa.game.best.action.arrow.common.Common;
import aa.game.best.action.arrow.common.ParticleEffectActor;
import aa.game.best.action.arrow.common.SuoniSingleton;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Random;

public class MenuScreen extends GameScreen {

    /**
     * Fields are filled in show(), not the constructor, so they are null until the screen is first
     * shown.
     */
    Image bottonePlay;
    Image background;
    Image bottoneAchivements, bottoneLeaderboard, bottoneRate, bottoneSuoni, bottoneVibrazioni;
    TextureRegion[] suoniFrames;
    TextureRegion[] vibrazioniFrames;
    TextureRegion[] continueFrames;
    Image ruotaCaramelle;
    ParticleEffectActor particleEffectActor;
    ParticleEffect particleEffect;

    Image titolo;
    Image[] nuvole=new Image[4];

    /**
     * Cached instance returned by getInstance(); it is created on the first call and reused after
     * that.
     */
    private static MenuScreen istanza=null;


    public static MenuScreen getInstance(){

        if(istanza==null){

            istanza=new MenuScreen();
        }
        return istanza;
    }

    /**
     * init() delegates to GameScreen, which supplies the stage, manager and camera used throughout
     * this class.
     */
    public MenuScreen(){

        init();
    }

    @Override
    public void init() {

        super.init();

    }

    @Override
    public void show() {

        // Actors are drawn in the order they are added, so the background goes first and the
        // title, added last, ends up on top.
        background=new Image(MyGdxGame.istanza.assets.get("data/bg.jpg",Texture.class));
        // Aligns the image's top edge with y = 800, so a 1000-pixel-high background sits at y =
        // -200 and its lower part falls off the bottom.
        background.setPosition(0, 800-background.getHeight());

        stage.addActor(background);

        // Each button texture holds two frames side by side; splitting at half the width and
        // taking row 0 yields them, e.g. a 200x100 image gives two 100x100 regions.
        vibrazioniFrames=TextureRegion.split(MyGdxGame.istanza.assets.get("data/bottone_vibrazioni.png",Texture.class),MyGdxGame.istanza.assets.get("data/bottone_vibrazioni.png",Texture.class).getWidth()/2,MyGdxGame.istanza.assets.get("data/bottone_vibrazioni.png",Texture.class).getHeight())[0];
        suoniFrames=TextureRegion.split(MyGdxGame.istanza.assets.get("data/bottone_suoni.png",Texture.class),MyGdxGame.istanza.assets.get("data/bottone_suoni.png",Texture.class).getWidth()/2,MyGdxGame.istanza.assets.get("data/bottone_suoni.png",Texture.class).getHeight())[0];

        bottonePlay=new Image(MyGdxGame.istanza.assets.get("data/play.png",Texture.class));
        // Frame 1 shows the sound-on state and frame 0 the sound-off state; the click callback
        // below swaps between these same two indices.
        if(Common.getSoundOn())
            bottoneSuoni=new Image(new TextureRegionDrawable(suoniFrames[1]));
        else
            bottoneSuoni=new Image(new TextureRegionDrawable(suoniFrames[0]));

        bottoneLeaderboard=new Image(MyGdxGame.istanza.assets.get("data/bottone_leaderboard.png",Texture.class));

        Common.centraOrigine(bottoneLeaderboard);
        bottoneLeaderboard.setPosition(26, 75);
        stage.addActor(bottoneLeaderboard);
        bottoneLeaderboard.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {

                SuoniSingleton.getInstance().playClick2();


                // The click feedback is three 0.25 s steps on tween type 3, with targets (0,1),
                // (-1,1) and (1,1). The leaderboard action waits for the whole 0.75 s sequence to
                // finish.
                Timeline.createSequence()
                        .beginSequence()
                        .push(Tween.to(bottoneLeaderboard, 3, 0.25f ).target(0.0f,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneLeaderboard, 3, 0.25f ).target(-1,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneLeaderboard, 3, 0.25f ).target(1,1).ease(Linear.INOUT))
                        .end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                // Nothing happens when no handler is set. If the user is not
                                // signed in, the click starts a login instead of opening the
                                // leaderboard, so a second click is needed afterwards.
                                if(MyGdxGame.commentiDialogHandler!=null){
                                    if(!MyGdxGame.commentiDialogHandler.getSignedInGPGS()){
                                        MyGdxGame.commentiDialogHandler.loginGPGS();
                                    }
                                    else{
                                        MyGdxGame.commentiDialogHandler.getLeaderboardGPGS();
                                    }
                                }


                            }
                        }).start(manager);



            }
        });

        bottoneAchivements=new Image(MyGdxGame.istanza.assets.get("data/bottone_achivements.png",Texture.class));

        Common.centraOrigine(bottoneAchivements);
        bottoneAchivements.setPosition(26, 160);
        stage.addActor(bottoneAchivements);
        bottoneAchivements.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {

                SuoniSingleton.getInstance().playClick2();

                Timeline.createSequence()
                        .beginSequence()
                        .push(Tween.to(bottoneAchivements, 3, 0.25f ).target(0.0f,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneAchivements, 3, 0.25f ).target(-1,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneAchivements, 3, 0.25f ).target(1,1).ease(Linear.INOUT))
                        .end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {

                                // Same rule as the leaderboard button: the first click while
                                // signed out only logs in, and later clicks open achievements.
                                if(MyGdxGame.commentiDialogHandler!=null) {

                                    if(!MyGdxGame.commentiDialogHandler.getSignedInGPGS()){
                                        MyGdxGame.commentiDialogHandler.loginGPGS();
                                    }
                                    else{
                                        MyGdxGame.commentiDialogHandler.getAchievementsGPGS();
                                    }

                                }
                            }
                        }).start(manager);


            }
        });
        Common.centraOrigine(bottonePlay);
        Common.centraOrigine(bottoneSuoni);



        titolo=new Image(MyGdxGame.istanza.assets.get("data/titolo1.png",Texture.class));
        Common.centraOrigine(titolo);
        titolo.setPosition(0,600);

        ruotaCaramelle=new Image(MyGdxGame.istanza.assets.get("data/ruotaCaramelle.png",Texture.class));
        Common.centraOrigine(ruotaCaramelle);
        ruotaCaramelle.setPosition(20,210);
        ruotaCaramelle.setTouchable(Touchable.disabled);
        // Each 3 s cycle resets tween type 4 to 0 and then runs it linearly to 360. repeat(-1, 0)
        // loops it forever with no gap, giving a steady motion.
        Timeline.createSequence().beginSequence()
                .push(Tween.set(ruotaCaramelle,4).target(0.0f).ease(Linear.INOUT))
                .push(Tween.to(ruotaCaramelle,4,3).target(360f).ease(Linear.INOUT))
                .end().repeat(-1, 0).start(manager);



        // Each cloud image is loaded by its 1-based index, so the four clouds use nuvola1.png to
        // nuvola4.png.
        for (int i = 0; i < nuvole.length; i++) {

            nuvole[i]=new Image(MyGdxGame.istanza.assets.get("data/nuvola"+(i+1)+".png",Texture.class));
            Common.centraOrigine(nuvole[i]);

            // nextInt bounds are exclusive, so the y position is 200 to 699, the crossing time 20
            // to 49 seconds and the start delay 0 to 9 seconds. These values are drawn once per
            // show() call, so each repeat of a cloud follows the same row at the same speed.
            int posizioneY=new Random().nextInt(500)+200;
            int durata=new Random().nextInt(30)+20;
            int pausaIniziale=new Random().nextInt(10);

            nuvole[i].setTouchable(Touchable.disabled);

            // The cloud jumps to x = -200 and moves linearly to x = 600 at a fixed y. The sequence
            // repeats forever, so it restarts from the left after each pass.
            Timeline.createSequence()
                    .beginSequence()
                    .pushPause(pausaIniziale)
                    .push(Tween.set(nuvole[i],1).target(-200,posizioneY))
                    .push(Tween.to(nuvole[i],1,durata).target(600,posizioneY).ease(Linear.INOUT))
                    .end().repeat(-1,0).start(manager);

            stage.addActor(nuvole[i]);

        }

        // The effect is positioned on the ParticleEffect itself rather than on its actor. The
        // actor is not touchable, so it never captures clicks meant for the buttons behind it.
        particleEffect = MyGdxGame.istanza.assets.get("data/particle/t5.p", ParticleEffect.class);

        particleEffectActor=new ParticleEffectActor();
        particleEffectActor.setEffect(particleEffect);
        particleEffect.setPosition(250, 440);


        stage.addActor(particleEffectActor);
        particleEffectActor.setTouchable(Touchable.disabled);


        bottoneSuoni.setPosition(372,160);
        bottoneSuoni.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {

                SuoniSingleton.getInstance().playClick2();

                Timeline.createSequence()
                        .beginSequence()
                        .push(Tween.to(bottoneSuoni, 3, 0.25f ).target(0.0f,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneSuoni, 3, 0.25f ).target(-1,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneSuoni, 3, 0.25f ).target(1,1).ease(Linear.INOUT))
                        .end()
                        .setCallback(new TweenCallback() {
                            // The sound flag, the music state and the button frame are changed
                            // together. After each click they agree: sound off means music paused
                            // and frame 0, sound on means music resumed and frame 1.
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                if(Common.getSoundOn()){
                                    Common.setSound(false);
                                    SuoniSingleton.getInstance().pauseMusica();

                                    bottoneSuoni.setDrawable(new TextureRegionDrawable(suoniFrames[0]));
                                }
                                else {
                                    Common.setSound(true);
                                    SuoniSingleton.getInstance().resumeMusica();
                                    bottoneSuoni.setDrawable(new TextureRegionDrawable(suoniFrames[1]));

                                }


                            }
                        }).start(manager);


            }
        });

        stage.addActor(bottoneSuoni);


        bottoneRate=new Image(MyGdxGame.istanza.assets.get("data/bottone_rate.png",Texture.class));

        Common.centraOrigine(bottoneRate);
        bottoneRate.setPosition(372, 75);
        stage.addActor(bottoneRate);
        bottoneRate.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {



                SuoniSingleton.getInstance().playClick2();


                Timeline.createSequence()
                        .beginSequence()
                        .push(Tween.to(bottoneRate, 3, 0.25f ).target(0.0f,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneRate, 3, 0.25f ).target(-1,1).ease(Linear.INOUT))
                        .push(Tween.to(bottoneRate, 3, 0.25f ).target(1,1).ease(Linear.INOUT))
                        .end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {

                                // With no handler set, the rate button still plays its sound and
                                // animation but does nothing else.
                                if(MyGdxGame.commentiDialogHandler!=null) {

                                    MyGdxGame.commentiDialogHandler.showRate();

                                }

                            }
                        }).start(manager);



            }
        });


        // The play button sits between the left and right button columns, at x 26 and 372, and
        // above their two rows at y 75 and 160.
        bottonePlay.setPosition(122,317);
        Common.centraOrigine(bottonePlay);

        stage.addActor(ruotaCaramelle);
        stage.addActor(bottonePlay);
        stage.addActor(titolo);



        bottonePlay.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y) {

                SuoniSingleton.getInstance().playWarp();
                // The play animation uses 0.15 s steps, so the screen switch comes after 0.45 s
                // instead of the 0.75 s used by the other buttons.
                Timeline.createSequence()
                        .beginSequence()
                        .push(Tween.to(bottonePlay, 3, 0.15f ).target(0.0f,1).ease(Linear.INOUT))
                        .push(Tween.to(bottonePlay, 3, 0.15f ).target(-1,1).ease(Linear.INOUT))
                        .push(Tween.to(bottonePlay, 3, 0.15f ).target(1,1).ease(Linear.INOUT))
                        .end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {

                                // The selection screen is re-initialised before it is set, so it
                                // is re-prepared each time play is clicked.
                                SelectionScreen screen=SelectionScreen.getInstance();
                                screen.init();
                                MyGdxGame.istanza.setScreen(screen);
                            }
                        }).start(manager);


            }
        });


        // One cycle grows the title through the waypoint (1.15, 0.85) back to (1, 1) over 1.75 s
        // with Cubic.OUT easing, then holds for 2 s, so it repeats every 3.75 s.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(titolo, 3, 1.75f).waypoint(1.15f,0.85f).target(1f,1f).ease(Cubic.OUT))
                .pushPause(2f)
                .end().repeat(-1,0).start(manager);

        // The same pulse as the title, with a smaller (1.05, 0.95) waypoint and no pause, so the
        // play button pulses every 1.75 s.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(bottonePlay, 3, 1.75f).waypoint(1.05f,0.95f).target(1f,1f).ease(Cubic.OUT))
                .end().repeat(-1,0).start(manager);

        // repeatYoyo plays the -2 then 2 steps forward and then in reverse, so the sound button
        // rocks back and forth without jumping.
        Timeline.createSequence().beginSequence()
                .push(Tween.to(bottoneSuoni, 4,  0.75f).target(-2).ease(Linear.INOUT))
                .push(Tween.to(bottoneSuoni, 4,  0.75f).target(2).ease(Linear.INOUT))
                .end().repeatYoyo(-1,0).start(manager);

        Timeline.createSequence().beginSequence()
                .push(Tween.to(bottoneVibrazioni, 4,  0.75f).target(-2).ease(Linear.INOUT))
                .push(Tween.to(bottoneVibrazioni, 4,  0.75f).target(2).ease(Linear.INOUT))
                .end().repeatYoyo(-1,0).start(manager);



        // Music is started each time the menu is shown.
        SuoniSingleton.getInstance().suonaMusica();
        SuoniSingleton.getInstance().musicaAlta(manager);

        // The processor that was active before stays first in the chain. A multiplexer stops at
        // the first processor that returns true, so this handler only sees events the earlier one
        // leaves unhandled.
        InputMultiplexer inputMultiplexer=new InputMultiplexer(Gdx.input.getInputProcessor());
        inputMultiplexer.addProcessor(new InputProcessor() {
            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                // BACK or BACKSPACE: a second press within two seconds quits
                if(keycode==Input.Keys.BACK||keycode==Input.Keys.BACKSPACE){

                    // backPressedTime starts at 0, so the first press always fails this test and
                    // only arms the timer. For example, presses at 10000 ms and 11500 ms differ by
                    // 1500 and quit. A second press at 12500 ms differs by 2500, so it just
                    // re-arms the timer.
                    if(System.currentTimeMillis()-backPressedTime<2000){

                        // The wall is shown at most once, on the first confirmed quit while a
                        // handler exists. Any later confirmed quit, or one with no handler, takes
                        // the System.exit path.
                        if(MyGdxGame.commentiDialogHandler!=null&&!wallMostrato){
                            wallMostrato=true;
                            MyGdxGame.commentiDialogHandler.showWall();
                            Gdx.app.exit();
                        }
                        else{
                            System.exit(0);
                            Gdx.app.exit();
                        }
                    }

                    else{

                        backPressedTime=System.currentTimeMillis();
                        if(MyGdxGame.commentiDialogHandler!=null)
                            MyGdxGame.commentiDialogHandler.showToast("Press again to quit");

                    }
                }
                // The handler always returns false, so the back key is never marked as consumed.
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean keyDown(int keycode) {
                return false;
            }
        });
        Gdx.input.setInputProcessor(inputMultiplexer);

        MyGdxGame.track("MENU");
    }

    /**
     * These fields are the back-key state shared with the handler in show(). They hold the time of
     * the last unconfirmed press and whether the wall has already been shown.
     */
    long backPressedTime=0;
    boolean wallMostrato=false;


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);



        // Tweens advance by the full frame time, but stage actors are capped at 1/30 s per frame.
        // After a 0.1 s stall, tweens move 0.1 s while actor actions move only about 0.033 s.
        if(manager!=null)
            manager.update(Gdx.graphics.getDeltaTime());

        camera.update();
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));

        stage.draw();



    }

    @Override
    public void resize(int width, int height) {

        // The false argument leaves the camera where it is instead of re-centring it on the new
        // viewport size.
        stage.getViewport().update(width, height,false);


    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
