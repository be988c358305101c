/*
 * A click listener on a GameStage. Every click builds a new options panel through buildOptions()
 * and adds it to the top of the stage, where OptionsCloseListener later removes it.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowOptionsListener extends ClickListener {
	final GameStage screen;

	ShowOptionsListener(GameStage screen) {
		this.screen = screen;
	}

	/**
	 * Shows the options panel over the main menu.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.addActor(screen.buildOptions());
		super.clicked(event, x, y);
	}
}
