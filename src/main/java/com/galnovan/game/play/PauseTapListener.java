package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Pause button of the play screen: a tap opens the pause menu.
 */
class PauseTapListener extends ActorGestureListener {
	final PlayScreen screen;

	PauseTapListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);
		screen.showPauseMenu();
	}
}
