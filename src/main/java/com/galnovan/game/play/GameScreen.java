package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.galnovan.game.CarGame;

/**
 * The main menu screen: its GameStage holds the menu, the HUD and, once opened, the map panel.
 * BACK twice within a second leaves the game.
 */
public class GameScreen implements Screen {
	public GameStage gameStage;
	public Controls controls = new Controls();
	public long backPressTime;
	public long lastBackPressTime;
	final BackKeyExitListener backKeyExitListener = new BackKeyExitListener(this);

	/** The control that has the focus; a run clears it when it starts. */
	static class Controls {
		Object focus;
	}

	public GameScreen(CarGame game) {
		// The menu is laid out in screenWidth by screenHeight units and stretched to any screen.
		gameStage = new GameStage(game, new StretchViewport(CarGame.screenWidth, CarGame.screenHeight));
		gameStage.initMenu();
	}

	public void exitGame() {
		Gdx.app.exit();
	}

	/**
	 * Takes input and the back key, and takes the wallet labels back into the HUD. Clearing the
	 * stage for the map panel drops the back key listener, so it is added again (only once).
	 */
	@Override
	public void show() {
		Gdx.input.setInputProcessor(gameStage);
		// BACK goes to the stage, where the listener decides whether to exit.
		Gdx.input.setCatchBackKey(true);
		// Stage.addListener ignores a listener already present.
		gameStage.addListener(backKeyExitListener);
		// addActor takes each shared label out of whichever panel held it.
		gameStage.hudGroup.addActor(GameStage.goldLabel);
		gameStage.hudGroup.addActor(GameStage.diamondLabel);
		gameStage.refreshStage();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gameStage.act();
		gameStage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// true centres the camera on the virtual screen.
		gameStage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
	}
}
