// Stand-in for Millennial's ad type, which its listener callbacks name.
package com.millennialmedia.android;

public interface MMAd {
}
