package com.galnovan.game;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Timer;
import com.galnovan.game.android.AndroidLauncher;
import com.galnovan.game.play.PlayScreen;
import com.stats.agent.LifecycleTracker;
import com.vendor.sdk.core.api.Facade;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import javax.microedition.khronos.opengles.GL10;

import device.GLStandIn;

/**
 * Starts the game as a device does: AndroidLauncher under Robolectric, with the GL thread's part
 * (surface created and changed, one onDrawFrame a frame) played here, until the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<AndroidLauncher> controller;
	protected AndroidLauncher launcher;
	protected CarGame game;
	private AndroidGraphics graphics;
	private final GL20 gl = GLStandIn.create();

	@Before
	public void startGame() {
		// Lets Robolectric's MediaPlayer accept any data source, so the music can start.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// The call lists are static. They are cleared so StartTest sees only this test's
		// lifecycle.
		Facade.Instance().calls.clear();
		LifecycleTracker.events.clear();
		// Each test is a new process: no timer or rush is left over from the one before.
		if (Gdx.app != null) Timer.instance().clear();
		// Static run flags and speed are set back to their defaults. RunControlsTest checks
		// maxSpeed returns to 1500 after a rush.
		PlayScreen.rushMode = PlayScreen.rushBonus = PlayScreen.boostActive = CarFactory.floating = false;
		CarGame.maxSpeed = 1500;
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		launcher = controller.get();
		graphics = (AndroidGraphics) launcher.getGraphics();
		// Order matters. The surface is made first, this GL is set after it so it is the one in
		// use, then the size gives the 480 x 800 stage the taps use.
		graphics.onSurfaceCreated((GL10) gl, null);
		graphics.setGL20(gl);
		graphics.onSurfaceChanged((GL10) gl, 480, 800);
		game = (CarGame) launcher.getApplicationListener();
		// Up to 3000 frames, about 48 s, until the main menu screen is showing.
		for (int i = 0; i < 3000 && (game.gameScreen == null || game.getScreen() != game.gameScreen); i++) frames(1);
	}

	/** Ends the activity and starts the app again; saved preferences stay. */
	protected void restartApp() {
		controller.pause().stop().destroy();
		launch();
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			try {
				// A real pause makes the frame delta about one 60 fps frame.
				Thread.sleep(16);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			graphics.onDrawFrame((GL10) gl);
			// Runs what was posted to the Android main thread, such as toasts.
			ShadowLooper.idleMainLooper();
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Stage y is up and the view's y is down. For example, stage y 760 becomes view y 40.
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 800 - y, 0));
		frames(1);
	}

	/** A tap at stage coordinates (480 x 800, y up). */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A swipe from one stage point to another. */
	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Four moves at quarter steps. For example, x 240 to 400 passes 280, 320, 360 and 400.
		for (int i = 1; i <= 4; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** A key press; libGDX key codes are Android's. */
	protected void key(int keycode) {
		View view = graphics.getView();
		// A frame after each event puts down and up in separate frames.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keycode));
		frames(1);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keycode));
		frames(1);
	}
}
