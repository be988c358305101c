/*
 * Closes the confirmation dialog by removing it from the stage, with no change to gold or other
 * state.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CancelListener extends ClickListener {
	final GameStage screen;

	CancelListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.confirmDialog.remove();
		super.clicked(event, x, y);
	}
}
