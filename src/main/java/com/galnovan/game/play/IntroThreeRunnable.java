/*
 * Countdown step that adds the 3 image to the stage, where it stays until IntroTwoRunnable removes
 * it.
 */
package com.galnovan.game.play;

/**
 * Intro countdown: shows the 3.
 */
class IntroThreeRunnable implements Runnable {
	final PlayScreen screen;

	IntroThreeRunnable(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		screen.stage.addActor(screen.count3Image);
	}
}
