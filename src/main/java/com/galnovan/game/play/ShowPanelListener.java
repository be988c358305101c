package com.galnovan.game.play;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ShowPanelListener extends ClickListener {
	final GameStage screen;

	ShowPanelListener(GameStage screen) {
		this.screen = screen;
	}

	/**
	 * Switches to the car select screen, resets its panel and fades it in from fully transparent
	 * over 0.1 seconds.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		GameStage.game.showScreen(GameStage.game.carSelectScreen);
		GameStage stage = GameStage.game.carSelectScreen.gameStage;
		stage.resetPanel();
		stage.fadeGroup.addAction(Actions.sequence(Actions.alpha(0f), Actions.fadeIn(0.1f, Interpolation.linear)));
		GameStage.game.getPlatform().onScreenChanged();
		GameStage.game.getPlatform().setMenuActive(true);
		super.clicked(event, x, y);
	}
}
