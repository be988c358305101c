package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Same behaviour as CarSelectListener: a tap calls tryBuyItem with the index bound at
 * construction.
 */
class CarSelectListener2 extends ActorGestureListener {
	final PlayScreen screen;
	final int index;

	CarSelectListener2(PlayScreen playScreen, int i) {
		screen = playScreen;
		index = i;
	}

	@Override
	public void tap(InputEvent event, float x, float y, int count, int button) {
		super.tap(event, x, y, count, button);
		screen.tryBuyItem(index);

	}
}
