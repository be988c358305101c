package com.galnovan.game.play;

import com.badlogic.gdx.utils.Timer;

import engine.BaseScreen;

/**
 * Releases a car that render brakes for being too close to the car ahead: it leaves
 * collidedCars, so it is no longer braked.
 */
class CollidedCarTask extends Timer.Task {
	final PlayScreen screen;
	final BaseScreen car;

	CollidedCarTask(PlayScreen playScreen, BaseScreen baseScreen) {
		screen = playScreen;
		car = baseScreen;
	}

	@Override
	public void run() {
		// Removes by identity; a car already gone is left alone.
		screen.collidedCars.removeValue(car, true);
	}
}
