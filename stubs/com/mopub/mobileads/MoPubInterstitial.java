// Stand-in for MoPub's interstitial. No ad server is reached: load fills nothing, and the ad is
// ready only when a test makes it so; show records a ready ad as shown.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialClicked(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	public boolean ready;
	public int shows;

	public MoPubInterstitial(Activity activity, String adUnitId) {
	}

	/**
	 * The listener is dropped, so no callback ever comes, unlike MoPub.
	 */
	public void setInterstitialAdListener(InterstitialAdListener listener) {
	}

	public void load() {
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (ready) {
			ready = false;
			shows++;
		}
	}
}
