/*
 * Click handler that clears the clocked flag on the current car, hides the badge, enables the
 * clock button and grants 5000 gold, then shows the new total.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

class ClockResetListener extends ClickListener {
	final GameStage screen;

	ClockResetListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// isUnlocked returns true for every id, so this branch runs on each click.
		if (CarGame.isUnlocked(8)) {
			screen.carStats.clocked = 0;
			screen.clockBadge.setVisible(false);
			screen.clockButton.setDisabled(false);
			screen.resetClock();
			CarGame.addGold(5000);
			CarGame.saveGold();
			screen.goldLabel.setText(String.valueOf(CarGame.gold));
		}
		super.clicked(event, x, y);
	}
}
