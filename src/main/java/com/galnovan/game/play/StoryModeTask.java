package com.galnovan.game.play;

import com.badlogic.gdx.utils.Timer;
import com.galnovan.game.CarFactory;

/**
 * Story mode's time limit: when it is up the run stops as onCarCrash stops a run that ends.
 */
class StoryModeTask extends Timer.Task {
	final PlayScreen screen;

	StoryModeTask(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		screen.crashed = true;
		// The camera stops following, the car stops with its actions dropped, and touch comes back
		// after 0.7 s.
		screen.camera.followTransform = null;
		CarFactory.setVelocity(screen.playerCar, CarFactory.getVelocity(screen.playerCar).setZero());
		screen.playerCar.clearActions();
		Timer.schedule(new EnableTouchTask(screen), .7f);
	}
}
