package com.galnovan.game.play;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Arrow keys (and swipes, which StageClickListener turns into them): left and right change lane,
 * up jumps, down ducks.
 */
class StageKeyListener extends InputListener {
	final PlayScreen screen;

	StageKeyListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		// Each move carries the z at which its tutorial arrow shows: 170 left, 140 right, 225 up,
		// 190 down. Keys not handled here return false.
		if (keycode == Keys.LEFT && canMove(screen.jintouLeftImage, 170)) {
			screen.steerLeftStep();
		} else if (keycode == Keys.RIGHT && canMove(screen.jintouRightImage, 140)) {
			screen.steerRightStep();
		} else if (keycode == Keys.UP && canMove(screen.jintouUpImage, 225)) {
			screen.jumpCar();
		} else if (keycode == Keys.DOWN && canMove(screen.jintouDownImage, 190)) {
			screen.startSquat();
		} else {
			return false;
		}
		return true;
	}

	/**
	 * A paused track takes no move, except the one the shown tutorial arrow asks for (the arrow
	 * appears at z): that move closes the arrow and lets the track run on.
	 */
	private boolean canMove(Image arrow, int z) {
		if (!screen.track.paused) {
			return true;
		}
		// Refused when canSteerLane(z) fails or this move's arrow is not on the stage.
		if (!screen.canSteerLane(z) || !arrow.hasParent()) {
			return false;
		}
		// Doing the asked move closes the arrow and releases the track together.
		arrow.remove();
		screen.track.paused = false;
		return true;
	}
}
