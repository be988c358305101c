package com.galnovan.game.play;

/**
 * Start of the intro countdown: holds the track until the go step.
 */
class IntroStartRunnable implements Runnable {
	final PlayScreen screen;

	IntroStartRunnable(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		// The track stays held until IntroGoRunnable sets paused back to false.
		screen.track.paused = true;
	}
}
