/*
 * Builds the level selection screen. show() works out how far the player has got from the size of
 * the completed-level star list and lays out pages of 15 level buttons in a PagedScrollPane. It
 * also adds back-key handling and two arrow images that page the scroll. Each button from
 * getLevelButton shows either a numbered square with up to three stars or a padlock, and clickable
 * ones open MainGameScreen with a zero-based level index after a short animation. Every animation
 * runs on the inherited tween manager, which render() advances each frame before acting and
 * drawing the stage. show() must set ultimoLivello before building buttons, because getLevelButton
 * reads it.
 */
package aa.game.best.action.arrow.screens;

import aa.game.best.action.arrow.MyGdxGame;
import aa.game.best.action.arrow.common.Common;
import aa.game.best.action.arrow.common.Costanti;
import aa.game.best.action.arrow.common.FontManager;
import aa.game.best.action.arrow.common.PagedScrollPane;
import aa.game.best.action.arrow.common.SuoniSingleton;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Linear;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

public class SelectionScreen extends GameScreen {

    /**
     * Lazily created instance returned by getInstance; the constructor is public too, so other
     * instances can still be made directly.
     */
    private static SelectionScreen istanza;
    private Table container;
    private Skin skin;
    Image back;
    PagedScrollPane scroll;

    int numPagine;

    Image frecciasx;
    Image frecciadx;
    /**
     * Index of the first level not yet completed: the completed count, capped at 119 and forced to
     * 119 in DEBUG. getLevelButton uses it to decide which buttons take clicks and which one
     * pulses.
     */
    int ultimoLivello=0;

    public SelectionScreen() {
        init();
    }

