package com.galnovan.game.entity;

import com.badlogic.gdx.utils.IntArray;

/**
 * Saved state of one car; CarGame.saveCars writes the list as JSON under pref "car". Paint and
 * wheel are 1-based indexes into CarFactory's palettes, and the clock arrays hold 1 for each bought
 * one (the first is owned from the start).
 */
public class CarEntity {

	/**
	 * 1-based index into CarFactory's palettes; only 1 to 3 are valid.
	 */
	public int color = 1;
	public int wheel = 1;
	public int speed = 40;
	public int handling = 30;
	public int braking = 30;
	/**
	 * 1 while the car is locked; buying it at carPrice sets 0.
	 */
	public int clocked = 1;
	public int carPrice = 0;
	/**
	 * Slot i is 1 once paint i + 1 is bought; refreshStage checks for exactly 1.
	 */
	public IntArray colorsClock = new IntArray(new int[] { 1, 0, 0 });
	public IntArray wheelsClock = new IntArray(new int[] { 1, 0, 0 });

	/**
	 * Each upgrade adds 5, one 6.25 step of the garage bar, up to 100.
	 */
	public void upSpeed() {
		speed = Math.min(speed + 5, 100);
	}

	public void upHandling() {
		handling = Math.min(handling + 5, 100);
	}

	public void upBraking() {
		braking = Math.min(braking + 5, 100);
	}
}
