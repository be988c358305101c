package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * End of the intro countdown: shows go for half a second, lets the track run, marks the intro
 * over so that a resume counts down again, and shows the pause button again.
 */
class IntroGoRunnable implements Runnable {
	final PlayScreen screen;

	IntroGoRunnable(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void run() {
		screen.count1Image.remove();
		screen.stage.addActor(screen.goImage);
		// Go removes itself after 0.5 s, so no other step has to take it down.
		screen.goImage.addAction(Actions.sequence(Actions.delay(0.5f), Actions.removeActor()));
		screen.track.paused = false;
		// Must be cleared here, so a later resume counts down again.
		screen.introRunning = false;
		screen.pauseButton.setVisible(true);
	}
}
