// Stand-in for MoPub's custom event interstitial, which MoPub loads with a listener and shows.
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventInterstitial {
	/**
	 * Fewer callbacks than MoPub's listener, which also reports shown, clicked and dismissed.
	 */
	public interface CustomEventInterstitialListener {
		void onInterstitialLoaded();
		void onInterstitialFailed(MoPubErrorCode errorCode);
	}

	public abstract void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
			Map<String, Object> localExtras, Map<String, String> serverExtras);

	public abstract void showInterstitial();

	public abstract void onInvalidate();
}
