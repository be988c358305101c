/*
 * Stand-in for the analytics SDK's lifecycle tracker (the real SDK cannot be had here): it only
 * records the events it is told of.
 */
package com.stats.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LifecycleTracker {
	public static final List<String> events = new ArrayList<String>();

	public static void onCreate(Context context) {
		events.add("create");
	}

	public static void onResume(Context context) {
		events.add("resume");
	}

	public static void onPause(Context context) {
		events.add("pause");
	}

	public static void onExit(Context context) {
		events.add("exit");
	}
}
