/*
 * Checks how AdManager.showInterstitialAd chooses a network. It shows the first ready ad in the
 * order AdColony, Greystripe, Millennial, MoPub; with none ready it only logs and leaves
 * isShowingAds false. The ads that startAdManager creates are caught through the stubs' static
 * last fields, or through getMopubAd, and their readiness is set by hand. Each show uses up that
 * ad's readiness, so repeated calls step down the order.
 */
package com.LanvaRia.AdsClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnorex.PimplefyMyFace.Start;
import com.greystripe.sdk.GSFullscreenAd;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.millennialmedia.android.MMInterstitial;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Shows an interstitial, in a JVM of its own, where the networks' ads are the first made. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    @Test
    public void showInterstitialAdShowsTheFirstReadyOfAdColonyGreystripeMillennialAndMoPub() throws Exception {
        Start.launch();
        AdManager.startAdManager("");
        AdColonyVideoAd adColony = AdColonyVideoAd.last;
        GSFullscreenAd greystripe = GSFullscreenAd.last;
        MMInterstitial millennial = MMInterstitial.last;
        MoPubInterstitial mopub = InterstitialAdManager.getMopubAd();

        AdManager.showInterstitialAd("");
        assertFalse(InterstitialAdManager.isShowingAds);
        // The case where no ad is ready is seen only through the S6Utils log tag.
        assertTrue(ShadowLog.getLogsForTag("S6Utils").stream()
                .anyMatch(log -> log.msg.equals("No available Interstitial ad to show")));

        // Millennial comes before MoPub, so with both ready only Millennial is shown.
        millennial.ready = true;
        mopub.ready = true;
        AdManager.showInterstitialAd("");
        assertTrue(InterstitialAdManager.isShowingAds);
        assertEquals(1, millennial.shows);
        assertEquals(0, mopub.shows);

        adColony.ready = true;
        greystripe.ready = true;
        // AdColony wins over Greystripe. After it is shown, the next calls fall to Greystripe and
        // then to the MoPub ad that is still ready from before.
        AdManager.showInterstitialAd("");
        assertEquals(1, adColony.shows);
        AdManager.showInterstitialAd("");
        assertEquals(1, greystripe.shows);
        AdManager.showInterstitialAd("");
        assertEquals(1, mopub.shows);
    }
}
