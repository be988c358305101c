/*
 * Click handler that turns auto-drive on: it sets the game flag, stores true under "auto" in the
 * "CAR" preferences, swaps which toggle button is visible and flushes.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoOnListener extends ClickListener {
	final GameStage screen;

	AutoOnListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.prefs = Gdx.app.getPreferences("CAR");
		GameStage.game.autoDrive = true;
		screen.prefs.putBoolean("auto", true);
		screen.autoOnButton.setVisible(false);
		screen.autoOffButton.setVisible(true);
		screen.prefs.flush();
		super.clicked(event, x, y);
	}
}
