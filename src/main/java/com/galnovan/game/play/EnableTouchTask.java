/*
 * Timer task that turns track touch back on and then shows the game-over view.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.utils.Timer;

class EnableTouchTask extends Timer.Task {
	final PlayScreen screen;

	EnableTouchTask(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		screen.track.touchEnabled = true;
		screen.showGameOver();
	}
}
