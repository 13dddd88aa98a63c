/*
 * Puts one MoPub banner view into the activity's content frame and moves it between top and bottom
 * by rewriting one shared LayoutParams object. initialize must run before any positioning, show or
 * refresh call, because those methods read m_mopubView, m_bannerParam and m_appLayout without
 * creating them. The chosen edge is stored in AdManager, so a later initialize puts the new banner
 * back where the old one was. Banner size and ad unit depend on
 * InterstitialAdManager.getIsTablet(). When Greystripe reports a fetched ad, its view is placed
 * inside the MoPub view.
 */
package com.LanvaRia.AdsClasses;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.LanvaRia.CustomEvent.MopubBannerDelegate;
import com.greystripe.sdk.AdPosition;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.galnorex.PimplefyMyFace.PimplefyMyFace;

import java.util.ArrayList;

/**
 * The BannerAdManager is responsible for all banner Ad. Its largely makes use of the MoPub API. 
 */
public class BannerAdManager extends Activity implements GSAdListener, MoPubView.BannerAdListener{
	/**
	 * The single banner view; it is replaced on each initialize.
	 */
	private static MoPubView m_mopubView = null;							
	private static GSMobileBannerAdView m_greystripeBannerAd = null;		
	private static Activity m_activity = null;								
	/**
	 * One shared listener instance that receives both the MoPub banner callbacks and the
	 * Greystripe callbacks.
	 */
	private static BannerAdManager m_adDelegate = null;							
	/**
	 * The LayoutParams object reused by every position change; gravity, size and margins are
	 * rewritten in place each time.
	 */
	private static FrameLayout.LayoutParams m_bannerParam = null;						
	private static final String kMOPUB_BANNER_ID = Config_Android.kMOPUB_BANNER_ID;
	private static final String kMOPUB_BANNER_ID_TAB = Config_Android.kMOPUB_BANNER_ID_TAB;
	private static FrameLayout m_appLayout = null;									
	private static Boolean m_isBottom = false;											
	/**
	 * Custom event delegates. The list is replaced with an empty one on each initialize, and the
	 * positioning methods check it to decide the banner size.
	 */
	public static ArrayList <MopubBannerDelegate> m_customEvent;  
	/**
	 * Banner size in pixels, derived from getSize in dp times the screen density.
	 */
	public static float m_width = 0;
	public static float m_height = 0;
	

	public FrameLayout getFrameLayout()
	{
		return m_appLayout;
	}
	
	public MoPubView getMopubViews()
	{
		return m_mopubView;
	}

	
	//////////////////// MOPUB SECTION 	
	
	/**
	 *	Starts the banner ads.
	 */
	public static void initialize(Activity activity) {
		
		if (m_adDelegate == null){
			m_adDelegate = new BannerAdManager();
		}
		m_activity = activity;
		m_customEvent = new ArrayList<MopubBannerDelegate>();
		S6Utils.log("custom event size: " + m_customEvent.size());
		
		// Density is read from the game's activity getter, not from the activity passed in. For
		// example, a phone at density 2.0 gets 320*2 = 640 by 50*2 = 100 pixels, and a tablet at
		// 1.5 gets 1092 by 135.
		DisplayMetrics metrics = PimplefyMyFace.getActivity().getResources().getDisplayMetrics();
		float dens = metrics.density;
		m_width = ((int) ( getSize(true) * dens));
		m_height = ((int) ( getSize(false) * dens));
		// The banner of an earlier start is taken out of its layout and destroyed first.
		if (m_mopubView != null){
			// m_appLayout still holds the frame found by the earlier initialize, so the old view
			// is removed from that frame.
			m_appLayout.removeView(m_mopubView);
			m_mopubView.destroy();
		}
		//Below create the MoPub.  
		m_mopubView = new MoPubView(m_activity);
		m_bannerParam = new FrameLayout.LayoutParams((int)m_width, (int)m_height);
		// The ad unit ID is set before loadAd so that the request uses the phone or the tablet
		// unit.
		m_mopubView.setAdUnitId(getMopubId());
		m_mopubView.setBannerAdListener(m_adDelegate);
		m_mopubView.loadAd();
		
		//We can either set the ad to the top or bottom.
		m_appLayout = m_activity.findViewById(android.R.id.content);
		// Top is only the gravity used for the first add. The stored position below reapplies the
		// real edge through the positioning methods.
		m_bannerParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		m_appLayout.addView(m_mopubView,m_bannerParam);
		
		// AdManager keeps the edge across restarts, and it is false (top) until a bottom placement
		// has happened.
		if(AdManager.getPos()){
			setBannerPositionBottom("0.0");
		}else{
			setBannerPositionTop("0.0");
		}
	}
	
