/*
 * Launches the app the way the phone does and, as a test of its own, prints the banner that the
 * first startAdManager places. launch asks the package manager for the package's launcher intent,
 * loads the activity class it names and runs Robolectric's full setup on it. That gives every test
 * the same PimplefyMyFace that a real launch creates.
 */
package com.galnorex.PimplefyMyFace;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.LanvaRia.AdsClasses.AdManager;
import com.LanvaRia.AdsClasses.BannerAdManager;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): Robolectric, as the phone, launches the manifest's launcher activity,
 * then the native game's first call starts the ads; it prints the banner that was placed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static PimplefyMyFace launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galnorex.PimplefyMyFace");
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // The cast fails with ClassCastException if the manifest names a different launcher
        // activity.
        return (PimplefyMyFace) Robolectric.buildActivity(activity, launcher).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        launch();
        AdManager.startAdManager("");
        MoPubView banner = BannerAdManager.getMopubView();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Nothing is asserted; the test only prints the size, side and ad unit.
        System.out.println("Banner: " + params.width + "x" + params.height + " px at the "
                + (BannerAdManager.getIsBottom() ? "bottom" : "top") + ", ad unit " + banner.getAdUnitId());
    }
}
