/*
 * When a touch on the actor ends, trades 2000 gold for 1 diamond, updates both labels and shows a
 * message; with less than 2000 gold, only a message appears.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.galnovan.game.CarGame;

class ExchangeListener extends ActorGestureListener {
	final GameStage screen;

	ExchangeListener(GameStage screen) {
		this.screen = screen;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// With 2500 gold, this leaves 500 gold and adds one diamond to the stored diamond count.
		if (CarGame.hasGold(2000)) {
			CarGame.addDiamond(1);
			CarGame.saveDiamond();
			CarGame.gold -= 2000;
			CarGame.saveGold();
			screen.diamondLabel.setText(String.valueOf(CarGame.diamond));
			screen.goldLabel.setText(String.valueOf(CarGame.gold));
			GameStage.game.getPlatform().showMessage("Got 1 diamond by consuming 2000 gold");
		} else {
			GameStage.game.getPlatform().showMessage("not enough gold");
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