	public static void addgreystripeView(GSMobileBannerAdView bannerView){
		m_greystripeBannerAd = bannerView;
	}
	
	/**
	 * Sets the banner to the top the screen.
	 */
	public static void setBannerPositionTop(final String padding){
		// The edge is recorded here and in AdManager before the layout change is posted to the UI
		// thread.
		m_isBottom = false;
		AdManager.BannerPOs(m_isBottom);	
		setBannerPositionTopWithPadding("0.0");
	}
	
	/**
	 * Sets the banner to the bottom the screen.
	 */
	public static void setBannerPositionBottom(final String padding){
		m_isBottom = true;
		AdManager.BannerPOs(m_isBottom);
		setBannerPositionBottomWithPadding("0.0");
	}
		
	/**
	 * Moves the banner to the top of the screen with the given top margin.
	 */
	public static void setBannerPositionTopWithPadding(final String padding){
		m_isBottom = false;
		AdManager.BannerPOs(m_isBottom);
		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if( m_activity == null )
				{
					m_activity = PimplefyMyFace.getActivity();
				}
			}
		});
		
		// Float.parseFloat throws NumberFormatException on a non-numeric string. The margin is
		// then truncated to whole pixels.
		final float paddingTop = Float.parseFloat(padding);

		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() {    
            public void run() { 
            	m_activity = PimplefyMyFace.getActivity();
            	m_bannerParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            	m_bannerParam.width=(int)m_width;
				m_bannerParam.height=(int)m_height;
				m_bannerParam.topMargin = (int)paddingTop;
				// If any custom event delegate reports a load, the size becomes a fixed 320 by 50
				// pixels, with no density scaling, in place of the computed m_width by m_height.
				for(int i = 0; i< m_customEvent.size();i++){
					MopubBannerDelegate ban = m_customEvent.get(i);
					if(ban.getdidload()){
						m_bannerParam.width = 320;
						m_bannerParam.height = 50;
						System.out.print("WAWAWAW");
					}
				}
				// updateViewLayout needs m_mopubView to be a child of m_appLayout, which
				// initialize ensures.
				m_appLayout.updateViewLayout(m_mopubView, m_bannerParam);
				m_mopubView.refreshDrawableState();
            	}
		 });
	}
	
	/**
	 *  Moves the banner to the bottom of the screen with the given bottom margin.
	 */
	public static void setBannerPositionBottomWithPadding(final String padding){
		m_isBottom = true;
		AdManager.BannerPOs(m_isBottom);
		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if( m_activity == null )
				{
					m_activity = PimplefyMyFace.getActivity();
				}
			}
		});
		
		// Same flow as the top variant, but it sets BOTTOM gravity and the bottom margin. A
		// topMargin set by an earlier top placement stays on the shared params.
		final float paddingBottom = Float.parseFloat(padding);

		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() {    
            public void run() { 
            	System.err.println("custom size: " + m_customEvent.size());
            	m_bannerParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				m_bannerParam.width = (int)m_width;
				m_bannerParam.height = (int)m_height;
				m_bannerParam.bottomMargin = (int)paddingBottom;
				for(int i = 0; i< m_customEvent.size();i++){
					MopubBannerDelegate ban = m_customEvent.get(i);
					if(ban.getdidload()){
						m_bannerParam.width = 320;
						m_bannerParam.height = 50;
					}
				}
				m_appLayout.updateViewLayout(m_mopubView, m_bannerParam);
				m_mopubView.refreshDrawableState();
            }
		 });
	}
		
	/**
	 * Shows the banner ads.
	 */
	public static void showBannerAds(final String unused){
		// Both runnables are posted in order on the UI thread queue, so the activity fallback runs
		// before the visibility change.
		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if( m_activity == null )
				{
					m_activity = PimplefyMyFace.getActivity();
				}
			}
		});
		
		//Mopub Ad
		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				m_mopubView.setVisibility(View.VISIBLE);
			}
		});
	}
	
	/**
	 * Hides the banner ads.
	 */
	public static void hideBannerAds(final String unused){
		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if( m_activity == null )
				{
					m_activity = PimplefyMyFace.getActivity();
				}
			}
		});
		
		//Mopub Ad
		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				// Hiding before initialize is tolerated here, while showing needs the view to
				// exist.
				if(m_mopubView != null){
					m_mopubView.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	public static void refreshGreystripeAd(){
		PimplefyMyFace.getActivity().runOnUiThread(new Runnable() 
		{
			public void run() 
			{
				if( m_activity == null )
				{
				}
			}
		});

		// This refresh runs on the calling thread, not the UI thread, and needs addgreystripeView
		// to have been called first.
		m_greystripeBannerAd.refresh();
	}
	
	// GreyStripe delegate 
	
	@Override
	public void onFailedToFetchAd(GSAd gsAd, GSAdErrorCode gsAdErrorCode) {
		Log.i("GS Mopub", "GS Mopub: onFailedToFetchAd Error: " + gsAdErrorCode.name());
	}
	
	@Override
    public void onAdClickthrough(GSAd ad)
    {

    }
    
    @Override
    public void onAdDismissal(GSAd ad)
    {

    }

	
	@Override
	public void onFetchedAd(GSAd gsAd) {
		Log.i("GS Mopub", "GS Mopub: onFetchedAd");
		
		
		//Place the Greystripe view in the mopub view
		m_mopubView.customEventDidLoadAd();
		m_mopubView.setAdContentView(m_greystripeBannerAd);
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
	// Handles to get the variables
	public static Activity getActivity()
	{
		return m_activity;
	}
	
	public static MoPubView getMopubView(){
		return m_mopubView;
	}
	
	@Override
	public void onBannerLoaded(MoPubView banner) {
		S6Utils.log("SET BANNER AD POSITION TOP");
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		S6Utils.log("onBannerFailed");
		// Each failure starts another load right away, so repeated failures keep requesting
		// without a delay.
		m_mopubView.loadAd();
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		S6Utils.log("SET BANNER AD POSITION TOP");
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		S6Utils.log("SET BANNER AD POSITION TOP");
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		S6Utils.log("SET BANNER AD POSITION TOP");
	}
	public static Boolean getIsBottom(){
		return m_isBottom;
	}
	
	/**
	 * Falls back to the phone unit unless the interstitial manager has marked the device as a
	 * tablet.
	 */
	public static String getMopubId(){
		String id = kMOPUB_BANNER_ID;
		if(InterstitialAdManager.getIsTablet()){
			id = kMOPUB_BANNER_ID_TAB;
		}
		return id;
	}
	
	/**
	 * Returns dp: 320x50 for phones and 728x90 for tablets, where isWidth selects the dimension.
	 * Before InterstitialAdManager.initialize, getIsTablet is true, so tablet sizes are returned.
	 */
	public static float getSize(Boolean isWidth){
		float size;
		if(isWidth){
			if(!InterstitialAdManager.getIsTablet()){
				size = 320;
			}else
				size = 728;
		}else{
			if(!InterstitialAdManager.getIsTablet()){
				size = 50;
			}else
				size = 90;
		}
		return size;
	}
}
