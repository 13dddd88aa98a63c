package com.LanvaRia.AdsClasses;

import android.app.Activity;

/**
 * AdManager this class is the entry point for showing/hiding ads. It calls the BannerAdManager and InterstitalAdManager.
 */
public class AdManager extends Activity {
	/**
	 * Stays null until initialize runs, so initialize must be called before startAdManager, which
	 * dereferences it.
	 */
	private static Activity m_appActivity = null;					
	private static Boolean m_isFirstStart = true;
	private static Boolean m_BannerPos = false;
	
	/**
	 * Call this method to initialize this object
	 * @param activity The activity of the game.
	 */
	public static void initialize(Activity activity) 
	{
		m_appActivity = activity;
		S6Utils.log("Android AdManager Initialized " + m_appActivity);
	}
	
	/**
	 * This method starts the Ads. The InterstitalAdManager is started only once, the BannerAdManager on every call.
	 */
	public static void startAdManager(final String unused)
	{ 
		m_appActivity.runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// Set up the interstitial networks only on the first run. The banner is set up
				// again on every call.
				if(m_isFirstStart){
					m_isFirstStart = false;
					S6Utils.log("TESTTTING");
					InterstitialAdManager.initialize(m_appActivity);
				}
				// This runs after the interstitial setup in the same runnable, so on the first
				// call the tablet flag is already decided when banner sizes are computed.
				BannerAdManager.initialize(m_appActivity);
			}
		});
	}

	/**
	 * Sets the banner to the top the screen. This method will call the BannerAdManagers method which has the same name.
	 */
	public static void setBannerPositionTop(final String padding)
	{ 
		BannerAdManager.setBannerPositionTop(padding);
	}
	
	/**
	 * Sets the banner to the bottom the screen. This method will call the BannerAdManagers method which has the same name. 
	 */
	public static void setBannerPositionBottom(final String padding)
	{ 
		BannerAdManager.setBannerPositionBottom(padding);
	}
	
	/**
	 * Shows interstitial ads.
	 */
	public static void showInterstitialAd(final String unused)
	{ 
		InterstitialAdManager.showInterstitialAd();
	}

	/**
	 * Shows banner ads.
	 */
	public static void showBannerAds(final String unused)
	{ 
		BannerAdManager.showBannerAds(unused);
	}
	
	/**
	 * Hides banner ads.
	 */
	public static void hideBannerAds(final String unused)
	{ 
		BannerAdManager.hideBannerAds(unused);
	}
	
	/**
	 * Stores the banner side: true means bottom, false means top. BannerAdManager.initialize reads
	 * it to restore the last side.
	 */
	public static void BannerPOs(Boolean isBottom){
		m_BannerPos = isBottom;
	}
	
	public static Boolean getPos(){
		return m_BannerPos;
	}
	
}
