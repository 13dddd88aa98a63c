// Stand-in for Greystripe's fetch error codes.
package com.greystripe.sdk;

public enum GSAdErrorCode {
	NO_AD
}
