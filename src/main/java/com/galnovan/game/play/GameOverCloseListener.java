package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Game over close button: ends the run and shows the score panel in place of the game over panel.
 */
class GameOverCloseListener extends ClickListener {
	final PlayScreen screen;

	GameOverCloseListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Hidden first, so the score panel does not show over the game over panel.
		screen.gameOverPanel.setVisible(false);
		screen.showScorePanel();
		super.clicked(event, x, y);
	}
}
