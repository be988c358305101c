/*
 * Android activity that starts the libGDX car game and forwards lifecycle events to a stats
 * tracker and a vendor SDK facade. onCreate builds the game with adapters wrapping this activity,
 * then stores the facade singleton in the field the later callbacks use, so those callbacks depend
 * on onCreate having run first. The tracker hears only create, pause, resume and exit, while
 * start, stop and destroy reach the facade alone.
 */
package com.galnovan.game.android;

import android.os.Bundle;

import com.stats.agent.LifecycleTracker;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.vendor.sdk.core.api.Facade;
import com.vendor.sdk.core.api.free.IFreeResultListener;
import com.galnovan.platform.SdkHelper;
import com.galnovan.platform.ActivityAdapter;
import com.galnovan.game.CarGame;

/**
 * Launcher class for Android platform which provides the entry point for the application
 */
public class AndroidLauncher extends AndroidApplication implements IFreeResultListener {
	public Facade facade;
	
	@Override
	public void exit(){
		// Reports the exit to the tracker and the SDK before killProcess ends this process.
		LifecycleTracker.onExit(this);
		Facade.Instance().onQuit();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		LifecycleTracker.onCreate(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The game runs with a default libGDX configuration.
		initialize(new CarGame(new ActivityAdapter(this), new SdkHelper(this)), config);
		facade = Facade.Instance();
		facade.onCreate(this);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		facade.onDestroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		LifecycleTracker.onPause(this);
		facade.onPause();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		LifecycleTracker.onResume(this);
		facade.onResume(this);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		facade.onStart();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		facade.onStop();
	}
	/**
	 * Result codes reported by the SDK arrive here and are ignored.
	 */
	@Override
	public void onResult(int resultCode) {
	}	
}
