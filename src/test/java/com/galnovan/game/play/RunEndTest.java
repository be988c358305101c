/*
 * Drives whole runs through the game's screens with taps and frames, and checks the ways a run
 * ends: a crash, the pause menu, the shop and a story-mode timeout. startRun or waitGo must come
 * first in each test, because they set the run field that crash, panel and close read. When a
 * screen is replaced, waitGo must run again to pick up the new PlayScreen.
 */
package com.galnovan.game.play;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Timer;
import com.galnovan.game.CarGame;
import com.galnovan.game.GameTestBase;
import com.vendor.sdk.core.api.Facade;

import engine.BaseScreen;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;

public class RunEndTest extends GameTestBase {
	PlayScreen run;

	/** Car select, go, the city map; waits for go and closes the control hints. */
	void startRun() {
		CarGame.prefs.putBoolean("howto", true);
		tap(240, 415);
		tap(240, 65);
		frames(20);
		tap(240, 520);
		waitGo();
	}

	void waitGo() {
		run = (PlayScreen) game.getScreen();
		until(() -> run.pauseButton.isVisible());
		tap(1, 1);
	}

	void until(BooleanSupplier done) {
		// Polls one frame at a time for at most 1000 frames. The assert after the loop makes a
		// condition that is never met fail the test instead of hanging it.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) frames(1);
		assertTrue(done.getAsBoolean());
	}

	void tapOn(Actor a) {
		// Taps the actor's centre after converting it from local to stage coordinates, so the tap
		// follows the actor wherever the panel places it.
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		tap(p.x, p.y);
	}

	/** What render does when the player hits a car. */
	void crash() {
		// Storing the result in crashed matters, because later checks read that flag to see
		// whether the run still counts as over.
		run.crashed = run.onCarCrash();
		until(() -> run.gameOverPanel != null && run.gameOverPanel.isVisible());
	}

	Actor panel(int i) {
		// Game-over panel children are picked by index, so reordering the panel's actors changes
		// what these tests tap.
		return run.gameOverPanel.getChild(i);
	}

	void close() {
		crash();
		// Child 6 closes the game-over panel, after which the score group must be on the stage.
		tapOn(panel(6));
		assertTrue(run.scoreGroup.hasParent());
	}

	@Test
	public void gameOverDiamondCostsGoldAndRunAgainStartsAnew() {
		startRun();
		crash();
		int d = CarGame.diamond;
		CarGame.gold = 2500;
		// With 2500 gold, one diamond costs 2000 and leaves 500. Both the field and the saved
		// prefs must change, and child 2 must show the new count.
		tapOn(panel(1));
		assertEquals(d + 1, CarGame.prefs.getInteger("diamond", -1));
		assertEquals(500, CarGame.prefs.getInteger("gold", -1));
		assertEquals(String.valueOf(d + 1), ((Label) panel(2)).getText().toString());
		// A second tap with only 500 gold buys nothing and asks the Facade to pay instead. The
		// Facade answers every payment unpaid, so the counts stay put.
		tapOn(panel(1));
		assertEquals(d + 1, CarGame.diamond);
		assertEquals(500, CarGame.gold);
		assertTrue(Facade.Instance().calls.contains("pay"));
		PlayScreen old = run;
		tapOn(panel(3));
		// Child 3 replaces the screen with a new PlayScreen, whose crashed flag starts false.
		assertNotSame(old, game.getScreen());
		waitGo();
		assertFalse(run.crashed);
	}

	@Test
	public void saveMeSpendsADiamondElseOffersToPay() {
		startRun();
		CarGame.diamond = 1;
		crash();
		// With one diamond, child 4 spends it, hides the panel and clears crashed, and a boost
		// runs. Once the boost ends, the car must still move forward in z.
		tapOn(panel(4));
		assertEquals(0, CarGame.prefs.getInteger("diamond", -1));
		assertFalse(run.crashed || run.gameOverPanel.isVisible());
		assertTrue(PlayScreen.boostActive);
		until(() -> !PlayScreen.boostActive);
		float z = run.playerCar.getZ();
		frames(3);
		assertTrue(run.playerCar.getZ() > z);
		crash();
		Facade.Instance().calls.clear();
		// With no diamonds left, child 4 gives way to child 5. Its pay request comes back unpaid,
		// so the run stays crashed.
		tapOn(panel(4));
		assertTrue(panel(5).isVisible() && !panel(4).isVisible());
		tapOn(panel(5));
		assertTrue(Facade.Instance().calls.contains("pay") && run.crashed);
	}

