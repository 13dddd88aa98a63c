// Stand-in for MoPub's banner view. No ad server is reached: loadAd fills nothing; a custom event
// that loaded shows its view inside this one and tells the banner listener.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);
		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
		void onBannerClicked(MoPubView banner);
		void onBannerExpanded(MoPubView banner);
		void onBannerCollapsed(MoPubView banner);
	}

	private String mAdUnitId;
	private BannerAdListener mListener;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return mAdUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
	}

	/**
	 * Only removes child views; MoPub's destroy also releases its ad loading.
	 */
	public void destroy() {
		removeAllViews();
	}

	public void setAdContentView(View view) {
		removeAllViews();
		addView(view);
	}

	public void customEventDidLoadAd() {
		if (mListener != null) {
			mListener.onBannerLoaded(this);
		}
	}
}
