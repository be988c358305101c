/*
 * Stand-in for the vendor's ad and billing SDK (the real SDK cannot be had here). It records what
 * the game asks of it, shows no ads, and answers every purchase unpaid.
 */
package com.vendor.sdk.core.api;

import android.app.Activity;

import com.vendor.sdk.core.api.free.IFreeResultListener;

import java.util.ArrayList;
import java.util.List;

public class Facade {
	public static final int RESULT_UNPAID = 1;
	private static final Facade instance = new Facade();
	public final List<String> calls = new ArrayList<String>();

	public static Facade Instance() {
		return instance;
	}

	public void onCreate(Activity activity) {
		calls.add("create");
	}

	public void onStart() {
		calls.add("start");
	}

	public void onResume(Activity activity) {
		calls.add("resume");
	}

	public void onPause() {
		calls.add("pause");
	}

	public void onStop() {
		calls.add("stop");
	}

	public void onDestroy() {
		calls.add("destroy");
	}

	public void onQuit() {
		calls.add("quit");
	}

	public void showBanner(boolean visible) {
		calls.add(visible ? "banner" : "hideBanner");
	}

	public void showInterstitial() {
		calls.add("interstitial");
	}

	public void hook(String name) {
		calls.add(name);
	}

	/** Billing: nothing is ever paid here. */
	public void pay(Activity activity, IFreeResultListener listener) {
		calls.add("pay");
		listener.onResult(RESULT_UNPAID);
	}
}
