// Stand-in for an AdColony video ad: ready only when a test makes it so; show records a ready ad
// as shown.
package com.jirbo.adcolony;

public class AdColonyVideoAd {
	public static AdColonyVideoAd last;
	public boolean ready;
	public int shows;

	public AdColonyVideoAd(String zoneId) {
		last = this;
	}

	public boolean isReady() {
		return ready;
	}

	/**
	 * Unlike AdColony, no video plays; a ready ad is only counted.
	 */
	public void show() {
		if (ready) {
			ready = false;
			shows++;
		}
	}
}
