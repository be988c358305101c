package com.galnovan.platform;

import android.app.Activity;

/**
 * PlatformHost for an Android activity.
 */
public class ActivityAdapter implements PlatformHost {
	/**
	 * Only held; PlatformHost asks for no methods.
	 */
	final Activity activity;

	public ActivityAdapter(Activity activity) {
		this.activity = activity;
	}
}
