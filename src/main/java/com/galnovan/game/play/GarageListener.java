/*
 * Click handler that opens the garage. When the car's clock button is enabled, it saves the cars,
 * switches to the game screen, clears that stage and slides its panel in from the right. Otherwise
 * it calls showConfirm with kind 6 and the car's price. An existing panel is reused, and the
 * back-key listener and the gold and diamond labels are added to it again; with no panel yet,
 * createSlidePanel builds one.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

class GarageListener extends ClickListener {
	final GameStage screen;

	GarageListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// A disabled clock button marks a car not yet bought; kind 6 is the car unlock branch in
		// PurchaseListener.
		if (!screen.clockButton.isDisabled()) {
			CarGame.saveCars();
			GameStage.game.showScreen(GameStage.game.gameScreen);
			GameStage stage = GameStage.game.gameScreen.gameStage;
			// Stage.clear removes every actor and listener, so the panel and the back listener
			// must be added again below.
			stage.clear();
			GameStage.game.menuState = 2;
			if (stage.slideGroup != null) {
				screen.inputMultiplexer = new InputMultiplexer(stage);
				Gdx.input.setCatchBackKey(true);
				screen.backHandled = false;
				stage.addActor(stage.slideGroup);
				stage.addListener(new BackKeyListener(screen));
				GameStage.goldLabel.setPosition(330, 646);
				GameStage.diamondLabel.setPosition(90, 646);
				// BackKeyListener acts only while pendingAction is 1.
				GameStage.game.pendingAction = 1;
				stage.slideGroup.addActor(GameStage.goldLabel);
				stage.slideGroup.addActor(GameStage.diamondLabel);
			} else {
				stage.createSlidePanel();
			}
			// The panel starts one screen width to the right and slides into place over 0.3
			// seconds.
			stage.slideGroup.setPosition(CarGame.screenWidth, 0);
			stage.slideGroup.addAction(Actions.moveTo(0, 0, 0.3f));
			GameStage.game.getPlatform().onScreenChanged();
			GameStage.game.getPlatform().onGarageOpened();
			super.clicked(event, x, y);
		} else {
			screen.showConfirm(6, screen.carStats.carPrice, 0);
		}
	}
}
