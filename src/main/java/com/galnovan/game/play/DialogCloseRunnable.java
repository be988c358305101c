package com.galnovan.game.play;

import engine.BaseScreen;

/**
 * Deferred release of the given car from its renderer, usable as a Runnable callback.
 */
class DialogCloseRunnable implements Runnable {
	final PlayScreen screen;
	final BaseScreen target;

	DialogCloseRunnable(PlayScreen playScreen, BaseScreen car) {
		screen = playScreen;
		target = car;
	}

	@Override
	public void run() {
		target.release();
	}
}
