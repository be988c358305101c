package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Game over "save me": one diamond continues the run where it stopped, in the middle lane and
 * invincible through the countdown. Without a diamond the pay button takes its place.
 */
class SaveMeListener extends ClickListener {
	final PlayScreen screen;
	final ImageButton payButton;
	final ImageButton saveMeButton;

	SaveMeListener(PlayScreen playScreen, ImageButton pay, ImageButton saveMe) {
		screen = playScreen;
		payButton = pay;
		saveMeButton = saveMe;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (CarGame.hasDiamond(1)) {
			// Spent and saved together, so the diamond stays spent even if the app closes during
			// the countdown.
			CarGame.spendDiamond(1);
			CarGame.saveDiamond();
			screen.gameOverPanel.setVisible(false);
			// Keeps the car's z, so the run goes on where it stopped; x and y go back to 0.
			screen.resetPlayer(0, 0, screen.playerCar.getZ());
			// The camera follows the car again, since a stopped run lets go of it.
			screen.camera.followTransform = screen.playerCar.transform;
			screen.crashed = false;
			screen.startCountdown();
		} else {
			saveMeButton.setVisible(false);
			payButton.setVisible(true);
		}
		super.clicked(event, x, y);
	}
}
