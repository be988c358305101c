/*
 * Exits the game on a double back press: each back or delete key press is timed against the
 * previous one, which is kept on the GameScreen.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.TimeUtils;

class BackKeyExitListener extends InputListener {
	final GameScreen target;

	BackKeyExitListener(GameScreen gameScreen) {
		target = gameScreen;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		if ((keycode == Keys.BACK) || (keycode == Keys.DEL)) {
			// exit when back is pressed twice within one second
			target.backPressTime = TimeUtils.millis();
			// Zero means there was no earlier press; presses at 5000 and 5600 ms differ by 600,
			// which is under 1000, so the game exits.
			if ((target.backPressTime - target.lastBackPressTime < 1000)
					&& target.lastBackPressTime != 0) {
				target.exitGame();
			} else {
				target.lastBackPressTime = target.backPressTime;
			}
		}
		return false;
	}
}
