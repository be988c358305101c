package com.galnovan.game.play;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galnovan.game.CarGame;

class CarSwitchListener extends ClickListener {
	final GameStage screen;
	final int step;

	CarSwitchListener(GameStage screen, int step) {
		this.screen = screen;
		this.step = step;
	}

	/**
	 * Selects the previous (step -1) or next (step 1) car, going round, and shows its model.
	 */
	@Override
	public void clicked(InputEvent event, float x, float y) {
		int count = CarGame.cars.size;
		// Adding count keeps the result non-negative: with 5 cars, 0 - 1 + 5 gives 4. cars must
		// not be empty.
		GameStage.game.selectedCar = (GameStage.game.selectedCar + step + count) % count;
		screen.screen.showCar(GameStage.game.selectedCar);
		super.clicked(event, x, y);
	}
}
