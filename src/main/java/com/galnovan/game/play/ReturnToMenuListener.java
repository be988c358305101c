/*
 * Returns from the pause menu to the main menu: it swaps run music for background music, drops the
 * pause group and shows the game screen.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

class ReturnToMenuListener extends ClickListener {
	final PlayScreen screen;

	ReturnToMenuListener(PlayScreen playScreen) {
		screen = playScreen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {

		screen.game.getPlatform().hideBanner();
		screen.game.runMusic.stop();
		CarGame.playMusic(screen.game.bgm);
		screen.pauseGroup.remove();
		screen.game.showScreen(screen.game.gameScreen);
		// Re-adding the menu and HUD groups after showScreen puts them back on the game stage
		// last, so they draw on top.
		screen.game.gameScreen.gameStage
				.addActor(screen.game.gameScreen.gameStage.menuGroup);
		screen.game.gameScreen.gameStage
				.addActor(screen.game.gameScreen.gameStage.hudGroup);
		screen.game.getPlatform().showBanner();
		super.clicked(event, x, y);
	}
}
