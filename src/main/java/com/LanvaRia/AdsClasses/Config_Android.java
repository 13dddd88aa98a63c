package com.LanvaRia.AdsClasses;

/**
 * Configuration settings for Android.
 * Add the IDs of all your Ads here.
 */
public final class Config_Android 
{
	/**
	 * Sample mode switch.
	 */
	public static final Boolean Sample = false;
	
	/**
	 * Add your AdMob ID here 
	 */
	public static final String kADMOB_ID = "YOUR_ADMOB_ID";
	
	/**
	 * Add your GreyStripe ID here 
	 */
	public static final String kGREYSTRIPE_ID = "YOUR_GREYSTRIPE_ID"; 	
	
	/**
	 * Add your eBooks EANs
	 */ 	
	public static final String kNOOK_EAN = "2940043950703"; 	
	

	/**
	 * Add your Millennial ID here 
	 */
	public static final String kMILLENNIAL_BANNER_APP_ID = "YOUR_MILLENNIAL_BANNER_APP_ID"; 	// Your banner Ad unit ID.
	/**
	 * Add your Millennial_Interstitial ID here 
	 */
	public static final String kMILLENNIAL_INTERSTITIAL_APP_ID = "YOUR_MILLENNIAL_INTERSTITIAL_APP_ID"; // Your fullscreen Ad unit ID.
	
	/**
	 * Add your AdColony ID here 
	 */
	public static final String kADDCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID"; 
	/**
	 * Add your AdColony ID here 
	 */
	public static final String kADDCOLONY_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID"; 
	
	
	/**
	 * Add your MoPub ID here 
	 */
	public static final String kMOPUB_BANNER_ID = "YOUR_MOPUB_BANNER_ID"; // Your banner Ad unit ID.
	/**
	 * Add your MoPub Tablet ID here 
	 */
	public static final String kMOPUB_BANNER_ID_TAB = "YOUR_MOPUB_BANNER_ID"; // Your banner Ad unit ID for tablets.
	
	
	/**
	 * Add your MoPub Interstial ID here 
	 */
 	public static final String kMOPUB_INTERSTITIAL_ID = "YOUR_MOPUB_INTERSTITIAL_ID"; // Your fullscreen Ad unit ID.
 		
 	
}
