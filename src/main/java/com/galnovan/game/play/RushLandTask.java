package com.galnovan.game.play;

import com.badlogic.gdx.utils.Timer;

/**
 * Runs when the landing after a ramp is over. After a clean landing the car runs on (the rush
 * that the landing started ends with RushEndTask); after a crash landing the invincibility of the
 * flight ends.
 */
class RushLandTask extends Timer.Task {
	final PlayScreen screen;

	RushLandTask(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		// After a crash only the flight flags are cleared; the car is not stood up.
		if (screen.crashed) {
			PlayScreen.rushBonus = false;
			PlayScreen.boostActive = false;
		} else {
			screen.playStandAnimation(-1, 1.0f, 0.0f);
		}
	}
}
