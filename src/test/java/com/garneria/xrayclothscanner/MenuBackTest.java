/*
 * Checks home's menu and back key against the network state. Offline, "more" and "privacy" only
 * show a toast. Online, rate opens the market page and more opens AppConfig.acLink. Privacy opens
 * WebActivity, whose client keeps https links in the view, hands mailto links to another app and
 * toasts load errors. Share asks for storage permission with request code 3 before sharing an
 * image and the store link. Offline, back needs a second press within two seconds; online, it
 * opens BackActivity.
 */
package com.garneria.xrayclothscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alina.xrayremoveclothesprank.R;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;

import com.garneria.xrayclothscanner.Activity.BackActivity;
import com.garneria.xrayclothscanner.Activity.HomeActivity;
import com.garneria.xrayclothscanner.Activity.WebActivity;
import com.garneria.xrayclothscanner.network.AppConfig;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuBackTest {
    @Test
    public void offlineMoreAndPrivacySayNoInternet() throws Exception {
        Host.network(false);
        HomeActivity home = Host.launch();
        for (int id : new int[]{R.id.more, R.id.privacy_policy}) {
            // Resetting on each round makes the assertion see this item's toast, not the previous
            // one.
            ShadowToast.reset();
            shadowOf(home).clickMenuItem(id);
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
        // Null confirms neither menu item started anything while offline.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void onlineMenuRatesOpensMoreAppsAndPrivacy() throws Exception {
        HomeActivity home = Host.launch();
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals(Uri.parse("market://details?id=alina.xrayremoveclothesprank"), shadowOf(home).getNextStartedActivity().getData());
        shadowOf(home).clickMenuItem(R.id.more);
        assertEquals(Uri.parse(AppConfig.acLink), shadowOf(home).getNextStartedActivity().getData());
        shadowOf(home).clickMenuItem(R.id.privacy_policy);
        WebActivity web = Host.follow(home, WebActivity.class);
        WebView page = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(AppConfig.privacyLink, shadowOf(page).getLastLoadedUrl());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // false means the WebView loads the https page itself. true means the client took over,
        // here by starting the mailto intent checked next.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://moreapps.example/terms.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:privacy@moreapps.example"));
        assertEquals(Uri.parse("mailto:privacy@moreapps.example"), shadowOf(web).getNextStartedActivity().getData());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the toast shows the description text that is
        // passed.
        client.onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", AppConfig.privacyLink);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAsksForStorageThenSharesBannerAndStoreLink() throws Exception {
        HomeActivity home = Host.launch();
        shadowOf(home).clickMenuItem(R.id.share);
        assertEquals(3, shadowOf(home).getLastRequestedPermission().requestCode);
        // Discards the intent queued by the permission request, so the next one read is the share
        // chooser.
        shadowOf(home).getNextStartedActivity();

        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(home).clickMenuItem(R.id.share);
        // The started intent is a chooser, and the actual send intent sits inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=alina.xrayremoveclothesprank",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // A non-empty file behind EXTRA_STREAM shows that an image was really written out before
        // sharing.
        File image = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.length() > 0);
    }

    @Test
    public void offlineBackNeedsASecondPressWithinTwoSeconds() throws Exception {
        Host.network(false);
        HomeActivity home = Host.launch();
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and only the press after it closes home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void onlineBackOpensExitScreenWhoseButtonsExitOrReturn() throws Exception {
        HomeActivity home = Host.launch();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        BackActivity exit = Host.follow(home, BackActivity.class);
        GridView grid = exit.findViewById(R.id.grid_More_Apps);
        // A null view is enough because the listener uses only the position.
        grid.performItemClick(null, 2, 2);
        assertEquals(Uri.parse(HomeActivity.appLinks.get(2)), shadowOf(exit).getNextStartedActivity().getData());
        exit.findViewById(R.id.btn_home).performClick();
        assertTrue(exit.isFinishing());
        home = Host.follow(exit, HomeActivity.class);
        home.onBackPressed();
        exit = Host.follow(home, BackActivity.class);
        exit.findViewById(R.id.btn_exit).performClick();
        assertTrue(exit.isFinishing());
        // Exit only finishes the screen; nothing else is started.
        assertNull(shadowOf(exit).getNextStartedActivity());
    }
}
