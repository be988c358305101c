package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Magnet button: uses one owned magnet on the player; with none left nothing happens.
 */
class ButtonMenuCitiesListener extends ClickListener {
	final PlayScreen screen;

	ButtonMenuCitiesListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// One magnet must be owned before it is spent.
		if (CarGame.hasMagnets(1)) {
			CarGame.spendMagnets(1);
			// Saved at once so the count lasts past the run.
			CarGame.saveMagnets();
			screen.magnetLabel.setText(String.valueOf(CarGame.magnets));
			screen.startMagnet(screen.playerCar);
		}
	}
}
