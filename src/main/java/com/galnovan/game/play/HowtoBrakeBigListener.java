package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galnovan.game.CarGame;

/**
 * Closes the big brake hint on touch and records in preferences that it is not to show again.
 */
class HowtoBrakeBigListener extends ActorGestureListener {
	final PlayScreen screen;
	final Image image;

	HowtoBrakeBigListener(PlayScreen playScreen, Image img) {
		screen = playScreen;
		image = img;
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// Passes the touch on first, so gesture tracking still sees it.
		super.touchDown(event, x, y, pointer, button);
		image.remove();
		CarGame.prefs.putBoolean("howtoBig", false);
		// Flushed at once so the hint stays hidden after a restart.
		CarGame.prefs.flush();
	}
}
