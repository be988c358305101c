/*
 * Passes each click to PlayScreen.exchangeDiamond, which does the exchange; the listener keeps no
 * state except its screen.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The game over panel's diamond: exchanges 2000 gold for 1 diamond.
 */
class DiamondExchangeListener extends ClickListener {
	final PlayScreen screen;

	DiamondExchangeListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.exchangeDiamond();
		super.clicked(event, x, y);
	}
}
