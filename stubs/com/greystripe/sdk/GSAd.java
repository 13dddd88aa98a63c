// Stand-in for Greystripe's ad type, which its listener callbacks name.
package com.greystripe.sdk;

public interface GSAd {
	boolean isAdReady();
}
