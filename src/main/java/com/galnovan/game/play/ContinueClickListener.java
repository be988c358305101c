package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Resumes play from the pause overlay; the intro only starts if it is not already running.
 */
class ContinueClickListener extends ClickListener {
	final PlayScreen screen;

	ContinueClickListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

		screen.game.getPlatform().hideBanner();
		screen.pauseGroup.remove();
		if (!screen.introRunning) {
			screen.startIntro();
		}
		// Flags are reset after the intro check so the next frame restarts timing from a clean
		// state.
		screen.firstFrame = true;
		screen.startFlag = false;
		super.clicked(event, x, y);
	}
}
