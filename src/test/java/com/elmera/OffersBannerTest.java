/*
 * Signs in on a 360dp-wide xxhdpi screen and checks the offers banner WebView. Its URL is sized
 * from the screen width, and it reloads on each menu group tap that opens a screen.
 */
package com.elmera;

import android.view.View;

import com.elmera.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OffersBannerTest {

    @Test
    public void bannerShowsTheMembersOffersAndReloadsOnEachMenuTap() {
        MainActivity main = AppHost.signInDemo();
        ShadowWebView banner = shadowOf(main.webView);
        assertEquals(View.VISIBLE, main.webView.getVisibility());
        // 1080 pixels wide: the height is a seventh of the width.
        assertEquals("https://web.example/offers/trgtframes.ashx?Method=M&DTA=100234&Channel=Mobile&Width=1080&Height=154", banner.getLastLoadedUrl());

        int reloads = banner.getReloadInvocations();
        AppHost.tapDrawerGroup("transfers");
        AppHost.tapDrawerGroup("deposit"); // a group with children only expands
        AppHost.tapDrawerGroup("messageCenter");
        AppHost.tapDrawerGroup("settings");
        // Four taps, but the deposit group only expands, so three reloads.
        assertEquals(reloads + 3, banner.getReloadInvocations());
        AppHost.idle();
        assertEquals(View.VISIBLE, main.webView.getVisibility());
    }
}
