package com.galnovan.game.play;

import engine.BaseScreen;

/**
 * Deferred close of the given screen, usable as a Runnable callback.
 */
class DialogCloseRunnable implements Runnable {
	final PlayScreen screen;
	final BaseScreen target;

	DialogCloseRunnable(PlayScreen playScreen, BaseScreen baseScreen) {
		screen = playScreen;
		target = baseScreen;
	}

	@Override
	public void run() {
		target.release();
	}
}
