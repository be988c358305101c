/*
 * Maps each PlatformAdapter call onto either an Android toast or the SDK's Facade singleton.
 * showMessage forwards to showToast, and both banner calls go through setBannerVisible. The screen
 * events become hook calls with fixed names. Toasts are posted through runOnUiThread, because
 * Android only shows them from its UI thread, while the game makes its calls from its render
 * thread.
 */
package com.galnovan.platform;

import android.widget.Toast;

import com.galnovan.game.android.AndroidLauncher;
import com.vendor.sdk.core.api.Facade;

/**
 * PlatformAdapter for the Android activity: messages are toasts on the UI thread, ads and purchases
 * go to the vendor SDK, whose result comes back to the launcher.
 */
public class SdkHelper implements PlatformAdapter {
	final AndroidLauncher launcher;

	public SdkHelper(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void showMessage(String message) {
		showToast(message);
	}

	@Override
	public void showToast(final String message) {
		launcher.runOnUiThread(() -> Toast.makeText(launcher, message, Toast.LENGTH_SHORT).show());
	}

	@Override
	public void showBanner() {
		setBannerVisible(true);
	}

	@Override
	public void hideBanner() {
		setBannerVisible(false);
	}

	@Override
	public void setBannerVisible(boolean visible) {
		Facade.Instance().showBanner(visible);
	}

	@Override
	public void showInterstitial() {
		Facade.Instance().showInterstitial();
	}

	@Override
	public void requestPurchase() {
		Facade.Instance().pay(launcher, launcher);
	}

	@Override
	public void onScreenChanged() {
		Facade.Instance().hook("screen");
	}

	@Override
	public void onGarageOpened() {
		Facade.Instance().hook("garage");
	}

	@Override
	public void setMenuActive(boolean active) {
		// true sends "menu" and false sends "play".
		Facade.Instance().hook(active ? "menu" : "play");
	}

	@Override
	public void onRestart() {
		Facade.Instance().hook("restart");
	}
}
