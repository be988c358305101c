/*
 * Checks the 3D scene on the car select screen and in a run: the shown car and its shadow, a timed
 * action sequence on a car, and the run camera following the player. The timing checks add up
 * step()'s capped delta, so they track the time the actions actually receive rather than wall
 * time.
 */
package com.galnovan.game.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.galnovan.game.CarGame;
import com.galnovan.game.GameTestBase;

import org.junit.Test;

import engine.BaseScreen;
import engine.SceneRenderer;
import engine.action.ActionFactory;

/** The 3D layer as the car select screen and a run use it. */
public class SceneTest extends GameTestBase {
	/** One frame; returns the time the scene moved by, which is capped at 1/30 s. */
	private float step() {
		frames(1);
		return Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f);
	}

	private BaseScreen showCar() {
		game.carSelectScreen.showCar(0);
		game.showScreen(game.carSelectScreen);
		frames(2);
		return CarGame.carModel;
	}

	@Test
	public void carSelectShowsTheCarWithItsShadow() {
		BaseScreen car = showCar();
		assertTrue(game.carSelectScreen.renderer.getInstances().contains(car, true));
		assertTrue(car.isVisible() && car.size.x > 0);
		// The shadow decal must match the car's width.
		assertEquals(car.size.x, game.carSelectScreen.shadowDecal.getWidth(), 0.001f);
	}

	@Test
	public void crashBlinkRunsOnTimeThenTheCarLeavesTheTrack() {
		BaseScreen car = showCar();
		SceneRenderer track = game.carSelectScreen.renderer;
		car.addAction(ActionFactory.sequence(ActionFactory.visible(false), ActionFactory.delay(0.5f),
				ActionFactory.visible(true), ActionFactory.delay(0.5f), ActionFactory.run(new DialogCloseRunnable(null, car))));
		// t adds up the time given to the actions. The car stays hidden until the first 0.5 s has
		// passed, then shows. It stays among the renderer's instances until the second delay ends,
		// when DialogCloseRunnable removes it.
		float t = step();
		for (; t < 0.5f; t += step()) assertFalse(car.isVisible());
		assertTrue(car.isVisible());
		for (; t < 1f; t += step()) assertTrue(track.getInstances().contains(car, true));
		assertFalse(track.getInstances().contains(car, true));
	}

	@Test
	public void aRunsCameraAndBoundsFollowThePlayerUntilTheCrash() {
		PlayScreen run = new PlayScreen(game, 0);
		game.showScreen(run);
		frames(10);
		BaseScreen player = run.playerCar;
		// Clearing paused directly starts the motion without going through the start sequence.
		run.track.paused = false;
		frames(1);
		float z = player.getZ();
		assertTrue(z > 0 && run.track.getInstances().size > 2);
		assertEquals(z, player.bounds.getCenterZ(), 0.001f);
		// The camera sits 3 units behind the player in z; for example, a player at z 12 puts the
		// camera at z 9.
		assertEquals(z - 3, run.camera.position.z, 0.001f);
		run.onCarCrash();
		// After the crash, moving the player 10 units further must leave the camera where it was.
		player.setZ(z + 10);
		frames(2);
		assertEquals(z - 3, run.camera.position.z, 0.001f);
	}
}
