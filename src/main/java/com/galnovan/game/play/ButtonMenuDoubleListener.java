package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Double gold button: uses one owned double gold on the player; with none left nothing happens.
 */
class ButtonMenuDoubleListener extends ClickListener {
	final PlayScreen screen;

	ButtonMenuDoubleListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// One double gold must be owned before it is spent.
		if (CarGame.hasDoubleGold(1)) {
			CarGame.spendDoubleGold(1);
			// Saved at once so the count lasts past the run.
			CarGame.saveDoubleGold();
			screen.doubleLabel.setText(String.valueOf(CarGame.doubleGold));
			screen.startDoubleGold(screen.playerCar);
		}
	}
}
