/*
 * Click handler that only calls refreshStage on its stage before ClickListener finishes its own
 * handling.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class RefreshListener extends ClickListener {
	final GameStage screen;

	RefreshListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.refreshStage();
		super.clicked(event, x, y);
	}
}
