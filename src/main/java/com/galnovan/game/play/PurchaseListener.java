/*
 * Confirm-button handler for the shop. When gold covers the price, it deducts and saves gold,
 * closes the dialog and applies the purchase chosen by kind and index. It then shows a success
 * message built from the dialog text and saves the cars. Otherwise it reports the shortfall and
 * refreshes the stage without spending anything.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.galnovan.game.CarFactory;
import com.galnovan.game.CarGame;

class PurchaseListener extends ClickListener {
	final GameStage screen;
	final int price;
	final int kind;
	/**
	 * Slot of the item bought: an index into the paint or wheel arrays, or, for kind 7, a map
	 * number from 2 to 4.
	 */
	final int index;

	PurchaseListener(GameStage screen, int price, int kind, int index) {
		this.screen = screen;
		this.price = price;
		this.kind = kind;
		this.index = index;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (CarGame.hasGold(price)) {
			CarGame.spendGold(price);
			CarGame.saveGold();
			GameStage.getGoldLabel().setText(String.valueOf(CarGame.gold));
			screen.confirmDialog.remove();

			// kind: 1 paint, 2 wheels, 3-5 stat upgrades, 6 car unlock, 7 map unlock
			if (kind == 1) {
				screen.paintBuyButtons[index].setVisible(false);
				screen.paintPrices[index].setVisible(false);
				screen.paintLocks[index].setVisible(false);
				screen.carStats.colorsClock.set(index, 1);
				screen.selectionMarker.setVisible(true);
				// Colors and wheels are stored starting at 1, so index 0 selects color 1.
				screen.carStats.color = index + 1;
				screen.selectionMarker.setPosition(screen.colorSwatches[index].getX(Align.center) - 30, 350);
				CarFactory.applyColor(CarGame.carModel, screen.carStats.color);
			} else if (kind == 2) {
				screen.wheelBuyButtons[index].setVisible(false);
				screen.wheelPrices[index].setVisible(false);
				screen.wheelLocks[index].setVisible(false);
				screen.carStats.wheelsClock.set(index, 1);
				screen.selectionMarker.setVisible(true);
				screen.carStats.wheel = index + 1;
				// The wheel marker steps 68 pixels per slot: index 2 gives 298 + 136 = 434.
				screen.selectionMarker.setPosition(298 + index * 68, 350);
				CarFactory.applyWheel(CarGame.carModel, screen.carStats.wheel);
			} else if (kind == 3) {
				screen.carStats.upSpeed();
				screen.speedLabel.setText(String.valueOf(screen.carStats.speed));
				// Bar width is value / 5 * 6.25, so a speed of 40 gives 50 pixels; with the
				// default width, the marker then sits at x = 480 - 436 + 50 = 94 and y = 800 - 413
				// = 387.
				screen.speedBar.setSize((float) (screen.carStats.speed / 5 * 6.25), 16);
				screen.speedMarker.setPosition(CarGame.screenWidth - 436 + screen.speedBar.getWidth(), CarGame.screenHeight - 413);
			} else if (kind == 4) {
				screen.carStats.upHandling();
				screen.handlingLabel.setText(String.valueOf(screen.carStats.handling));
				screen.handlingBar.setSize((float) (screen.carStats.handling / 5 * 6.25), 16);
				screen.handlingMarker.setPosition(CarGame.screenWidth - 436 + screen.handlingBar.getWidth(), CarGame.screenHeight - 437);
			} else if (kind == 5) {
				screen.carStats.upBraking();
				screen.brakingLabel.setText(String.valueOf(screen.carStats.braking));
				screen.brakingBar.setSize((float) (screen.carStats.braking / 5 * 6.25), 16);
				screen.brakingMarker.setPosition(CarGame.screenWidth - 436 + screen.brakingBar.getWidth(), CarGame.screenHeight - 461);
			} else if (kind == 6) {
				// Enabling the clock button is what lets GarageListener open the garage for this
				// car instead of asking to buy it.
				screen.carStats.clocked = 0;
				screen.clockIconA.setVisible(false);
				screen.clockIconB.setVisible(false);
				screen.clockIconC.setVisible(false);
				screen.clockButton.setDisabled(false);
				screen.resetClock();
			} else if (kind == 7) {
				// Each map stores 1 under its own preference key; lockIcons is offset by 2, so map
				// 2 uses lockIcons[0].
				if (index == 3) {
					screen.snowButton.setDisabled(false);
					screen.prefs.putInteger("snow", 1);
					screen.prefs.flush();
				} else if (index == 4) {
					screen.desertButton.setDisabled(false);
					screen.prefs.putInteger("desert", 1);
					screen.prefs.flush();
				} else if (index == 2) {
					screen.grassButton.setDisabled(false);
					screen.prefs.putInteger("grass", 1);
					screen.prefs.flush();
				}
				screen.lockIcons[index - 2].setVisible(false);
			}

			// Turns the question into a report: "DO YOU WANT TO BUY FOR 500" becomes "BUY
			// SUCCESSFULLY 500".
			String msg = screen.confirmMessage.replace("DO YOU WANT TO ", "");
			msg = msg.replace(" FOR", " SUCCESSFULLY");
			GameStage.game.getPlatform().showMessage(msg);
			CarGame.saveCars();
		} else {
			GameStage.game.getPlatform().showMessage("Not Enough Cash ...");
			screen.confirmDialog.remove();
			screen.refreshStage();
		}
		super.clicked(event, x, y);
	}
}
