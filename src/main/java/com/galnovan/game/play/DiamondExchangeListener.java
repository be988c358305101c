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
	public void clicked(InputEvent arg0, float arg1, float arg2) {
		screen.showShop();
		super.clicked(arg0, arg1, arg2);
	}
}
