// Stand-in for MoPub's custom event banner, which MoPub loads with a listener.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class CustomEventBanner {
	/**
	 * Fewer callbacks than MoPub's listener, which also reports expand and collapse.
	 */
	public interface CustomEventBannerListener {
		void onBannerLoaded(View bannerView);
		void onBannerFailed(MoPubErrorCode errorCode);
		void onBannerClicked();
	}

	public abstract void loadBanner(Context context, CustomEventBannerListener customEventBannerListener,
			Map<String, Object> localExtras, Map<String, String> serverExtras);

	public abstract void onInvalidate();
}
