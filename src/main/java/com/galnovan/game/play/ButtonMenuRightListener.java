/*
 * While the right button is held, the play screen's steerMode is RIGHT; releasing it sets NORMAL.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/**
 * On-screen right steer button: the car steers right while it is held.
 */
class ButtonMenuRightListener extends InputListener {
	final PlayScreen screen;

	ButtonMenuRightListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		screen.steerMode = PlayScreen.SteerMode.RIGHT;
		// Returning true claims the touch, so scene2d sends the matching touchUp here; otherwise
		// steerMode would stay RIGHT.
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		screen.steerMode = PlayScreen.SteerMode.NORMAL;
	}
}
