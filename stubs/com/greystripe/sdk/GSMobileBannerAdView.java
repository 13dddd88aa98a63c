// Stand-in for Greystripe's banner view. No ad server is reached: refresh fills nothing and calls
// no listener; it is counted, and the ad is ready only when a test makes it so.
package com.greystripe.sdk;

import android.content.Context;
import android.view.View;

public class GSMobileBannerAdView extends View implements GSAd {
	public static GSMobileBannerAdView last;
	public boolean ready;
	public int refreshes;

	public GSMobileBannerAdView(Context context, String appId) {
		super(context);
		last = this;
	}

	/**
	 * The listener is dropped here, while Greystripe's SDK keeps it for fetch callbacks.
	 */
	public void addListener(GSAdListener listener) {
	}

	public void removeListener(GSAdListener listener) {
	}

	public void refresh() {
		refreshes++;
	}

	public boolean isAdReady() {
		return ready;
	}
}
