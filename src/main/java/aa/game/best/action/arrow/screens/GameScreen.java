/*
 * Sets up the shared parts of a game screen. init creates a TweenManager and a 480x800 camera
 * stretched over the window. It also builds a stage drawn with a PolygonSpriteBatch, which
 * SpineActor.draw casts to, routes input to that stage and registers tween accessors for Actor,
 * VelocitaBean and OrthographicCamera. init must run before stage, manager or camera are used.
 * dispose releases the stage and the batch.
 */
package aa.game.best.action.arrow.screens;

import aa.game.best.action.arrow.common.ActorAccessor;
import aa.game.best.action.arrow.common.CameraAccessor;
import aa.game.best.action.arrow.common.Common;
import aa.game.best.action.arrow.common.RotationAccessor;
import aa.game.best.action.arrow.common.VelocitaBean;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class GameScreen implements Screen{

	public TweenManager manager;
	OrthographicCamera camera;
	public int difficolta;

	PolygonSpriteBatch polygonSpriteBatch;
	public Stage stage;
	/**
	 * viewport used for rendering the sprites
	 */

	private Viewport viewport;


	public void setDifficolta(int i) {
		this.difficolta = i;
	}

	public int getDifficolta() {
		return difficolta;
	}

	public void init( ) {

		manager = new TweenManager();

		camera = new OrthographicCamera();
		// false keeps y pointing up, with the origin at the bottom-left of the 480x800 world.
		camera.setToOrtho(false, 480, 800);

		// Stretches the 480x800 world to fill any window, ignoring aspect ratio, so world
		// coordinates are the same on every device.
		viewport = new StretchViewport(480, 800, camera);

		polygonSpriteBatch = new PolygonSpriteBatch();
		// Stage is given an external batch, so the stage does not own it; that is why dispose
		// frees the batch separately.
		stage = new Stage(viewport, polygonSpriteBatch);
		// Replaces any earlier input processor, so only this stage receives touches afterwards.
		Gdx.input.setInputProcessor(stage);

		Common.catchBack(this);

		// Tween settings and accessor registrations are global to the tween engine, so they affect
		// every screen from the first init call onward.
		Tween.setWaypointsLimit(5);
		Tween.registerAccessor(Actor.class, new ActorAccessor());
		Tween.registerAccessor(VelocitaBean.class, new RotationAccessor());
		Tween.registerAccessor(OrthographicCamera.class, new CameraAccessor());


	}

	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		Common.dispose(stage);
		Common.dispose(polygonSpriteBatch);
	}

	@Override
	public void hide() {

	}


}
