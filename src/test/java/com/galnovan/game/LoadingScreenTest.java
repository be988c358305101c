/*
 * Checks the state a first start leaves at the main menu (wallet labels, item counts, the four
 * cars with their locks, prices and textures, and the records), then that purchases made through
 * menu taps are still there after restartApp.
 */
package com.galnovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnovan.game.play.GameStage;

import org.junit.Test;

public class LoadingScreenTest extends GameTestBase {
	private void assertWallet(String gold, String diamond) {
		assertEquals(gold, GameStage.goldLabel.getText().toString());
		assertEquals(diamond, GameStage.diamondLabel.getText().toString());
	}

	@Test
	public void firstStartOpensTheMenuWithTheDefaults() {
		assertWallet("8000", "2");
		assertEquals(3, CarGame.magnets);
		assertEquals(3, CarGame.invincible);
		assertEquals(3, CarGame.doubleGold);
		assertEquals(4, CarGame.cars.size);
		assertEquals(0, CarGame.cars.get(0).clocked);
		assertEquals(1, CarGame.cars.get(3).clocked);
		assertEquals(30000, CarGame.cars.get(3).carPrice);
		assertEquals("g3d/car_4.png", CarGame.texturePaths.get(3));
		assertEquals(4, CarGame.records.size);
		// Each record holds four segments, the first naming a scene_ entry.
		for (String[] segments : CarGame.records) {
			assertEquals(4, segments.length);
			assertTrue(segments[0].startsWith("scene_"));
		}
		assertFalse(game.touchOn || game.autoDrive);
		assertTrue(game.bgm.isPlaying());
	}

	@Test
	public void whatWasBoughtIsKeptOverARestart() {
		tap(240, 590); // exchange 2000 gold for a diamond
		tap(240, 415); // start: the car select
		tap(128, 417); // buy the second paint for 500
		tap(140, 345); // confirm
		// 8000 − 2000 for the diamond − 500 for the paint leaves 5500 gold, and 2 + 1 makes 3
		// diamonds.
		assertWallet("5500", "3");
		restartApp();
		assertWallet("5500", "3");
		assertEquals(4, CarGame.cars.size);
		// Buying the second paint selects colour 2 and sets entry 1 of colorsClock to 1.
		assertEquals(2, CarGame.cars.get(0).color);
		assertEquals(1, CarGame.cars.get(0).colorsClock.get(1));
		assertEquals(4, CarGame.records.size);
	}
}