    public static SelectionScreen getInstance(){
        if (istanza==null) {
            istanza=new SelectionScreen();
        }
        return istanza;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void show() {

        back = new Image(MyGdxGame.istanza.assets.get("data/selezione1.jpg", Texture.class));
        back.setPosition(0, 800 - back.getHeight());
        stage.addActor(back);

        // We will use the default libgdx skin; the one of the previous visit is freed first
        Common.dispose(skin);
        skin = new Skin(Gdx.files.internal("data/uiskin.json"));
        skin.add("top", skin.newDrawable("default-round", Color.CYAN), Drawable.class);
        skin.add("star-filled", skin.newDrawable("white", Color.YELLOW), Drawable.class);
        skin.add("star-unfilled", skin.newDrawable("white", Color.GRAY), Drawable.class);


        // And add a table for layout
        container = new Table();
        stage.addActor(container);
        container.setFillParent(true);

        scroll = new PagedScrollPane();
        scroll.setFlingTime(0.1f);
        scroll.setPageSpacing(25);

        int c=1;

        // The number of completed levels is taken as the size of the star list; with the cap of
        // 119 the highest reachable level is 120.
        ultimoLivello=Common.getLivelliCompletati().getNumeroStelle().size();
        if (Costanti.DEBUG) {
            ultimoLivello=119;
        }
        if (ultimoLivello>119) {
            ultimoLivello=119;
        }

        // Pages needed to show the first uncompleted level at 15 per page: 20 completed gives
        // 20/15+1 = 2 pages, and the cap of 119 gives 8 pages, 120 buttons.
        numPagine=(ultimoLivello/15)+1;

        // Jump to the last unlocked page shortly after showing
        Timer timer=new Timer();
        // With a 0.5 s delay and a repeat count of 0, the task runs once, half a second after
        // show.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                scroll.scrollTo(numPagine-1);
            }
        }, 0.5f, 0.05f, 0);

        // c carries on across pages, so page l holds levels 15*l+1 to 15*l+15, filled row by row
        // with three buttons per row.
        for(int l=0; l<numPagine; l++) {
            Table levels = new Table().pad(80, 10, 80, 10);
            levels.defaults().pad(20, 40, 20, 40);

            for(int y = 0; y < 5; y++) {
                levels.row();

                for(int x = 0; x < 3; x++) {
                    levels.add(getLevelButton(c++)).expand().fill();
                }
            }

            scroll.addPage(levels);
        }
        container.add(scroll).expand().fill();

        // The processor already installed stays first in the multiplexer and the back-key handler
        // comes after it; keyUp returns false, so the key is never reported as handled.
        InputMultiplexer inputMultiplexer = new InputMultiplexer(Gdx.input.getInputProcessor());

        // And add your own processor
        inputMultiplexer.addProcessor(new InputProcessor() {
            public boolean keyDown(int keycode) { return false; }
            public boolean keyTyped(char character) { return false; }

            public boolean keyUp(int keycode) {
                // The back key returns to the menu, running its init before the switch.
                if(keycode == Input.Keys.BACK) {
                    final MenuScreen s = MenuScreen.getInstance();
                    s.init();
                    MyGdxGame.istanza.setScreen(s);
                }
                return false;
            }

            public boolean touchDown(int screenX, int screenY, int pointer, int button) { return false; }
            public boolean touchUp(int screenX, int screenY, int pointer, int button) { return false; }
            public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }
            public boolean mouseMoved(int screenX, int screenY) { return false; }
            public boolean scrolled(float amountX, float amountY) { return false; }
        });

        Gdx.input.setInputProcessor(inputMultiplexer);

        frecciasx=new Image(MyGdxGame.istanza.assets.get("data/frecciasx.png", Texture.class));
        frecciasx.setPosition(81, 724);

        Common.centraOrigine(frecciasx);
        stage.addActor(frecciasx);
        frecciasx.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SuoniSingleton.getInstance().playClick2();
                // Animates the arrow through tween type 3 toward 0.85 and back to 1, 0.2 s each
                // way. The callback fires when the sequence completes, so the pane moves one page
                // back from its current page index only after the bounce.
                Timeline.createSequence()
                        .beginSequence()
                        .push(Tween.to(frecciasx, 3 , .2f).target(0.85f, 0.85f).ease(Linear.INOUT))
                        .push(Tween.to(frecciasx, 3 , .2f).target(1.0f, 1.0f ).ease(Linear.INOUT))
                        .end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                scroll.scrollTo(scroll.numPagina-1);
                            }
                        })
                        .start(manager);
            }
        });

        frecciadx=new Image(MyGdxGame.istanza.assets.get("data/frecciadx.png", Texture.class));
        frecciadx.setPosition(335, 724);

        Common.centraOrigine(frecciadx);
        stage.addActor(frecciadx);
        frecciadx.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SuoniSingleton.getInstance().playClick2();
                // Same bounce as the left arrow, but the completion callback moves one page
                // forward.
                Timeline.createSequence()
                        .beginSequence()
                        .push(Tween.to(frecciadx, 3 , .2f).target(0.85f, 0.85f).ease(Linear.INOUT))
                        .push(Tween.to(frecciadx, 3 , .2f).target(1.0f, 1.0f ).ease(Linear.INOUT))
                        .end()
                        .setCallback(new TweenCallback() {
                            @Override
                            public void onEvent(int type, BaseTween<?> source) {
                                scroll.scrollTo(scroll.numPagina+1);
                            }
                        })
                        .start(manager);
            }
        });

        MyGdxGame.track("SELECTION");
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (manager!=null) {
            manager.update(Gdx.graphics.getDeltaTime());
        }
        camera.update();
        // Caps the step at 1/30 s so a long frame does not make stage actions jump ahead.
        stage.act(Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f));
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
        // Frees the stage and the skin created in the latest show().
        stage.dispose();
        skin.dispose();
    }

    public boolean needsGL20() {
        return false;
    }

    /**
     * Builds the button for a 1-based level. It is shown unlocked when the level is at most the
     * completed count plus one and at most 120. For example, with 4 completed, levels 1 to 5 show
     * a number and level 6 onward shows a padlock.
     */
    public Button getLevelButton(int level) {
        final Button  button=new Button(skin);
        Button.ButtonStyle style=button.getStyle();

        // Clears the up and down drawables taken from the skin style so only the stacked image and
        // label are drawn.
        style.down=null;
        style.up=null;

        Label levelLabel;
        Image im;

        if((level-2)<Common.getLivelliCompletati().getNumeroStelle().size() && level<=120) {
            levelLabel = new Label(Integer.toString(level), new Label.LabelStyle(FontManager.getInstance().getLob46White(), Color.WHITE));
            im = new Image(MyGdxGame.istanza.assets.get("data/quadrato.png", Texture.class));
        } else {
            levelLabel = new Label("", new Label.LabelStyle(FontManager.getInstance().getLob46White(), Color.BLUE));
            im = new Image(MyGdxGame.istanza.assets.get("data/lucchetto.png", Texture.class));
        }


        // centered
        levelLabel.setAlignment(Align.center);

        button.stack(im, levelLabel).width(80).height(80);

        int stars = 0;

        // Stars come from the star list at index level-1. A level with no entry, such as the next
        // one to play, keeps 0 and shows three empty stars.
        if(Common.getLivelliCompletati().getNumeroStelle().size() > level-1) {
            stars = Common.getLivelliCompletati().getNumeroStelle().get(level-1);
        }

        // Uses the same unlocked test as the label, so locked levels get no star row.
        if(Common.getLivelliCompletati().getNumeroStelle().size() > (level-2) && level<=120) {
            final Table starTable = new Table();

            starTable.defaults().pad(0);

            // A negative entry leaves the star row empty, but the empty table is still added below
            // the label.
            if(stars >= 0) {

                for(int star = 0; star < 3; star++) {
                    if(stars > star) {
                        starTable.add(new Image(MyGdxGame.istanza.assets.get("data/stellaPiena.png", Texture.class))).width(30).height(30);
                    } else {
                        starTable.add(new Image(MyGdxGame.istanza.assets.get("data/stellaVuota.png", Texture.class))).width(30).height(30);
                    }
                }
            }
            button.row();
            button.add(starTable).height(-50);
        }

        // The name carries the level number to the click listener, which parses it back.
        button.setName(Integer.toString(level));

        Common.centraOrigine(im);

        // This matches the unlocked test above, since ultimoLivello is the completed count. In
        // DEBUG it is 119, so all 120 buttons take clicks, even those shown locked.
        if (level-1<=ultimoLivello) {
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    SuoniSingleton.getInstance().playWarp();
                    // Read at click time from the actor the listener is attached to, that is, this
                    // button.
                    final String numero=event.getListenerActor().getName();
                    Timeline.createSequence()
                    .beginSequence()
                    .push(Tween.to(im, 3 , .2f).target(0.85f, 0.85f).ease(Linear.INOUT))
                    .push(Tween.to(im, 3 , .2f).target(1.0f, 1.0f ).ease(Linear.INOUT))
                    .end()
                    .setCallback(new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> source) {
                            int numLivello = Integer.parseInt(numero);
                            SuoniSingleton.getInstance().musicaBassa(manager);
                            MainGameScreen s = MainGameScreen.getInstance();
                            // MainGameScreen takes a zero-based index, so level 5 becomes 4; init
                            // runs before setScreen so the screen is prepared for that level.
                            s.numLivello = numLivello - 1;
                            s.init();
                            MyGdxGame.istanza.setScreen(s);
                        }
                    })
                    .start(manager);

                }


            });
        }

        // Pulse the current (last unlocked) level
        if (level-1==ultimoLivello) {
            // Runs tween types 6 and 3 on the image together for 0.5 s and repeats them back and
            // forth forever (-1) with no delay. Only the button whose level-1 equals ultimoLivello
            // gets this, e.g. level 5 after 4 completions.
            Timeline.createSequence()
                    .beginParallel()
                    .push(Tween.to(im, 6, 0.5f).target(255, 0, 127).ease(Linear.INOUT))
                    .push(Tween.to(im, 3, 0.5f).waypoint(1.2f, 0.8f).target(1, 1).ease(Linear.INOUT))
                    .end()
                    .repeatYoyo(-1, 0)
                    .start(manager);
        }


        return button;
    }
}
