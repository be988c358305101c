/*
 * Buy button for a paint slot: passes kind 1, a price of 500 and its slot to showConfirm, matching
 * the paint branch of PurchaseListener.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TypeOneBuyListener extends ClickListener {
	final GameStage screen;
	final int slot;

	TypeOneBuyListener(GameStage screen, int slot) {
		this.screen = screen;
		this.slot = slot;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.showConfirm(1, 500, slot);
	}
}
