/*
 * Sets up interstitial ads from AdColony, Greystripe, Millennial and MoPub, and on each show
 * request displays the first network that has an ad ready. One shared instance, m_adDelegate,
 * receives every network's callbacks. initialize must run before showInterstitialAd or the
 * readiness checks, since they use the static ad objects it creates. It also fixes the orientation
 * to portrait and sets the tablet flag that BannerAdManager uses for banner size. Before choosing
 * an ad, each show pass asks the networks that are not ready to fetch again, so they can be loaded
 * for a later call.
 */
package com.LanvaRia.AdsClasses;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.greystripe.sdk.AdPosition;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMException;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.MMSDK;
import com.millennialmedia.android.RequestListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * The InterstitialAdManager is responsible for all interstitial Ad. It rotates through AdColony, Greystripe, Millennial and MoPub. 
 */
public class InterstitialAdManager extends Activity implements  GSAdListener, AdColonyV4VCListener, MoPubInterstitial.InterstitialAdListener, RequestListener {
	/**
	 * Set to true when a show pass starts, and set back to false only when no network had an ad.
	 */
	public static boolean isShowingAds = false;							
	private static GSFullscreenAd m_greystripeInterstitial = null;		
	private static MMInterstitial m_millennialInterstitial = null;		
	private static MoPubInterstitial m_moPubInterstitial = null;		
	private static AdColonyVideoAd m_adColonyInterstitial = null;		
	private static Activity m_activity = null;							
	private static InterstitialAdManager m_adDelegate = null;			

	private static boolean m_isMillennialReady = false;					
	private static boolean m_isGreystripeReady = false;				
	
	/**
	 * Starts as true and becomes false only when AdColony reports a non-tablet device during
	 * createAdcolony.
	 */
	private static Boolean m_isTablet = true;	
	/**
	 * Call this method to initialize the interstitial ad networks
	 * @param activity The activity of the game.
	 */
	public static void initialize(Activity activity)
	{		
		if(m_adDelegate == null){
			m_adDelegate = new InterstitialAdManager();
		}
		m_activity = activity;
		
		// Portrait is set for every device. For non-tablets, createAdcolony sets it again.
		m_activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// AdColony is configured first because it sets m_isTablet. The other networks then
		// register m_adDelegate, which was created above.
		createAdcolony();
		createGreyStripe();
		createMillennial();
		createMOpub();
	}
	/**
	 * Call this method from game side to show advertisement.
	 */
	public static void showInterstitialAd() 
	{

		m_activity.runOnUiThread(new Runnable() {    
            public void run() {  
            	// The return values are ignored. These calls are made for their side effect of
            	// starting fetches on networks that are not ready.
            	isGreyStripeFetchReady();
				isMillenialFetchReady();
				isMopubReady();
				isShowingAds = true;

				// The priority is fixed: AdColony, then Greystripe, Millennial and MoPub. The
				// first show method that returns true ends the chain.
				if (showAdCollony()) {

				} else if (showGreyStripe()) {

				} else if (showMillenial()) {

				} else if (showMobubAds()) {

				} else {
					isShowingAds = false;
					S6Utils.log("No available Interstitial ad to show");
				}
            }
		 });
	}
	
	public static InterstitialAdManager getRef(){
		return m_adDelegate;
	}
	
	// Create the Ads
	public static void createAdcolony()
	{
		// The app version string is passed as "1.0", together with the configured app and zone
		// IDs.
		AdColony.configure( m_activity, "1.0", Config_Android.kADDCOLONY_APP_ID, Config_Android.kADDCOLONY_ZONE_ID);
		AdColony.addV4VCListener(m_adDelegate);
		if (! AdColony.isTablet()) {
        	m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	m_isTablet = false;
        }
		m_adColonyInterstitial = new AdColonyVideoAd( Config_Android.kADDCOLONY_ZONE_ID );
	}
	
	public static void createGreyStripe()
	{
		m_greystripeInterstitial = new GSFullscreenAd(m_activity);
		m_greystripeInterstitial.addListener(m_adDelegate);
		// A fetch starts only when no ad is cached yet. Otherwise the ready flag is set right
		// away.
		if(!m_greystripeInterstitial.isAdReady()){
			m_greystripeInterstitial.fetch();
		}else{
			m_isGreystripeReady = true;
		}
	}
	
	public static void createMillennial()
	{
		MMSDK.initialize(m_activity);

		m_millennialInterstitial = new MMInterstitial(m_activity);
		MMRequest request = new MMRequest();
		// No fetch is made here. Millennial's first request comes from isMillenialFetchReady at
		// show time.
		m_millennialInterstitial.setMMRequest(request);
		m_millennialInterstitial.setApid( Config_Android.kMILLENNIAL_INTERSTITIAL_APP_ID );
		m_millennialInterstitial.setListener( m_adDelegate );
	}
	
	@Override
	public void MMAdOverlayClosed(MMAd ad) {
	}

	@Override
	public void MMAdOverlayLaunched(MMAd ad) {
	}

	@Override
	public void MMAdRequestIsCaching(MMAd ad) {
	}

	@Override
	public void onSingleTap(MMAd ad) {
	}
	
