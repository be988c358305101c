/*
 * Stand-in for the vendor SDK's billing result callback (the real SDK cannot be had here).
 */
package com.vendor.sdk.core.api.free;

public interface IFreeResultListener {
	void onResult(int resultCode);
}
