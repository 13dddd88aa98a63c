/*
 * Connects Greystripe full-screen ads to MoPub's custom-event interstitial flow. loadInterstitial
 * creates the ad, registers this object as its listener and starts a fetch. onFetchedAd then tells
 * MoPub the ad is ready, after which MoPub may call showInterstitial to display it. The ad and the
 * activity are static and shared by all instances, so a new loadInterstitial replaces the ad that
 * showInterstitial and onInvalidate act on.
 */
package com.LanvaRia.CustomEvent;

import android.app.Activity;
import android.content.Context;

import com.LanvaRia.AdsClasses.InterstitialAdManager;
import com.LanvaRia.AdsClasses.S6Utils;
import com.greystripe.sdk.AdPosition;
import com.greystripe.sdk.GSAd;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSAdListener;
import com.greystripe.sdk.GSFullscreenAd;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

public class MopubInterstitialDelegate extends CustomEventInterstitial implements GSAdListener{
        
        private static GSFullscreenAd m_greystripeInterstitial = null;
        private CustomEventInterstitial.CustomEventInterstitialListener m_listener;  
        private static Activity m_activity = null;
        
        @Override
        public void onFailedToFetchAd(GSAd ad, GSAdErrorCode error) {
                // Every Greystripe error maps to ADAPTER_NOT_FOUND, because the switch has only a
                // logging default branch.
                MoPubErrorCode errorCode = MoPubErrorCode.ADAPTER_NOT_FOUND;
                switch (error) {
                default:
                        S6Utils.log( "Log error  greystripe delegate"); 
                }
                
                m_listener.onInterstitialFailed(errorCode);
        }
        
        /**
         * Each new instance copies the activity from InterstitialAdManager into the static field
         * that all instances share.
         */
        public MopubInterstitialDelegate(){
                m_activity = InterstitialAdManager.getActivity();
        }

        @Override
        public void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
                
            // Stored so that the Greystripe callbacks can report to MoPub; callbacks that use it
            // depend on this call having run first.
            m_listener = customEventInterstitialListener;

                m_greystripeInterstitial = new GSFullscreenAd(context, "YOUR_GREYSTRIPE_APP_ID");
                m_greystripeInterstitial.addListener(this);
                m_greystripeInterstitial.fetch();
        }

        @Override
        public void showInterstitial() {
                // Shows the ad whose readiness onFetchedAd has already passed on to MoPub; the
                // static ad exists only after loadInterstitial.
                m_greystripeInterstitial.display();
        }

        @Override               
        public void onInvalidate() {
                // Only detaches this listener; the static ad object is kept.
                m_greystripeInterstitial.removeListener(this); 
        }

        @Override
        public void onAdClickthrough(GSAd ad) {
        }

        @Override
        public void onAdCollapse(GSAd ad) {
        }

        @Override
        public void onAdDismissal(GSAd ad) {
        }

        @Override
        public void onAdExpansion(GSAd ad) {
        }

        @Override
        public void onFetchedAd(GSAd ad) {
                // Only signals readiness; nothing is displayed until MoPub calls showInterstitial.
                m_listener.onInterstitialLoaded();
        }

        @Override
        public void onAdResize(GSAd gsAd, AdPosition adPosition) {
                
        }
}
