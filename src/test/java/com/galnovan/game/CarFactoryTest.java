/*
 * Tests car data against the running game: saved car settings come back after a restart, traffic
 * cars and pickups spawn ahead of the player during a run on the first map with cars in lane
 * positions, and CarFactory's motion step moves an entity by its velocity.
 */
package com.galnovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;
import com.galnovan.game.entity.CarEntity;
import com.galnovan.game.play.PlayScreen;

import org.junit.Test;

import engine.BaseScreen;

public class CarFactoryTest extends GameTestBase {

	@Test
	public void savedCarsComeBackAfterRestart() {
		CarEntity car = CarGame.cars.get(0);
		car.color = 3;
		car.wheelsClock.set(2, 1);
		car.upHandling();
		int handling = car.handling;
		CarGame.saveCars();
		// Emptying the list makes the asserts below read only what the restart loads back.
		CarGame.cars.clear();
		restartApp();
		car = CarGame.cars.get(0);
		assertEquals(3, car.color);
		assertEquals(1, car.wheelsClock.get(2));
		assertEquals(handling, car.handling);
	}

	/**
	 * These flags are only set, never cleared, by look, so they record everything seen during one
	 * test's run.
	 */
	private boolean sawCar, sawPickup;

	/** Starts a run on the first map, past the tutorial, and drives until done holds. */
	private void run(java.util.function.BooleanSupplier done) {
		CarGame.prefs.putBoolean("howto", true);
		CarGame.prefs.flush();
		game.showScreen(new PlayScreen(game, 0));
		// Stops after 1500 frames even when done never holds; the calling test then asserts on the
		// result.
		for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
			frames(1);
			// closes the overtake hint, which pauses the run
			if (i % 50 == 0) tap(240, 185);
		}
	}

	/** Notes the traffic cars and pickups ahead of the player; traffic keeps to the lanes. */
	private boolean look() {
		// Before the track is loaded there is nothing to look at.
		if (CarFactory.activeTrack == null) return false;
		for (BaseScreen e : CarFactory.activeTrack.getInstances()) {
			if (!CarFactory.isMovingCar(e, CarGame.player)) continue;
			// Entities named car_2 to car_7 count as traffic; any other moving entity counts as a
			// pickup.
			boolean isCar = e.getName().matches("car_[2-7]");
			if (isCar) assertTrue(e.getX() == 1.5f || e.getX() == 0 || e.getX() == -1.5f);
			if (e.getZ() > CarGame.player.getZ()) {
				sawCar |= isCar;
				sawPickup |= !isCar;
			}
		}
		return sawCar && sawPickup;
	}

	@Test
	public void trafficAndPickupsComeAheadInLanes() {
		run(this::look);
		assertTrue(sawCar && sawPickup);
		assertTrue(CarGame.player.getZ() > 0);
	}

	@Test
	public void movingEntityMovesByItsVelocity() {
		run(this::look);
		BaseScreen car = null;
		for (BaseScreen e : CarFactory.activeTrack.getInstances())
			if (CarFactory.isMovingCar(e, CarGame.player)) car = e;
		float z = car.getZ();
		// With velocity 10 and a second vector of 4 along z, moving 0.5 s advances z by 10 × 0.5 =
		// 5, while the velocity grows to 10 + 4 × 0.5 = 12.
		CarFactory.setMotion(car, new Vector3(0, 0, 10), new Vector3(0, 0, 4));
		CarFactory.move(car, 0.5f);
		assertEquals(z + 5, car.getZ(), 1e-3f);
		// The bounds have to follow the moved position.
		assertEquals(car.getZ(), car.bounds.getCenterZ(), 1e-3f);
		assertEquals(12, CarFactory.getVelocity(car).z, 1e-3f);
	}
}
