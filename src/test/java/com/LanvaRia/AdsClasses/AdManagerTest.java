/*
 * Checks the banner placement calls and the Greystripe custom events under Robolectric on a
 * 360x640dp xhdpi phone screen. Before each test the app is launched through Start.launch and
 * AdManager.startAdManager is called, which makes the MoPub view that BannerAdManager hands out;
 * the banner tests read that view's layout params. For the Greystripe tests, the nested MoPub
 * listener records every callback in order. The network's side is played by setting a stub ad's
 * ready flag and calling the delegate's callback methods directly, because the stub ads never call
 * back.
 */
package com.LanvaRia.AdsClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.LanvaRia.CustomEvent.MopubBannerDelegate;
import com.LanvaRia.CustomEvent.MopubInterstitialDelegate;
import com.galnorex.PimplefyMyFace.PimplefyMyFace;
import com.galnorex.PimplefyMyFace.Start;
import com.greystripe.sdk.GSAdErrorCode;
import com.greystripe.sdk.GSFullscreenAd;
import com.greystripe.sdk.GSMobileBannerAdView;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.CustomEventInterstitial;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The banner jobs and MoPub's custom events, as the game and MoPub call them after the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdManagerTest {
    private PimplefyMyFace activity;

    /** Does MoPub's part: hears what a custom event reports. */
    static class MoPub implements CustomEventBanner.CustomEventBannerListener,
            CustomEventInterstitial.CustomEventInterstitialListener {
        /**
         * Views, error codes and the strings "clicked" and "loaded" land here in arrival order, so
         * a test checks the order by index.
         */
        final List<Object> heard = new ArrayList<>();

        public void onBannerLoaded(View bannerView) { heard.add(bannerView); }
        public void onBannerFailed(MoPubErrorCode errorCode) { heard.add(errorCode); }
        public void onBannerClicked() { heard.add("clicked"); }
        public void onInterstitialLoaded() { heard.add("loaded"); }
        public void onInterstitialFailed(MoPubErrorCode errorCode) { heard.add(errorCode); }
    }

    @Before
    public void start() throws Exception {
        activity = Start.launch();
        AdManager.startAdManager("");
    }

    /**
     * This reads whichever view BannerAdManager holds now, so after a second start it reads the
     * new one.
     */
    private static FrameLayout.LayoutParams banner() {
        return (FrameLayout.LayoutParams) BannerAdManager.getMopubView().getLayoutParams();
    }

    @Test
    public void bannerSideMovesTheBannerAndTheNextStartRestoresIt() throws Exception {
        AdManager.setBannerPositionTop("");
        // The padding string becomes a pixel margin on the chosen side: "30" gives bottomMargin
        // 30.
        BannerAdManager.setBannerPositionBottomWithPadding("30");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner().gravity);
        assertEquals(30, banner().bottomMargin);

        // A decimal padding is cut toward zero: "12.7" becomes a top margin of 12.
        BannerAdManager.setBannerPositionTopWithPadding("12.7");
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, banner().gravity);
        assertEquals(12, banner().topMargin);

        // The plain call sets the margin back to 0.
        AdManager.setBannerPositionBottom("");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner().gravity);
        assertEquals(0, banner().bottomMargin);
        MoPubView first = BannerAdManager.getMopubView();
        // A second start makes a new view and detaches the old one from its parent. The side
        // chosen last, bottom here, carries over even though a fresh start otherwise places the
        // banner at the top.
        AdManager.startAdManager("");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner().gravity);
        assertNull(first.getParent());
    }

    @Test
    public void paddingThatIsNotANumberThrowsBeforeTheLayoutChanges() {
        AdManager.setBannerPositionBottom("");
        try {
            // The NumberFormatException must be thrown before any layout change, so the banner is
            // checked to be still at the bottom.
            BannerAdManager.setBannerPositionTopWithPadding("ten");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner().gravity);
    }

    @Test
    public void hideAndShowTheBanner() {
        AdManager.hideBannerAds("");
        // INVISIBLE keeps the banner's space in the layout, unlike GONE.
        assertEquals(View.INVISIBLE, BannerAdManager.getMopubView().getVisibility());
        AdManager.showBannerAds("");
        assertEquals(View.VISIBLE, BannerAdManager.getMopubView().getVisibility());
    }

    @Test
    public void greystripeBannerThroughMoPubLoadsAt320x50OnItsSideAndReportsClicksAndFailures() {
        // Before any Greystripe ad, the banner is 640 px wide: 320dp times xhdpi's factor of 2.
        assertEquals(640, banner().width);
        BannerAdManager.setBannerPositionBottomWithPadding("30");
        MopubBannerDelegate delegate = new MopubBannerDelegate();
        MoPub mopub = new MoPub();
        // The empty maps are MoPub's local and server extras. The delegate makes a Greystripe
        // banner, which the stub keeps in last, and refreshes it once.
        delegate.loadBanner(activity, mopub, new HashMap<String, Object>(), new HashMap<String, String>());
        GSMobileBannerAdView greystripe = GSMobileBannerAdView.last;
        assertEquals(1, greystripe.refreshes);

        // The stub never fetches, so the test marks the ad ready and delivers onFetchedAd itself.
        greystripe.ready = true;
        delegate.onFetchedAd(greystripe);
        assertSame(greystripe, mopub.heard.get(0));
        // A loaded Greystripe ad gives the banner 320 by 50 px and drops the 30 px padding, but
        // keeps it on the bottom side.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner().gravity);
        assertEquals(0, banner().bottomMargin);
        assertEquals(320, banner().width);
        assertEquals(50, banner().height);

        delegate.onAdClickthrough(greystripe);
        // Greystripe's NO_AD reaches MoPub as ADAPTER_NOT_FOUND, after the click is passed on as
        // "clicked".
        delegate.onFailedToFetchAd(greystripe, GSAdErrorCode.NO_AD);
        assertEquals("clicked", mopub.heard.get(1));
        assertEquals(MoPubErrorCode.ADAPTER_NOT_FOUND, mopub.heard.get(2));
    }

    @Test
    public void refreshGreystripeAdRefreshesTheBannerMoPubLoaded() {
        // Null extras are accepted here.
        new MopubBannerDelegate().loadBanner(activity, new MoPub(), null, null);
        GSMobileBannerAdView greystripe = GSMobileBannerAdView.last;
        // refreshGreystripeAd reaches the view that the delegate made, adding a second refresh to
        // the one made at load.
        BannerAdManager.refreshGreystripeAd();
        assertEquals(2, greystripe.refreshes);
    }

    @Test
    public void greystripeInterstitialThroughMoPubLoadsShowsAndReportsFailures() {
        MopubInterstitialDelegate delegate = new MopubInterstitialDelegate();
        MoPub mopub = new MoPub();
        delegate.loadInterstitial(activity, mopub, null, null);
        GSFullscreenAd greystripe = GSFullscreenAd.last;

        greystripe.ready = true;
        delegate.onFetchedAd(greystripe);
        assertEquals("loaded", mopub.heard.get(0));
        // showInterstitial displays the ready ad, and the stub counts it as one show.
        delegate.showInterstitial();
        assertEquals(1, greystripe.shows);

        delegate.onFailedToFetchAd(greystripe, GSAdErrorCode.NO_AD);
        assertEquals(MoPubErrorCode.ADAPTER_NOT_FOUND, mopub.heard.get(1));
    }
}
