/*
 * Click handler that turns touch control off: it shows the on button, hides the off button, stores
 * false under "touch" in the "CAR" preferences, clears the game flag and flushes.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ResetTouchListener extends ClickListener {
	final GameStage screen;

	ResetTouchListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.prefs = Gdx.app.getPreferences("CAR");
		screen.touchOnButton.setVisible(true);
		screen.touchOffButton.setVisible(false);
		screen.prefs.putBoolean("touch", false);
		GameStage.game.touchOn = false;
		screen.prefs.flush();
		super.clicked(event, x, y);
	}
}
