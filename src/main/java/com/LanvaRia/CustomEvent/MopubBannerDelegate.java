/*
 * Connects Greystripe banner ads to MoPub's custom-event banner flow. MoPub calls loadBanner,
 * which builds a Greystripe banner view, registers this object as its listener, hands both to
 * BannerAdManager and requests an ad. Greystripe callbacks then report a load, a failure or a
 * click to MoPub through the stored listener. The view and the loaded flag are static, so all
 * instances share them. Each callback that reports to MoPub needs loadBanner to have run first,
 * because m_listener is only set there.
 */
package com.LanvaRia.CustomEvent;

import android.content.Context;
import android.util.Log;

import com.LanvaRia.AdsClasses.BannerAdManager;
import com.LanvaRia.AdsClasses.S6Utils;
import com.greystripe.sdk.AdPosition;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class MopubBannerDelegate extends CustomEventBanner implements GSAdListener{

        /**
         * Shared by every instance: each loadBanner call replaces it, and later callbacks and
         * refreshes act on whichever view was created last.
         */
        private static GSMobileBannerAdView m_greystripeBannerAd = null;
        /**
         * Static, so it records whether any instance has received a fetched ad; no shown code sets
         * it back to false.
         */
        private static Boolean m_didLoad = false;
        private CustomEventBanner.CustomEventBannerListener m_listener;
        
        @Override
        public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error) {
                // Every Greystripe error maps to this one MoPub code, because the switch has only
                // a default branch, which just logs.
                MoPubErrorCode errorCode = MoPubErrorCode.ADAPTER_NOT_FOUND;
                switch (error) {
                default:
                        S6Utils.log( "Log error  greystripe delegate"); 
                }
                
                m_listener.onBannerFailed(errorCode);
        }

        @Override
        public void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
                
                m_listener = customEventBannerListener;

                m_greystripeBannerAd = new GSMobileBannerAdView(context, "YOUR_GREYSTRIPE_APP_ID");
                m_greystripeBannerAd.addListener(this);
                // Registers with BannerAdManager, which sizes the banner by this delegate and
                // refreshes this view.
                BannerAdManager.m_customEvent.add(this);
                BannerAdManager.addgreystripeView(m_greystripeBannerAd);
                m_greystripeBannerAd.refresh();
    }

        @Override               
        public void onInvalidate() {
                // Only the listener is removed; the static view itself is kept, so later calls can
                // still reach it.
                if (m_greystripeBannerAd != null) {
                        m_greystripeBannerAd.removeListener(this);
                }
        }

        @Override
        public void onAdClickthrough(GSAd ad) {
                m_listener.onBannerClicked();
        }

        @Override
        public void onAdCollapse(GSAd ad) {
        }

        @Override
        public void onAdDismissal(GSAd ad) {
                // Requests a fresh ad once an expanded ad is closed; the result comes back through
                // onFetchedAd or onFailedToFetchAd.
                m_greystripeBannerAd.refresh();
        }

        @Override
        public void onAdExpansion(GSAd ad) {
        }

        @Override
        public void onFetchedAd(GSAd ad) {
                // Set before the readiness check, so it turns true even when the branch below
                // reports a failure.
                m_didLoad = true;
                if ((m_greystripeBannerAd != null) & m_greystripeBannerAd.isAdReady()) {
                        // show the ad
                        Log.d("MoPub", "Greystripe banner ad loaded successfully. Showing ad...");
                        m_listener.onBannerLoaded(m_greystripeBannerAd);
                        // Once MoPub has the view, BannerAdManager places the banner at the bottom
                        // or the top, depending on its stored setting.
                        if( BannerAdManager.getIsBottom() ){
                                BannerAdManager.setBannerPositionBottom("");
                        }
                        else{
                                BannerAdManager.setBannerPositionTop("");
                        }
                } else {
                        // throw an error
                        m_listener.onBannerFailed(MoPubErrorCode.NETWORK_INVALID_STATE);
                }       
        }

        @Override
        public void onAdResize(GSAd gsAd, AdPosition adPosition) {
                

        }
        
        /**
         * Reports the shared static flag, so it answers for all instances, not just this one.
         */
        public Boolean getdidload(){
                return m_didLoad;
        }

}
