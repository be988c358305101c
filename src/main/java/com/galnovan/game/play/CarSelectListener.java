package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Forwards a tap to tryBuyItem with the item index fixed when the listener was created; the shop
 * row and its buy button both use it.
 */
class CarSelectListener extends ActorGestureListener {
	final PlayScreen screen;
	final int index;

	CarSelectListener(PlayScreen playScreen, int i) {
		screen = playScreen;
		index = i;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);
		screen.tryBuyItem(index);

	}
}
