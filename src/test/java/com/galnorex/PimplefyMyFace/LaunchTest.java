/*
 * Launches the app, checks the game's GL view, and then checks the banner that startAdManager
 * places. The expected size and ad unit are package fields, so LaunchTabletTest runs this same
 * test with its own values, which it sets in its constructor.
 */
package com.galnorex.PimplefyMyFace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.LanvaRia.AdsClasses.AdManager;
import com.LanvaRia.AdsClasses.BannerAdManager;
import com.LanvaRia.AdsClasses.Config_Android;
import com.mopub.mobileads.MoPubView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launch on a phone screen; LaunchTabletTest runs it on a tablet screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchTest {
    /**
     * 640 by 100 px is 320 by 50 dp at xhdpi's factor of 2.
     */
    int bannerWidth = 640;
    int bannerHeight = 100;
    String adUnit = Config_Android.kMOPUB_BANNER_ID;

    @Test
    public void launchShowsTheGameViewThenStartAdManagerPlacesTheBannerAtTheTop() throws Exception {
        PimplefyMyFace activity = Start.launch();
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The game view is the first child of the content frame.
        Cocos2dxGLSurfaceView view = (Cocos2dxGLSurfaceView) content.getChildAt(0);
        assertArrayEquals(new int[] { 5, 6, 5, 0, 16, 8 }, view.eglConfig);

        AdManager.startAdManager("");

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        MoPubView banner = BannerAdManager.getMopubView();
        // The banner joins the same content frame as the game view.
        assertSame(content, banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // A fresh start places the banner at the top, centred across the width.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(bannerWidth, params.width);
        assertEquals(bannerHeight, params.height);
        assertEquals(adUnit, banner.getAdUnitId());
    }
}
