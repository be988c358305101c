/*
 * Click handler that turns auto-drive off: it clears the game flag, stores false under "auto" in
 * the "CAR" preferences, swaps which toggle button is visible and flushes.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AutoOffListener extends ClickListener {
	final GameStage screen;

	AutoOffListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.prefs = Gdx.app.getPreferences("CAR");
		GameStage.game.autoDrive = false;
		screen.prefs.putBoolean("auto", false);
		screen.autoOnButton.setVisible(true);
		screen.autoOffButton.setVisible(false);
		screen.prefs.flush();
		super.clicked(event, x, y);
	}
}
