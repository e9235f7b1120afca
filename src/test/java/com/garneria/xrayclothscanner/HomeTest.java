/*
 * Checks the home screen against MoreAppsServer. Online it shows the native ad and offline the
 * banner. The install is registered once, on the first online start, as tracked by the "gm"
 * preference. Server data updates AppConfig and fills the grid, and a tapped entry opens its link.
 * Cached splash data under six hours old is reused, while data six hours old is fetched again. The
 * share button opens the developer page.
 */
package com.garneria.xrayclothscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import alina.xrayremoveclothesprank.R;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garneria.xrayclothscanner.Activity.HomeActivity;
import com.garneria.xrayclothscanner.network.AppConfig;
import com.garneria.xrayclothscanner.util.SettingsStore;

import java.text.SimpleDateFormat;
import java.util.Date;

import moreapps.MoreAppsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * This is the developer-page link the server returns, expected to replace AppConfig.acLink's
     * default after launch.
     */
    static final String SERVER_AC_LINK = "https://play.google.com/store/apps/developer?id=Garneria+Studio";

    static String name(GridView grid, int position) {
        // Building a cell through the adapter with a null convertView works without the grid
        // having been laid out.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.app_name)).getText().toString();
    }

    static long splashFetches() {
        // Counts server requests on the splash path, which tells a real fetch apart from a cache
        // hit.
        return MoreAppsServer.requests.stream().filter(r -> r.startsWith("GET /webix/splash_7/")).count();
    }

    @Test
    public void homeShowsMenuAndNativeAdOnlineBannerOffline() throws Exception {
        HomeActivity home = Host.launch();
        Menu menu = ((Toolbar) home.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals(4, menu.size());
        for (int id : new int[]{R.id.rate, R.id.share, R.id.more, R.id.privacy_policy}) {
            assertNotNull(menu.findItem(id));
        }
        // Online, the banner is invisible and the native ad container holds one view; the offline
        // launch below reverses this.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(1, ((android.view.ViewGroup) home.findViewById(R.id.native_ad_container)).getChildCount());

        Host.network(false);
        home = Host.launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.native_ad_container).getVisibility());
    }

    @Test
    public void firstOnlineStartRegistersTheInstallOnce() throws Exception {
        Host.network(false);
        Host.launch();
        int before = MoreAppsServer.registrations.size();
        String prefs = Host.app().getPackageName();
        // The preference file named after the package holds "0" under gm after an offline start,
        // meaning the install is not yet registered.
        assertEquals("0", Host.app().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("gm", ""));
        Host.network(true);
        Host.launch();
        // Registration runs on a background thread, so await keeps the main looper running until
        // the server records it.
        Host.await(() -> MoreAppsServer.registrations.size() > before);
        assertEquals("app_name=X-Ray+Cloth+Scanner&package_name=alina.xrayremoveclothesprank",
                MoreAppsServer.registrations.get(before));
        assertEquals("1", Host.app().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString("gm", ""));
        // On this third start gm is "1". The sleep gives any extra registration time to arrive,
        // and the count must still be exactly one more.
        Host.launch();
        Thread.sleep(500);
        assertEquals(before + 1, MoreAppsServer.registrations.size());
    }

    @Test
    public void moreAppsAreFetchedAppliedAndOpened() throws Exception {
        HomeActivity home = Host.launch();
        GridView grid = home.findViewById(R.id.grid_More_Apps);
        assertEquals(SERVER_AC_LINK, AppConfig.acLink);
        assertEquals("http://moreapps.example/webix/privacy.html", AppConfig.privacyLink);
        // The server lists three apps, and position 1 is Age Scanner.
        Host.await(() -> grid.getChildCount() == 3);
        View item = grid.getChildAt(1);
        assertEquals("Age Scanner", ((TextView) item.findViewById(R.id.app_name)).getText().toString());
        ImageView icon = item.findViewById(R.id.app_icon);
        // The icon comes from a background download, so it is awaited rather than checked at once.
        Host.await(() -> icon.getDrawable() != null);
        grid.performItemClick(item, 1, 1);
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.garneria.app2"),
                shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void moreAppsDataIsCachedForSixHours() throws Exception {
        SettingsStore store = SettingsStore.getInstance(Host.app());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // Seeds a cached splash response with a single app and a developer link. The timestamp
        // below uses the dd-MM-yyyy HH:mm:ss format the app reads.
        store.put("splash1_json", "{\"ac_link\":\"https://cached.example/dev\",\"data\":[{\"application_name\":"
                + "\"Cached App\",\"application_link\":\"https://cached.example/app\",\"icon\":\"icon1.png\"}]}");
        // Five hours is 18,000,000 ms, under the six-hour limit, so the launch must use the cache
        // and make no splash request.
        store.put("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 5 * 3600000L)));
        long fetches = splashFetches();
        GridView grid = Host.launch().findViewById(R.id.grid_More_Apps);
        assertEquals("Cached App", name(grid, 0));
        assertEquals("https://cached.example/dev", AppConfig.acLink);
        Thread.sleep(500);
        assertEquals(fetches, splashFetches());

        // At exactly six hours the cache counts as stale, so one fetch happens and the server's
        // first app replaces the cached one.
        store.put("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 6 * 3600000L)));
        grid = Host.launch().findViewById(R.id.grid_More_Apps);
        assertEquals(fetches + 1, splashFetches());
        assertEquals("Ghost Camera", name(grid, 0));
    }

    @Test
    public void shareButtonOpensTheDevelopersPage() throws Exception {
        HomeActivity home = Host.launch();
        home.findViewById(R.id.btn_share).performClick();
        assertEquals(Uri.parse(SERVER_AC_LINK), shadowOf(home).getNextStartedActivity().getData());
    }
}
