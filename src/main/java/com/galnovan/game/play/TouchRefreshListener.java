/*
 * Runs the same refresh as RefreshLabelListener, but when a touch on the actor ends: it refreshes
 * the stage and writes the in-memory gold into the label.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galnovan.game.CarGame;

class TouchRefreshListener extends ActorGestureListener {
	final GameStage screen;

	TouchRefreshListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		screen.refreshStage();
		screen.goldLabel.setText(String.valueOf(CarGame.gold));
		super.touchUp(event, x, y, pointer, button);
	}
}
