/*
 * Writes the given message to Android's debug log under the tag S6Utils.
 */
package com.LanvaRia.AdsClasses;

import android.util.Log;

/**
 * Logging helper of the ad classes.
 */
public class S6Utils {
	public static void log(String message)
	{
		Log.d("S6Utils", message);
	}
}
