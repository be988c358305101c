/*
 * Buy button for a wheel slot: passes kind 2, a price of 500 and its slot to showConfirm, matching
 * the wheel branch of PurchaseListener.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TypeTwoBuyListener extends ClickListener {
	final GameStage screen;
	final int slot;

	TypeTwoBuyListener(GameStage screen, int slot) {
		this.screen = screen;
		this.slot = slot;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.showConfirm(2, 500, slot);
	}
}