	@Test
	public void scorePanelPaysGoldKeepsTheBestAndLeadsOn() {
		startRun();
		BaseScreen coin = new BaseScreen(CarGame.assets.get("g3d/traffic.g3db", Model.class), new String[] { "car_24" });
		run.track.add(coin);
		run.collectMoney(coin);
		// The gold count is read before the score panel opens, so the check after close shows the
		// coin was worth 10 and was saved.
		int gold = CarGame.prefs.getInteger("gold", CarGame.defaultGold);
		close();
		assertEquals(gold + 10, CarGame.prefs.getInteger("gold", -1));
		assertTrue(CarGame.prefs.getInteger("highScore2", 0) > 0);
		assertEquals(250, run.scoreGroup.getChildren().peek().getX(), 0);
		assertFalse(game.runMusic.isPlaying());
		// Each of the score panel's three exits is tried on a fresh run: restart stays in play,
		// while mainMenu and garage switch to the game's shared screens.
		tapOn(run.scoreGroup.findActor("restart"));
		waitGo();
		close();
		tapOn(run.scoreGroup.findActor("mainMenu"));
		assertSame(game.gameScreen, game.getScreen());
		assertTrue(game.bgm.isPlaying());
		startRun();
		close();
		tapOn(run.scoreGroup.findActor("garage"));
		assertSame(game.carSelectScreen, game.getScreen());
	}

	@Test
	public void appPauseOpensThePauseMenu() {
		startRun();
		// Calling game.pause() directly must open the pause menu and pause the track.
		game.pause();
		Group menu = run.pauseGroup;
		assertTrue(menu.hasParent() && run.track.paused);
		tapOn(menu.findActor("resume"));
		until(() -> !run.track.paused);
		game.pause();
		Facade.Instance().calls.clear();
		tapOn(menu.findActor("options"));
		assertTrue(run.optionsGroup.hasParent() && game.bgm.isPlaying() && !game.runMusic.isPlaying());
		// The call log is cleared first, so exactly one banner request must come from opening
		// options.
		assertEquals(1, Collections.frequency(Facade.Instance().calls, "banner"));
		tap(240, 305);
		tapOn(menu.findActor("restart"));
		waitGo();
		game.pause();
		tapOn(run.pauseGroup.findActor("mainMenu"));
		assertSame(game.gameScreen, game.getScreen());
		assertTrue(game.bgm.isPlaying() && !game.runMusic.isPlaying());
	}

	@Test
	public void shopSellsItemsForGoldAndTheHudFollows() {
		startRun();
		tap(390, 715);
		Group shop = run.shopGroup;
		assertTrue(shop.hasParent());
		// Starting counts come from prefs with the game's defaults, so the checks hold whatever
		// earlier runs saved.
		int d = CarGame.prefs.getInteger("doublegold", CarGame.defaultDoubleGold), c = CarGame.prefs.getInteger("citie", CarGame.defaultMagnets);
		CarGame.gold = 1800;
		tapOn(shop.getChild(3));
		tapOn(shop.getChild(7));
		// Two purchases together cost 1700 of the 1800. A third tap with 100 left leaves the gold
		// unchanged, while the counts have risen by 6 and 3.
		assertEquals(100, CarGame.prefs.getInteger("gold", -1));
		tapOn(shop.getChild(7));
		assertEquals(100, CarGame.gold);
		assertEquals(d + 6, CarGame.prefs.getInteger("doublegold", -1));
		// Child 1 closes the shop, and the HUD labels must then show the new counts at a font
		// scale of 1.
		tapOn(shop.getChild(1));
		assertFalse(shop.hasParent());
		assertEquals(String.valueOf(c + 3), run.magnetLabel.getText().toString());
		assertEquals(String.valueOf(d + 6), run.doubleLabel.getText().toString());
		assertEquals(1, run.magnetLabel.getStyle().font.getScaleX(), 0);
	}

	@Test
	public void storyModeRunEndsWhenItsTimeIsUp() {
		CarGame.prefs.putBoolean("howto", true);
		game.menuState = 3;
		game.showScreen(new PlayScreen(game, 0));
		waitGo();
		// libGDX Timer.delay adds the given milliseconds to every scheduled task, so -300000 pulls
		// any task due within 300 s to now. The run's time limit then fires within the polled
		// frames.
		Timer.instance().delay(-300000);
		until(() -> run.gameOverPanel != null && run.gameOverPanel.isVisible());
		assertTrue(run.crashed);
	}
}
