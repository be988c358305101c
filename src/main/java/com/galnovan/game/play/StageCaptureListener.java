package com.galnovan.game.play;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * BACK opens the pause menu as pausing the app does, so only while the run is going; seen in the
 * capture phase, before any other listener.
 */
class StageCaptureListener extends InputListener {
	final PlayScreen screen;

	StageCaptureListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		if (keycode != Keys.BACK) {
			// Other keys return false, so they go on to StageKeyListener and the rest.
			return false;
		}
		screen.pause();
		// true stops BACK here, so no other listener sees it.
		return true;
	}
}
