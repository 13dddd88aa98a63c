// Stand-in for Millennial's request error.
package com.millennialmedia.android;

public class MMException extends Exception {
}
