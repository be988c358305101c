package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galnovan.game.CarGame;

/**
 * Dismisses the how-to overlay and records it in preferences so the flag survives restarts.
 */
class HowToDismissListener extends ActorGestureListener {
	final PlayScreen screen;

	HowToDismissListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void touchDown(InputEvent arg0, float arg1, float arg2, int arg3,
			int arg4) {
		super.touchDown(arg0, arg1, arg2, arg3, arg4);
		screen.track.touchEnabled = false;
		screen.rotateIntroImage.remove();
		CarGame.prefs.putBoolean("howto", true);
		// Flush writes the flag at once; without it the value may not persist if the app is
		// killed.
		CarGame.prefs.flush();
	}
}
