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
	public void tap(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
		super.tap(arg0, arg1, arg2, arg3, arg4);
		screen.showShopTable();
	}
}
