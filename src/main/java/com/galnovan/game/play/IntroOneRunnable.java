package com.galnovan.game.play;

/**
 * Intro countdown: the 1 takes the place of the 2.
 */
class IntroOneRunnable implements Runnable {
	final PlayScreen screen;

	IntroOneRunnable(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		// Each step swaps the last digit out, so one digit shows at once.
		screen.count2Image.remove();
		screen.stage.addActor(screen.count1Image);
	}
}
