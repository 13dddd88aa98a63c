// Stand-in for Greystripe's ad listener.
package com.greystripe.sdk;

public interface GSAdListener {
	void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode);
	void onFetchedAd(GSAd ad);
	void onAdClickthrough(GSAd ad);
	void onAdDismissal(GSAd ad);
	void onAdCollapse(GSAd ad);
	void onAdExpansion(GSAd ad);
	void onAdResize(GSAd ad, AdPosition position);
}
