package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Shows the options panel over the pause menu, building it once lazily from the game stage and
 * reusing it on later clicks.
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
		// The group is cached on the screen, so buildOptions runs at most once per PlayScreen.
		if (screen.optionsGroup == null) {
			screen.optionsGroup = screen.game.gameScreen.gameStage
					.buildOptions();
		}
		screen.stage.addActor(screen.optionsGroup);
		screen.game.getPlatform().showBanner();
		screen.introFlag = false;
		super.clicked(event, x, y);
	}
}
