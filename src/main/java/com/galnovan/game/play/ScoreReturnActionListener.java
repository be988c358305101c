package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Score panel "mainMenu": like ReturnToMenuListener, but the run's music was already stopped when
 * the panel opened.
 */
class ScoreReturnActionListener extends ClickListener {
	final PlayScreen screen;

	ScoreReturnActionListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The menu music starts here, since the run's music is already stopped.
		CarGame.playMusic(screen.game.bgm);
		screen.scoreGroup.remove();
		screen.game.showScreen(screen.game.gameScreen);
		// The menu and HUD groups are added to the menu stage after the switch, so they show on
		// top of it.
		screen.game.gameScreen.gameStage
				.addActor(screen.game.gameScreen.gameStage.menuGroup);
		screen.game.gameScreen.gameStage
				.addActor(screen.game.gameScreen.gameStage.hudGroup);
		super.clicked(event, x, y);
	}
}
