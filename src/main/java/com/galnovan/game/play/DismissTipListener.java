/*
 * On touch down, replaces the rotate result image with the rotate intro image on the play screen's
 * stage.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class DismissTipListener extends ActorGestureListener {
	final PlayScreen screen;

	DismissTipListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchDown(event, x, y, pointer, button);
		screen.rotateResultImage.remove();
		screen.stage.addActor(screen.rotateIntroImage);

	}
}
