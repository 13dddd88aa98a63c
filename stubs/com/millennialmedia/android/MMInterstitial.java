// Stand-in for a Millennial interstitial. No ad server is reached: fetch fills nothing and calls no
// listener; the ad is available only when a test makes it so, and display records it as shown.
package com.millennialmedia.android;

import android.content.Context;

public class MMInterstitial implements MMAd {
	public static MMInterstitial last;
	public boolean ready;
	public int shows;

	public MMInterstitial(Context context) {
		last = this;
	}

	public void setMMRequest(MMRequest request) {
	}

	public void setApid(String apid) {
	}

	public void setListener(RequestListener listener) {
	}

	public void fetch() {
	}

	public boolean isAdAvailable() {
		return ready;
	}

	/**
	 * Unlike Millennial, no overlay opens; a ready ad is only counted.
	 */
	public void display() {
		if (ready) {
			ready = false;
			shows++;
		}
	}
}
