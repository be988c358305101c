/*
 * While the left button is held, the play screen's steerMode is LEFT; releasing it sets NORMAL.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * On-screen left steer button: the car steers left while it is held.
 */
class ButtonMenuLeftListener extends InputListener {
	final PlayScreen screen;

	ButtonMenuLeftListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		screen.steerMode = PlayScreen.SteerMode.LEFT;
		// Returning true claims the touch, so scene2d sends the matching touchUp here; otherwise
		// steerMode would stay LEFT.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		screen.steerMode = PlayScreen.SteerMode.NORMAL;
	}
}
