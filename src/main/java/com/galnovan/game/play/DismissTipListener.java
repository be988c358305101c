package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Swaps the rotate result image for the rotate intro image on the first touch, whatever actor it
 * is attached to.
 */
class DismissTipListener extends ActorGestureListener {
	final PlayScreen screen;

	DismissTipListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void touchDown(InputEvent arg0, float arg1, float arg2, int arg3,
			int arg4) {
		super.touchDown(arg0, arg1, arg2, arg3, arg4);
		screen.rotateResultImage.remove();
		screen.stage.addActor(screen.rotateIntroImage);

	}
}
