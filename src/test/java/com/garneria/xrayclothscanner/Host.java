/*
 * Plays the host's side for the tests and AppStart. launch starts the server, builds whatever
 * activity the manifest names as launcher through its full lifecycle, and waits until the home
 * grid has its adapter and listener. await alternates between advancing the main looper and
 * sleeping in real time, so background threads can finish and post back. follow and takePhoto
 * consume the next started intent, so they must be called in the order the app starts activities.
 */
package com.garneria.xrayclothscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alina.xrayremoveclothesprank.R;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.garneria.xrayclothscanner.Activity.HomeActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** The host's part, for the tests and AppStart: launcher, network, camera app, media and main thread. */
public final class Host {
    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the more-apps stand-in where the app's proxy setting points. */
    private static void startServer() throws Exception {
        // The port comes from the system property http.proxyPort, so the app's proxied HTTP
        // requests reach this server.
        MoreAppsServer.start(Integer.getInteger("http.proxyPort"));
    }

    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; connected Wi-Fi info reads as online.
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the manifest's launcher activity as the launcher does, and waits until its more-apps grid is filled,
     *  so that no fetch outlives the test that started it. */
    public static HomeActivity launch() throws Exception {
        startServer();
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class is resolved from the manifest rather than named here. The cast below fails if
        // the launcher is not a HomeActivity.
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
        GridView grid = home.findViewById(R.id.grid_More_Apps);
        // Both being set means the more-apps data, whether cached or fetched, has been applied.
        await(() -> grid.getAdapter() != null && grid.getOnItemClickListener() != null);
        return home;
    }

    /** Starts the activity that {@code from} started last, as the system does. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This fails if the last started activity is a different screen, or throws if nothing was
        // started.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs the main thread until the condition holds, while background threads do their real work. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // There is a 10-second deadline, and each round advances the looper 20 ms and sleeps 20
        // ms. A condition that holds after three rounds costs about 60 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The camera app answers the capture request that {@code home} started last with a 640x480 photo. */
    public static void takePhoto(Activity home) {
        Intent request = shadowOf(home).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // The photo travels as the "data" extra, the same way a camera app returns a thumbnail.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Lets the media player open the scan sound, as a device's would. */
    public static void registerMedia() {
        Uri sound = Uri.parse("android.resource://" + app().getPackageName() + "/" + R.raw.imagescanner);
        // MediaInfo(6000, 0) gives the sound a 6000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), sound), new ShadowMediaPlayer.MediaInfo(6000, 0));
    }
}
