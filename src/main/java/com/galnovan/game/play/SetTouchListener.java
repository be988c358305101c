package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SetTouchListener extends ClickListener {
	final GameStage screen;

	SetTouchListener(GameStage screen) {
		this.screen = screen;
	}

	/**
	 * Turns touch control on, persists "touch" as true and swaps the on and off buttons.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Fetched again on every click; "CAR" is the same store LoadingScreen reads "touch" from.
		screen.prefs = Gdx.app.getPreferences("CAR");
		screen.touchOnButton.setVisible(false);
		screen.touchOffButton.setVisible(true);
		screen.prefs.putBoolean("touch", true);
		GameStage.game.touchOn = true;
		// Flushed so the choice lasts past a restart of the app.
		screen.prefs.flush();
		super.clicked(event, x, y);
	}
}
