/*
 * Runs LaunchTest again on an 800dp-wide tablet screen, where the banner should be 1456 by 180 px
 * and use the tablet ad unit.
 */
package com.galnorex.PimplefyMyFace;

import com.LanvaRia.AdsClasses.Config_Android;

import org.robolectric.annotation.Config;

/** The launch on a tablet screen, in a JVM of its own, as the tablet is decided at the first start. */
@Config(qualifiers = "sw800dp-w800dp-h1280dp-xhdpi")
public class LaunchTabletTest extends LaunchTest {
    public LaunchTabletTest() {
        bannerWidth = 1456;
        bannerHeight = 180;
        adUnit = Config_Android.kMOPUB_BANNER_ID_TAB;
    }
}