	@Override
	public void requestCompleted(MMAd ad) {
	}

	@Override
	public void requestFailed(MMAd ad, MMException exception) {
	}
	
	public static void createMOpub()
	{
		m_moPubInterstitial = new MoPubInterstitial(m_activity, Config_Android.kMOPUB_INTERSTITIAL_ID);
		m_moPubInterstitial.setInterstitialAdListener(m_adDelegate);
		// Loading starts right away, so MoPub can be ready for the first show pass.
		m_moPubInterstitial.load();
	}
	
	// Checks if the Ads are ready for play.
	
	public static boolean isGreyStripeFetchReady(){
		boolean isReady = false;
		// A false result also starts a new Greystripe fetch and clears the ready flag.
		if(!m_greystripeInterstitial.isAdReady()){
			m_isGreystripeReady = false;
			m_greystripeInterstitial.fetch();	
		}else{
			isReady = true;
		}
		return isReady;
	}
	
	public static boolean isMillenialFetchReady(){
		boolean isReady = true;
		if(!m_millennialInterstitial.isAdAvailable() || m_millennialInterstitial == null){
			// Each refetch attaches a new MMRequest before fetch().
			MMRequest request = new MMRequest();
			m_millennialInterstitial.setMMRequest(request);
			m_millennialInterstitial.fetch();
			isReady = false;
		}
		return isReady;
	}

	public static boolean isMopubReady(){
		boolean isReady = true;
		// A false result starts a new load, so a later show pass may find MoPub ready.
		if(!m_moPubInterstitial.isReady()){
			m_moPubInterstitial.load();
			isReady = false;
		}
		return isReady;
	}
	
	// Play the ads and ready the ads again.
	public static boolean showAdCollony(){
		boolean isReady = false;
		// AdColony has no separate fetch step in this class: it is shown only if its video ad
		// already reports ready.
		if ( m_adColonyInterstitial.isReady() ) {
			Log.i("Play Ad", "Play Ad AdColony");
			m_adColonyInterstitial.show();
			S6Utils.log("InterstitialAd Show AdColony");
			isReady = true;
		} 
		return isReady;
	}

	public static boolean showGreyStripe(){
		boolean isReady = false;
		if (m_greystripeInterstitial.isAdReady() ) {
			Log.i("Play Ad", "Play Ad Greystripe");
			m_greystripeInterstitial.display();
			S6Utils.log("InterstitialAd Show Greystripe");
			isReady = true;
		} 
		return isReady;
	}
	
	public static boolean showMillenial(){
		boolean isReady = false;
		if ( m_millennialInterstitial.isAdAvailable() ) {
			m_millennialInterstitial.display();
			isReady = true;
		}
		return isReady;
	}

	public static boolean showMobubAds(){
		boolean isReady = false;
		if ( m_moPubInterstitial.isReady() ) {
			m_moPubInterstitial.show();
			isReady = true;
		} else { 
			// When not ready, another load is started, so this call can be the second load in the
			// same pass after isMopubReady.
			m_moPubInterstitial.load();
		}
		return isReady;
	}
	
	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward reward) {
	}

	@Override
	public void onAdClickthrough(GSAd ad) {
	}

	@Override
	public void onAdDismissal(GSAd ad) {
		// The Greystripe callbacks keep m_isGreystripeReady up to date, while the show path asks
		// isAdReady() directly.
		m_isGreystripeReady = false;
		Log.i("Greystripe Interstitial", "GS Greystripe " + "onAdDismissal");	
	}

	@Override
	public void onFailedToFetchAd(GSAd ad, GSAdErrorCode errorCode) {
		Log.i("Greystripe Interstitial", "GS Greystripe " + "Failed to fetch ad. Error code: " + errorCode.name());
		m_isGreystripeReady = false;
	}

	@Override
	public void onFetchedAd(GSAd ad) {
		Log.i("Greystripe Interstitial", "GS Greystripe " + "onFetchedAd: " + ad);
		m_isGreystripeReady = true;		
	}
	
	@Override
    public void onAdCollapse(GSAd ad)
    {

    }
    
    @Override
    public void onAdExpansion(GSAd ad)
    {

    }
    
    @Override
    public void onAdResize(GSAd ad, AdPosition position)
    {

    }
    
	public static Activity getActivity()
	{
		return m_activity;
	} 

	public static MoPubInterstitial getMopubAd()
	{
		return m_moPubInterstitial;
	}  

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		// A new show pass starts only when isReady() returns false at the time of this callback.
		if(!m_moPubInterstitial.isReady()){
			InterstitialAdManager.showInterstitialAd();
		}
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		
	}

	/**
	 * Pause and resume of this activity are forwarded to AdColony. On resume, the stored
	 * m_activity is passed, not this instance.
	 */
	@Override
    protected void onPause() 
    {       
        super.onPause();
        AdColony.pause();
    }
    
    @Override
    protected void onResume() 
    {
        super.onResume();
        AdColony.resume( m_activity );
    }
    
    /**
     * Returns true until initialize has run createAdcolony.
     */
    public static Boolean getIsTablet(){
    	return m_isTablet;
    }
}
