package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Game over "run again": stops the crashed run's sounds and starts the level anew, as
 * RestartLevelListener does.
 */
class ContinueWithoutAcheiveListener extends ClickListener {
	final PlayScreen screen;

	ContinueWithoutAcheiveListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The crashed run's music and engine sound stop before the new run shows.
		screen.game.runMusic.stop();
		screen.game.runSound.stop();
		PlayScreen restarted = new PlayScreen(screen.game, screen.levelIndex);
		screen.game.showScreen(restarted);
		// Later code that reaches the run through game.playScreen gets the new one.
		screen.game.playScreen = restarted;
		super.clicked(event, x, y);
	}
}
