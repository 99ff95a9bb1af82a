/*
 * Robolectric test of the privacy-policy screen, reached from Home's drawer with the ad-config
 * stub server running. The WebView's own client is driven by hand, because Robolectric's WebView
 * loads nothing. The test checks that the page is hidden until it finishes loading, that followed
 * links stay inside the view, and that back closes the screen.
 */
package com.zalvabex.notification.iosscreenlock.activity;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvabex.notification.iosscreenlock.AppRun;
import com.zalvabex.notification.iosscreenlock.Device;
import com.zalvabex.notification.iosscreenlock.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stubs.adconfig.AdConfigServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private AdConfigServer server;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        // A stub config server is started before each test and stopped after it, so every test
        // reads the same config file.
        server = AppRun.serveConfig("stubs/adconfig/config.json");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home's drawer opens the policy page; a link followed there stays in the WebView; back closes it. */
    @Test
    public void thePolicyPageLoadsKeepsItsLinksAndBackClosesIt() throws Exception {
        // With media access granted, the launch flow goes past the permission screen to Home.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // AppRun.next waits for the screen started after the given one. The limit is 10000 ms
        // here, enough for the splash to finish.
        Activity home = AppRun.next(AppRun.launch(), 10000);
        home.findViewById(R.id.menu_privacy).performClick();
        Activity privacy = AppRun.next(home, 5000);

        WebView webView = privacy.findViewById(R.id.webView);
        ShadowWebView page = shadowOf(webView);
        assertEquals("https://policy.example/p/privacy-policy.html", page.getLastLoadedUrl());
        // The page stays invisible until the client reports it finished, so the test calls
        // onPageFinished itself.
        assertEquals(View.INVISIBLE, webView.getVisibility());
        WebViewClient client = page.getWebViewClient();
        client.onPageFinished(webView, page.getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, privacy.findViewById(R.id.progress).getVisibility());

        // Returning true means the client handled the link. It loaded the link into the same
        // WebView rather than passing it to another app.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://policy.example/p/terms.html"));
        assertEquals("https://policy.example/p/terms.html", page.getLastLoadedUrl());

        privacy.findViewById(R.id.backPrivacy).performClick();
        assertTrue(privacy.isFinishing());
    }
}
