/*
 * Leaves a finished run for the garage: it restarts the menu music, drops the score group, shows
 * the car select screen and tells the platform that the menu is active.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

/**
 * Score panel "garage": goes to the car select screen with the menu music, fading it in as
 * ShowPanelListener does.
 */
class ActionGarages extends ClickListener {
	final PlayScreen screen;

	ActionGarages(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		CarGame.playMusic(screen.game.bgm);
		screen.scoreGroup.remove();
		screen.game.showScreen(screen.game.carSelectScreen);
		GameStage stage = screen.game.carSelectScreen.gameStage;
		// resetPanel shows the selected car and moves the shared gold label into this panel before
		// it fades in.
		stage.resetPanel();
		// Setting alpha to 0 first makes the fade start from transparent every time.
		stage.fadeGroup.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.1f, Interpolation.linear)));
		screen.game.getPlatform().onScreenChanged();
		screen.game.getPlatform().setMenuActive(true);
		super.clicked(event, x, y);
	}
}
