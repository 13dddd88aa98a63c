// Stand-in for MoPub's error codes, those that the custom events report.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	/**
	 * Only two of MoPub's many error codes are kept.
	 */
	ADAPTER_NOT_FOUND, NETWORK_INVALID_STATE
}
