package com.galnovan.game.play;

import com.badlogic.gdx.utils.Timer;

/**
 * Ends the duck that startSquat started: the car stands up and runs on.
 */
class SquatEndTask extends Timer.Task {
	final PlayScreen screen;

	SquatEndTask(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		// squatting stays true from startSquat until this task runs.
		screen.squatting = false;
		screen.playStandAnimation(-1, 1.0f, 0.1f);
	}
}
