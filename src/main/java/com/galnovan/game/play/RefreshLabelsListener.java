/*
 * Tap handler that closes the shop, refreshes the magnet, double-gold and invincible counters from
 * preferences, and turns track touch off.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galnovan.game.CarGame;

class RefreshLabelsListener extends ActorGestureListener {
	final PlayScreen screen;

	RefreshLabelsListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);

		screen.shopGroup.remove();
		// Counts are reread from preferences, falling back to the game's default values when a key
		// was never saved.
		screen.magnetLabel
				.setText(String.valueOf(CarGame.prefs.getInteger("citie",
						screen.game.defaultMagnets)));
		screen.doubleLabel.setText(String.valueOf(CarGame.prefs.getInteger(
				"doublegold", screen.game.defaultDoubleGold)));
		screen.invincibleLabel.setText(String.valueOf(CarGame.prefs.getInteger(
				"wudi", screen.game.defaultInvincible)));
		screen.track.touchEnabled = false;

	}
}
