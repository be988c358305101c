package com.galnovan.game.play;

import com.badlogic.gdx.utils.Timer;

/**
 * Ends the invincibility that startCountdown gives a saved run.
 */
class CountdownEndTask extends Timer.Task {
	final PlayScreen screen;

	CountdownEndTask(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		// The flag is static, so this ends the boost for whichever PlayScreen is running.
		PlayScreen.boostActive = false;
	}
}
