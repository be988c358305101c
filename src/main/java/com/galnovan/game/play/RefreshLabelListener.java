/*
 * Click handler that refreshes the stage, then writes the current in-memory gold into the gold
 * label.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

class RefreshLabelListener extends ClickListener {
	final GameStage screen;

	RefreshLabelListener(GameStage screen) {
		this.screen = screen;

	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.refreshStage();
		screen.goldLabel.setText(String.valueOf(CarGame.gold));
		super.clicked(event, x, y);
	}
}
