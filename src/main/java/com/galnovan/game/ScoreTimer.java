/*
 * Measures how long a value stays at or above 100, adding whole seconds across separate runs, and
 * turns a rate into a bonus.
 */
package com.galnovan.game;

import com.badlogic.gdx.utils.TimeUtils;

public class ScoreTimer {
	public long totalSeconds;
	public long startMillis;
	public long elapsedSeconds;
	public float rate;
	public boolean running = false;
	public int bonus = 0;
	public int count = 0;

	public void refreshElapsed() {
		this.elapsedSeconds = (TimeUtils.millis() - this.startMillis) / 1000;
	}

	public void update(float point) {
		if (point >= 100) {
			if (!running) {
				startMillis = TimeUtils.millis();
				running = true;
			}
		} else if (running) {
			// Integer division drops partial seconds: a run of 2900 ms adds 2.
			totalSeconds += (TimeUtils.millis() - startMillis) / 1000;
			running = false;
			elapsedSeconds = 0;
		}
	}

	public void computeBonus() {
		// rate is truncated before multiplying: 2.7 gives 2 * 5 = 10.
		bonus = (int) (rate) * 5;
	}
}
