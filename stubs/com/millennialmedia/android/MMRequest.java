// Stand-in for a Millennial ad request.
package com.millennialmedia.android;

public class MMRequest {
}
