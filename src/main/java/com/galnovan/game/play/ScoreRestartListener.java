package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Score panel "restart": hides the banner the panel showed and starts the level again.
 */
class ScoreRestartListener extends ClickListener {
	final PlayScreen screen;

	ScoreRestartListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The banner shown with the score panel goes before the level restarts under it.
		screen.game.getPlatform().hideBanner();
		screen.restartGame();
		super.clicked(event, x, y);
	}
}
