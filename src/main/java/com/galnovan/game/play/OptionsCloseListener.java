package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class OptionsCloseListener extends ClickListener {
	final Group group;

	OptionsCloseListener(Group group) {
		this.group = group;
	}

	/**
	 * Closes the options panel, on the main menu or over the pause menu.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the panel is detached; the same listener serves it on the main menu and over the
		// pause menu.
		group.remove();
		super.clicked(event, x, y);
	}
}
