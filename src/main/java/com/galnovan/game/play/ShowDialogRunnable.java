package com.galnovan.game.play;

import engine.BaseScreen;

/**
 * Deferred call to collectMoney for the given coin, for use where a Runnable is expected.
 */
class ShowDialogRunnable implements Runnable {
	final PlayScreen screen;
	final BaseScreen target;

	ShowDialogRunnable(PlayScreen playScreen, BaseScreen car) {
		screen = playScreen;
		target = car;
	}

	@Override
	public void run() {
		screen.collectMoney(target);
	}
}
