package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Forwards a tap to tryBuyItem with the item index fixed when the listener was created.
 */
class CarSelectListener extends ActorGestureListener {
	final PlayScreen screen;
	final int index;

	CarSelectListener(PlayScreen playScreen, int i) {
		screen = playScreen;
		index = i;
	}

	@Override
	public void tap(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
		super.tap(arg0, arg1, arg2, arg3, arg4);
		screen.tryBuyItem(index);

	}
}
