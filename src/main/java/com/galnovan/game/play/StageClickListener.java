package com.galnovan.game.play;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * Swipes anywhere on the play screen: each acts as the arrow key of its direction, which
 * StageKeyListener handles.
 */
class StageClickListener extends ActorGestureListener {
	final PlayScreen screen;

	StageClickListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void fling(InputEvent event, float velocityX, float velocityY, int button) {
		// The stronger axis wins, and a tie counts as vertical. Stage y grows upward, so a
		// positive velocityY is an upward swipe.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			screen.stage.keyDown(velocityX > 0 ? Keys.RIGHT : Keys.LEFT);
		} else {
			screen.stage.keyDown(velocityY > 0 ? Keys.UP : Keys.DOWN);
		}
	}
}
