/*
 * A gesture listener bound to a PlayScreen. On every tap, whatever its count or button, it passes
 * the tap to the base listener first and then asks the screen to show its shop table.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Opens the item shop from the HUD's items image.
 */
class ShopOpenListener extends ActorGestureListener {
	final PlayScreen screen;

	ShopOpenListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);
		screen.showShopTable();
	}
}
