package com.galnovan.game.play;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class BackKeyListener extends InputListener {
	final GameStage screen;

	BackKeyListener(GameStage screen) {
		this.screen = screen;
	}

	/**
	 * Acts only once per visit: backHandled blocks repeats until the garage sets it false again.
	 * Returns false so other listeners still see the key.
	 */
	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		if ((keycode == Keys.BACK || keycode == Keys.BACKSPACE) && !screen.backHandled) {
			// pendingAction 1 is set when the garage slide panel opens; back closes it to the
			// car select screen.
			if (GameStage.game.pendingAction == 1) {
				GameStage.game.pendingAction = 0;
				screen.backHandled = true;
				GameStage.game.getPlatform().onScreenChanged();
				GameStage.game.getPlatform().setMenuActive(true);
				GameStage.game.showScreen(GameStage.game.carSelectScreen);
				GameStage stage = GameStage.game.carSelectScreen.gameStage;
				stage.resetPanel();
				stage.fadeGroup.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.1f, Interpolation.linear)));
			}
		}
		return false;
	}
}
