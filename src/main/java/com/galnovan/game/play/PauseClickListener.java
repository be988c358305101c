package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Shows the game over group, building it once lazily from the game stage and reusing it on later
 * clicks.
 */
class PauseClickListener extends ClickListener {
	final PlayScreen screen;

	PauseClickListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.game.getPlatform().hideBanner();
		screen.game.runMusic.stop();
		CarGame.playMusic(screen.game.bgm);
		// The group is cached on the screen, so buildGameOver runs at most once per PlayScreen.
		if (screen.gameOverGroup == null) {
			screen.gameOverGroup = screen.game.gameScreen.gameStage
					.buildGameOver();
		}
		screen.stage.addActor(screen.gameOverGroup);
		screen.game.getPlatform().showBanner();
		screen.introFlag = false;
		super.clicked(event, x, y);
	}
}
