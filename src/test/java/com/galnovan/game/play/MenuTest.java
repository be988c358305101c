/*
 * Drives the main menu, car select and map select screens through taps at fixed stage points and
 * the BACK key. It checks labels, saved preferences, toasts, confirm dialogs and which screen is
 * showing.
 */
package com.galnovan.game.play;

import static org.junit.Assert.*;

import android.os.Process;

import com.badlogic.gdx.Input.Keys;
import com.galnovan.game.CarGame;
import com.galnovan.game.GameTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends GameTestBase {
	GameStage stage() {
		return game.carSelectScreen.gameStage;
	}

	void confirm(boolean ok) {
		// The confirm dialog has OK at x 140 and cancel at x 340, both at y 345.
		tap(ok ? 140 : 340, 345);
	}

	@Test
	public void mainMenuTradesGoldKeepsOptionsAndExitsOnDoubleBack() {
		assertEquals("8000", GameStage.goldLabel.getText().toString());
		assertEquals("2", GameStage.diamondLabel.getText().toString());
		// Trading 2000 gold for a diamond: 8000 becomes 6000 in the prefs, and diamonds go from 2
		// to 3.
		tap(240, 592);
		assertEquals("3", GameStage.diamondLabel.getText().toString());
		assertEquals(6000, CarGame.prefs.getInteger("gold", 0));
		// 100 gold is below the 2000 the trade costs, so it is refused and diamonds stay at 3.
		CarGame.gold = 100;
		tap(240, 592);
		assertEquals("not enough gold", ShadowToast.getTextOfLatestToast());
		assertEquals(3, CarGame.diamond);

		// Opens the options; 480 toggles auto drive, 400 toggles touch steering and 305 closes
		// them, each toggle saved at once.
		tap(240, 320);
		tap(240, 480);
		assertTrue(game.autoDrive && CarGame.prefs.getBoolean("auto", false));
		tap(240, 480);
		assertFalse(game.autoDrive || CarGame.prefs.getBoolean("auto", true));
		tap(240, 400);
		assertTrue(game.touchOn && CarGame.prefs.getBoolean("touch", false));
		tap(240, 400);
		assertFalse(game.touchOn || CarGame.prefs.getBoolean("touch", true));
		tap(240, 305);
		tap(240, 415);
		assertSame(game.carSelectScreen, game.getScreen());
		// BACK goes from car select to the main menu; there, the first BACK does not exit, and
		// only a second one kills the process.
		key(Keys.BACK);
		assertSame(game.gameScreen, game.getScreen());
		key(Keys.BACK);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		key(Keys.BACK);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void carSelectBuysPaintUpgradeAndCars() {
		tap(240, 415);
		GameStage s = stage();
		assertEquals("40", s.speedLabel.getText().toString());
		// The paint costs 500: 8000 − 500 leaves 7500, and cancelling first leaves the dialog off
		// the stage.
		tap(128, 417);
		assertEquals("DO YOU WANT TO BUY PAINT FOR 500", s.confirmMessage);
		confirm(false);
		assertNull(s.confirmDialog.getStage());
		tap(128, 417);
		confirm(true);
		assertEquals(7500, CarGame.gold);
		assertEquals(2, CarGame.cars.get(0).color);
		assertFalse(s.paintBuyButtons[1].isVisible());
		// The upgrade raises the speed label from 40 to 45.
		tap(400, 595);
		confirm(true);
		assertEquals("45", s.speedLabel.getText().toString());

		// Moves to the next car, index 1, which is locked, so its clock button is disabled.
		tap(445, 240);
		assertEquals(1, game.selectedCar);
		assertTrue(s.clockButton.isDisabled());
		// 10000 is more than the gold left, so the purchase shows a toast and the car stays
		// locked.
		tap(240, 65);
		assertEquals("DO YOU WANT TO BUY CAR FOR 10000", s.confirmMessage);
		confirm(true);
		assertEquals("Not Enough Cash ...", ShadowToast.getTextOfLatestToast());
		assertTrue(s.clockButton.isDisabled());
		tap(420, 65);
		assertFalse(s.clockButton.isDisabled());
		assertEquals("11500", GameStage.goldLabel.getText().toString());

		tap(445, 240);
		// 30000 gold buys the third car for 20000, leaving 10000, and its clocked becomes 0, as
		// the first car's is from the start.
		CarGame.gold = 30000;
		tap(240, 65);
		confirm(true);
		assertEquals(0, CarGame.cars.get(2).clocked);
		assertEquals(10000, CarGame.gold);
		key(Keys.BACK);
		assertSame(game.gameScreen, game.getScreen());
	}

	@Test
	public void mapSelectUnlocksAMapAndStartsARun() {
		tap(240, 415);
		// The map select uses game.gameScreen too, so the assert that follows checks that screen;
		// the 20 frames let it settle before tapping.
		tap(240, 65);
		GameStage s = game.gameScreen.gameStage;
		assertSame(game.gameScreen, game.getScreen());
		frames(20);
		// The first map button: with the default gold, confirming leaves it locked.
		tap(240, 410);
		confirm(true);
		assertTrue(s.lockIcons[0].isVisible());
		// 60000 covers the 50000 price, and the unlock is saved under "grass".
		CarGame.gold = 60000;
		tap(240, 410);
		assertEquals("DO YOU WANT TO BUY MAP FOR 50000", s.confirmMessage);
		confirm(true);
		assertFalse(s.lockIcons[0].isVisible());
		assertEquals(1, CarGame.prefs.getInteger("grass", 0));
		key(Keys.BACK);
		assertSame(game.carSelectScreen, game.getScreen());
		tap(240, 65);
		frames(20);
		tap(240, 410);
		PlayScreen run = (PlayScreen) game.getScreen();
		// The tapped map starts a run of level 1.
		assertEquals(1, run.levelIndex);
		for (int i = 0; i < 500 && !run.pauseButton.isVisible(); i++) frames(1);
		// Pause, then options; the options toggle auto drive in a run as they do in the menu, and
		// 305 closes them.
		tap(35, 760);
		tap(240, 470);
		assertSame(run.stage, run.optionsGroup.getStage());
		tap(240, 480);
		assertTrue(game.autoDrive);
		tap(240, 305);
		assertNull(run.optionsGroup.getStage());
	}
}
