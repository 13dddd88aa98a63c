/*
 * Checks that OpenUrl's static calls start activities from the launched game activity, where
 * Robolectric records the intents instead of running them. A plain URL goes out as ACTION_VIEW
 * with the address as its data. An EAN goes out as the shop's details action with the EAN in the
 * product_details_ean extra.
 */
package com.LanvaRia.AdsClasses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.galnorex.PimplefyMyFace.PimplefyMyFace;
import com.galnorex.PimplefyMyFace.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The links that the game opens once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class OpenUrlTest {
    private PimplefyMyFace activity;

    @Before
    public void start() throws Exception {
        // The launch must come first, since the intents are read from this activity's record of
        // started activities.
        activity = Start.launch();
    }

    @Test
    public void openUrlViewsTheUrl() {
        OpenUrl.openUrl("https://example.com/game");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/game"), intent.getData());
    }

    @Test
    public void openEANOpensTheShopPageOfTheProduct() {
        OpenUrl.openEAN(Config_Android.kNOOK_EAN);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.bn.sdk.shop.details", intent.getAction());
        assertEquals(Config_Android.kNOOK_EAN, intent.getStringExtra("product_details_ean"));
    }
}
