package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Closes the brake or speed-up hint it is attached to on touch.
 */
class HowtoBrakeListener extends ActorGestureListener {
	final PlayScreen screen;
	final Image image;

	HowtoBrakeListener(PlayScreen playScreen, Image img) {
		screen = playScreen;
		image = img;
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
		// Only the hint is removed; the track's paused state is left as it is.
		image.remove();
	}
}
