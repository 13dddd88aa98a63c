// Stand-in for the AdColony SDK. No ad server is reached; isTablet tells from the configured
// activity's screen (a smallest width of 600 dp or more).
package com.jirbo.adcolony;

import android.app.Activity;

public class AdColony {
	private static Activity sActivity;

	/**
	 * Unlike AdColony, this only keeps the activity and sets up no zones.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		sActivity = activity;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
	}

	public static boolean isTablet() {
		return sActivity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static void pause() {
	}

	public static void resume(Activity activity) {
		sActivity = activity;
	}
}
