package com.galnovan.game.play;

/**
 * Intro countdown: the 2 takes the place of the 3.
 */
class IntroTwoRunnable implements Runnable {
	final PlayScreen screen;

	IntroTwoRunnable(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		// The 3 goes first, so only one digit is on the stage at a time.
		screen.count3Image.remove();
		screen.stage.addActor(screen.count2Image);
	}
}
