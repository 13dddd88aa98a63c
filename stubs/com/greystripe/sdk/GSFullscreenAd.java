// Stand-in for Greystripe's fullscreen ad. No ad server is reached: fetch fills nothing and calls
// no listener; the ad is ready only when a test makes it so, and display records a ready ad as shown.
package com.greystripe.sdk;

import android.content.Context;

public class GSFullscreenAd implements GSAd {
	public static GSFullscreenAd last;
	public boolean ready;
	public int shows;

	public GSFullscreenAd(Context context) {
		last = this;
	}

	public GSFullscreenAd(Context context, String appId) {
		this(context);
	}

	/**
	 * The listener is dropped here, while Greystripe's SDK keeps it for fetch callbacks.
	 */
	public void addListener(GSAdListener listener) {
	}

	public void removeListener(GSAdListener listener) {
	}

	public void fetch() {
	}

	public boolean isAdReady() {
		return ready;
	}

	public void display() {
		if (ready) {
			ready = false;
			shows++;
		}
	}
}
