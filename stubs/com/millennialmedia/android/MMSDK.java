// Stand-in for the Millennial Media SDK: there is nothing to set up here.
package com.millennialmedia.android;

import android.content.Context;

public class MMSDK {
	/**
	 * Empty here, unlike Millennial's initialize, which sets up the SDK.
	 */
	public static void initialize(Context context) {
	}
}
