package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Game over pay button, shown when there is no diamond to save the run: asks the platform's
 * billing for a purchase.
 */
class ContinueListener extends ClickListener {
	final PlayScreen screen;

	ContinueListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only asks the platform; this listener changes no game state.
		screen.game.getPlatform().requestPurchase();
		super.clicked(event, x, y);
	}
}
