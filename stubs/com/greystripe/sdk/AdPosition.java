// Stand-in for Greystripe's ad position, which onAdResize names.
package com.greystripe.sdk;

public class AdPosition {
}
