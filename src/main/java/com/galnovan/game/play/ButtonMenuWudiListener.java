package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Invincible button: uses one owned rush item on the player; with none left nothing happens.
 */
class ButtonMenuWudiListener extends ClickListener {
	final PlayScreen screen;

	ButtonMenuWudiListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// One rush item must be owned before it is spent.
		if (CarGame.hasInvincible(1)) {
			CarGame.spendInvincible(1);
			// Saved at once so the count lasts past the run.
			CarGame.saveInvincible();
			screen.invincibleLabel.setText(String.valueOf(CarGame.invincible));
			screen.startRushItem(screen.playerCar);
		}
	}
}
