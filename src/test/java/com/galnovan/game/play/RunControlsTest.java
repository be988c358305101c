/*
 * Tests PlayScreen's in-run controls on map 0: the countdown and the overtake hint, swipe and key
 * steering, jumping and squatting, the tutorial arrows and rotate hints, the item buttons and the
 * end of a boost, the steer buttons, and pausing. Each test starts a run with open, which resets
 * static run flags and the howto preference before showing the screen. It then waits on state with
 * until, which fails the test if the condition has not held within 1000 frames. howto true skips
 * the tutorial arrows that a false value brings.
 */
package com.galnovan.game.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galnovan.game.CarGame;
import com.galnovan.game.GameTestBase;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class RunControlsTest extends GameTestBase {
	PlayScreen run;

	/** Starts a run of map 0 as the map button does, with the tutorial on or off. */
	void open(boolean howto) {
		// These are static, so a value left by an earlier run would carry into this one.
		PlayScreen.rushMode = PlayScreen.rushBonus = false;
		// Invincible, so that random traffic cannot end the run under test.
		PlayScreen.boostActive = true;
		CarGame.prefs.putBoolean("howto", howto).flush();
		game.menuState = 2;
		run = new PlayScreen(game, 0);
		game.showScreen(run);
		frames(1);
		// The first frame's delta holds the time show() took; start the run at z 0 all the same.
		run.playerCar.setZ(0);
	}

	/** Runs past go and closes the hints that show at the start. */
	void startRun(boolean howto) {
		open(howto);
		// After go, the track pauses again for the hint, which 240, 185 closes.
		until(() -> run.pauseButton.isVisible() && run.track.paused);
		tap(1, 1);
		tap(240, 185);
	}

	void until(BooleanSupplier done) {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) frames(1);
		assertTrue(done.getAsBoolean());
	}

	void tapOn(Actor a) {
		// The actor's centre in stage coordinates, which tap takes.
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		tap(p.x, p.y);
	}

	@Test
	public void countdownHoldsTheTrackUntilGoThenTheOvertakeHintShowsOnce() {
		open(true);
		// The countdown images replace each other in the order 3, 2, 1, go, with the track paused
		// and the car at z 0 until go.
		until(() -> run.count3Image.hasParent());
		assertTrue(run.track.paused);
		assertFalse(run.pauseButton.isVisible());
		until(() -> run.count2Image.hasParent() && !run.count3Image.hasParent());
		until(() -> run.count1Image.hasParent() && !run.count2Image.hasParent());
		assertEquals(0, run.playerCar.getZ(), 0);
		until(() -> run.goImage.hasParent() && !run.count1Image.hasParent());
		assertFalse(run.track.paused);
		assertTrue(run.pauseButton.isVisible());
		// The next pause is the overtake hint, the newest actor on the stage, shown at x 160 once
		// the car has moved.
		until(() -> run.track.paused);
		Actor hint = run.stage.getActors().peek();
		assertTrue(run.playerCar.getZ() > 0 && hint.getX() == 160);
		tap(1, 1);
		tapOn(hint);
		assertFalse(run.track.paused || hint.hasParent());
		// 100 more frames without a pause show that the hint comes only once.
		frames(100);
		assertFalse(run.track.paused);
	}

	@Test
	public void swipesAndKeysSteerWithTouchSteeringOffAndBackPauses() {
		startRun(true);
		float x = run.playerCar.getX();
		// A swipe toward larger stage x moves the car to a lower x; the LEFT key brings it back to
		// where it started.
		drag(240, 400, 400, 400);
		until(() -> !run.rightSlide);
		assertTrue(run.playerCar.getX() < x - 1);
		key(Keys.LEFT);
		until(() -> !run.leftSlide);
		assertEquals(x, run.playerCar.getX(), 0.01f);
		// Stage y points up, so an upward swipe jumps and a downward one squats.
		drag(240, 300, 240, 500);
		assertTrue(run.jumping);
		until(() -> !run.jumping);
		drag(240, 500, 240, 300);
		assertTrue(run.squatting);
		until(() -> !run.squatting);

		// BACK in a run opens the pause menu and pauses the track.
		key(Keys.BACK);
		assertTrue(run.pauseGroup.hasParent() && run.track.paused);
	}

	@Test
	public void tutorialArrowsWaitForTheirSwipeThenRotateHintsRecordHowto() {
		startRun(false);
		until(() -> run.jintouRightImage != null);
		assertTrue(run.track.paused);
		// A swipe the wrong way leaves the right arrow up and the track paused; only the matching
		// swipe clears both.
		drag(240, 400, 80, 400);
		assertTrue(run.track.paused && run.jintouRightImage.hasParent());
		drag(240, 400, 400, 400);
		assertFalse(run.track.paused || run.jintouRightImage.hasParent());
		until(() -> run.jintouLeftImage != null);
		drag(240, 400, 80, 400);
		until(() -> run.jintouDownImage != null);
		drag(240, 500, 240, 300);
		until(() -> run.jintouUpImage != null);
		drag(240, 300, 240, 500);
		until(() -> run.rotateHowtoImage != null);
		assertTrue(run.track.paused);
		tapOn(run.rotateHowtoImage);
		assertFalse(run.track.paused);
		// howto is saved only after the intro image is tapped, not after the result image.
		tapOn(run.rotateResultImage);
		assertFalse(CarGame.prefs.getBoolean("howto", false));
		tapOn(run.rotateIntroImage);
		assertTrue(CarGame.prefs.getBoolean("howto", false));
	}

	@Test
	public void itemsRushEndSteerButtonsAndPauseButton() {
		// Touch steering is set before open so the run shows its steer buttons.
		game.touchOn = true;
		open(true);
		until(() -> run.count3Image.hasParent());
		int magnets = CarGame.magnets, doubles = CarGame.doubleGold, rushes = CarGame.invincible;
		// The item buttons at x 415: magnet at y 455, double gold at 355 and rush at 255, tapped
		// during the countdown.
		tap(415, 455);
		tap(415, 355);
		tap(415, 255);
		// Each item's count drops by one in its preference key: citie, doublegold and wudi.
		assertEquals(magnets - 1, CarGame.prefs.getInteger("citie", -1));
		assertEquals(String.valueOf(magnets - 1), run.magnetLabel.getText().toString());
		assertTrue(run.magnetStart >= 0);
		assertEquals(doubles - 1, CarGame.prefs.getInteger("doublegold", -1));
		assertTrue(run.doubleGoldStart >= 0);
		assertEquals(rushes - 1, CarGame.prefs.getInteger("wudi", -1));
		assertTrue(PlayScreen.boostActive && run.suduEffect.hasParent());
		// When the boost ends, the rush effect goes and maxSpeed is back to the 1500 set in
		// startGame.
		until(() -> !PlayScreen.boostActive);
		assertFalse(PlayScreen.rushBonus || run.suduEffect.hasParent());
		assertEquals(1500, CarGame.maxSpeed, 0);
		tap(1, 1);
		View view = ((AndroidGraphics) launcher.getGraphics()).getView();
		// A raw down event with no up keeps the left steer button held at stage (20, 35), so
		// steerMode reads LEFT until the up event.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 800 - 35, 0));
		frames(1);
		assertEquals(PlayScreen.SteerMode.LEFT, run.steerMode);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 800 - 35, 0));
		frames(1);
		assertEquals(PlayScreen.SteerMode.NORMAL, run.steerMode);

		tapOn(run.pauseButton);
		assertTrue(run.pauseGroup.hasParent());
		// Pausing opens the pause menu without building the score group.
		assertNull(run.scoreGroup);
	}

	@Test
	public void magnetButtonWithNoneLeftDoesNothing() {
		// With no magnets either saved or in memory, the button changes neither count, and
		// magnetStart stays at -1.
		CarGame.prefs.putInteger("citie", 0).flush();
		CarGame.magnets = 0;
		startRun(true);
		tap(415, 455);
		assertEquals(0, CarGame.prefs.getInteger("citie", -1));
		assertEquals("0", run.magnetLabel.getText().toString());
		assertEquals(-1L, run.magnetStart);
	}
}
