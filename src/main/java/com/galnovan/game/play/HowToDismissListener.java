/*
 * On any touch, removes the how-to image, turns track touch off and stores howto as true in
 * preferences.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galnovan.game.CarGame;

class HowToDismissListener extends ActorGestureListener {
	final PlayScreen screen;

	HowToDismissListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		super.touchDown(event, x, y, pointer, button);
		screen.track.touchEnabled = false;
		screen.rotateIntroImage.remove();
		CarGame.prefs.putBoolean("howto", true);
		// flush writes the preference to storage at once, so the flag persists.
		CarGame.prefs.flush();
	}
}
