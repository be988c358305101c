/*
 * Launches to the main menu, takes the activity through pause, stop and destroy, and exits the
 * app, then checks the lifecycle calls each SDK recorded, in order, and that the process was
 * killed.
 */
package com.galnovan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.badlogic.gdx.Gdx;
import com.stats.agent.LifecycleTracker;
import com.vendor.sdk.core.api.Facade;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class StartTest extends GameTestBase {
	@Test
	public void launcherLoadsToMainMenuAndReportsItsLifecycle() {
		assertSame(game.gameScreen, game.getScreen());
		controller.pause().stop().destroy();
		Gdx.app.exit();
		// Facade records start and stop as well; LifecycleTracker records only create, resume,
		// pause and exit.
		assertEquals(Arrays.asList("create", "start", "resume", "pause", "stop", "destroy", "quit"), Facade.Instance().calls);
		assertEquals(Arrays.asList("create", "resume", "pause", "exit"), LifecycleTracker.events);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
