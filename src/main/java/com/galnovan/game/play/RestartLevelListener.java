package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Restarts the current level by creating a fresh PlayScreen with the same level index instead of
 * resetting this one.
 */
class RestartLevelListener extends ClickListener {
	final PlayScreen screen;

	RestartLevelListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

		screen.game.getPlatform().hideBanner();
		screen.game.runMusic.stop();
		screen.pauseGroup.remove();
		PlayScreen restarted = new PlayScreen(screen.game,
				screen.levelIndex);
		screen.game.showScreen(restarted);
		// The new screen is also stored as playScreen so later lookups reach the restarted
		// instance.
		screen.game.playScreen = restarted;
		super.clicked(event, x, y);
	}
}
