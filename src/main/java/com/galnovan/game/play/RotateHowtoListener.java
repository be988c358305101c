package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * First rotate hint of the tutorial: on touch it gives way to the rotate result image and lets
 * the track run on.
 */
class RotateHowtoListener extends ActorGestureListener {
	final PlayScreen screen;

	RotateHowtoListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);
		screen.rotateHowtoImage.remove();
		// The result image shows at once, and the same touch lets the track run on.
		screen.stage.addActor(screen.rotateResultImage);
		screen.track.paused = false;
	}
}
