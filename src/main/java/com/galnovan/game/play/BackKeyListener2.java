/*
 * Leaves the car-select screen on back or delete: it saves the cars, switches to the game screen,
 * restores that screen's menu and HUD groups and shows the banner.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galnovan.game.CarGame;

class BackKeyListener2 extends InputListener {
	final CarSelectScreen screen;

	BackKeyListener2(CarSelectScreen carSelectScreen) {
		screen = carSelectScreen;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		if ((keycode == Keys.BACK) || (keycode == Keys.DEL)) {
			// exiting blocks repeated presses until show() clears it, so the save and switch run
			// once per visit.
			if (!screen.exiting) {
				screen.exiting = true;
				CarGame.saveCars();

				screen.game.showScreen(screen.game.gameScreen);
				screen.game.gameScreen.gameStage
						.addActor(screen.game.gameScreen.gameStage.menuGroup);
				screen.game.gameScreen.gameStage
						.addActor(screen.game.gameScreen.gameStage.hudGroup);
				screen.game.getPlatform().showBanner();
			}
		}
		return false;
	}
}
