package com.galnovan.platform;

/**
 * Platform services the game calls: messages, ads, purchases and the SDK's screen hooks.
 */
public interface PlatformAdapter {
	void showMessage(String message);

	void showToast(String message);

	void showBanner();

	void hideBanner();

	void setBannerVisible(boolean visible);

	void showInterstitial();

	void requestPurchase();

	void onScreenChanged();

	void onGarageOpened();

	/**
	 * active is true on menus and false during play, as SdkHelper reports it.
	 */
	void setMenuActive(boolean active);

	void onRestart();
}
