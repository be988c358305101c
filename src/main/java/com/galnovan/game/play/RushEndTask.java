package com.galnovan.game.play;

import com.badlogic.gdx.utils.Timer;
import com.galnovan.game.CarGame;

/**
 * Ends the rush that startRushTimer started: its effect and bars go, the speed limit and the
 * invincibility are back to normal and the car runs on.
 */
class RushEndTask extends Timer.Task {
	final PlayScreen screen;

	RushEndTask(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		screen.suduEffect.remove();
		screen.resetRushBars();
		PlayScreen.rushBonus = false;
		PlayScreen.boostActive = false;
		// 1500 is the normal limit the rush raised.
		CarGame.maxSpeed = 1500;
		screen.playStandAnimation(-1, 1.0f, 0.1f);
	}
}
