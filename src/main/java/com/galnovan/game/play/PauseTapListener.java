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
	public void tap(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
		super.tap(arg0, arg1, arg2, arg3, arg4);
		screen.showPauseMenu();
	}
}
