package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class UpgradeListener extends ClickListener {
	final GameStage screen;
	final int kind;

	UpgradeListener(GameStage screen, int kind) {
		this.screen = screen;
		this.kind = kind;
	}

	/**
	 * Asks to confirm a stat upgrade (kind 3 speed, 4 handling, 5 braking) of the car.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// All three stats cost UPGRADE_PRICE; nothing is bought until the player confirms.
		screen.showConfirm(kind, GameStage.UPGRADE_PRICE, 0);
	}
}
