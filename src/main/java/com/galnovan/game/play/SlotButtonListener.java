/*
 * Click handler for a level button that either offers to unlock a locked map or starts its level.
 * A disabled button with kind 2, 3 or 4 calls showConfirm with kind 7, a price of 50000 and its
 * own kind, then records itself on the stage so PurchaseListener can enable it after payment. A
 * disabled button with any other kind does nothing.
 */
package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SlotButtonListener extends ClickListener {
	final GameStage screen;
	final Button button;
	final int kind;
	final int level;

	SlotButtonListener(GameStage screen, Button button, int kind, int level) {
		this.screen = screen;
		this.button = button;
		this.kind = kind;
		this.level = level;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		if (button.isDisabled()) {
			if (kind == 3) {
				screen.showConfirm(7, 50000, kind);
				screen.snowButton = button;
			} else if (kind == 4) {
				screen.showConfirm(7, 50000, kind);
				screen.desertButton = button;
			} else if (kind == 2) {
				screen.showConfirm(7, 50000, kind);
				screen.grassButton = button;
			}

		} else {
			// An enabled button opens a new play screen for its level and clears pendingAction.
			GameStage.game.playScreen = new PlayScreen(GameStage.game, level);
			GameStage.game.getPlatform().onScreenChanged();
			GameStage.game.showScreen(GameStage.game.playScreen);
			GameStage.game.pendingAction = 0;
			super.clicked(event, x, y);
		}
	}
}
