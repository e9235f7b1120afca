/*
 * Drives the app once as a user would and prints each step. It launches home, waits for the
 * more-apps grid, and lists app names and menu titles. It then runs the comma-separated actions in
 * the system property app.do: "start" taps start and, if a camera capture is requested, scans a
 * photo through to the x-ray result. "offline" and "online" switch the network, "back" presses
 * back, and any other word is clicked as the menu item whose id has that name. After each action,
 * report drains started intents, grants any permission request, and prints the last toast and
 * whether the screen closes.
 */
package com.garneria.xrayclothscanner;

import static org.robolectric.Shadows.shadowOf;

import alina.xrayremoveclothesprank.R;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.garneria.xrayclothscanner.Activity.HomeActivity;
import com.garneria.xrayclothscanner.Activity.Running_Activity;
import com.garneria.xrayclothscanner.Activity.Xray_Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The README's start: the host's part of a run of the app, as a user would do it. See README.md. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The scan sound is registered before launch so the media player can open it when the scan
        // runs.
        Host.registerMedia();
        HomeActivity home = Host.launch();
        GridView grid = home.findViewById(R.id.grid_More_Apps);
        Host.await(() -> grid.getChildCount() > 0);
        System.out.println("Home screen, more apps:");
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText());
        }
        Menu menu = ((Toolbar) home.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        System.out.println("Menu:");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
        }
        // Example: "offline,more,back" runs three actions. An unset property splits into one empty
        // string, which is skipped, so only the listing is printed.
        for (String action : System.getProperty("app.do", "").split(",")) {
            if (action.isEmpty()) {
                continue;
            }
            System.out.println("> " + action);
            // Resetting means report prints only a toast raised by this action.
            ShadowToast.reset();
            if (action.equals("start")) {
                home.findViewById(R.id.btn_start).performClick();
                // peek leaves the capture request queued for Host.takePhoto to consume. When
                // another intent comes first, such as a permission request, no scan runs and
                // report handles that intent.
                Intent request = shadowOf(home).peekNextStartedActivityForResult().intent;
                if ("android.media.action.IMAGE_CAPTURE".equals(request.getAction())) {
                    scan(home);
                }
            } else if (action.equals("offline") || action.equals("online")) {
                Host.network(action.equals("online"));
            } else if (action.equals("back")) {
                home.onBackPressed();
            } else {
                // Words like rate, share, more and privacy_policy are resolved to the R.id values
                // of the same name.
                shadowOf(home).clickMenuItem(home.getResources().getIdentifier(action, "id", home.getPackageName()));
            }
            report(home);
        }
    }

    private static void scan(HomeActivity home) {
        Host.takePhoto(home);
        System.out.println("  the camera app answers with a photo");
        Running_Activity scan = Host.follow(home, Running_Activity.class);
        // A width above zero shows that layout gave the photo view a size.
        System.out.println("  scan screen shows the photo: " + (scan.findViewById(R.id.pick_img).getWidth() > 0));
        // A single ACTION_DOWN at (0,0) is the touch that starts the scan.
        scan.findViewById(R.id.pick_img).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        System.out.println("  touched: the scan runs");
        // Seven seconds of main-looper time passes the 6000 ms sound registered in registerMedia
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Xray_Activity result = Host.follow(scan, Xray_Activity.class);
        System.out.println("  the scan ends: the scan screen closes (" + scan.isFinishing() + "), the x-ray result opens ("
                + !result.isFinishing() + ")");
    }

    private static void report(Activity activity) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Only permission requests carry this extra; any other intent is printed as its URI.
            String[] asked = next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (asked != null) {
                System.out.println("  asks for " + String.join(", ", asked) + ": allowed");
                shadowOf(activity.getApplication()).grantPermissions(asked);
                // An int array of zeros reports PERMISSION_GRANTED, whose value is 0, for every
                // requested name.
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
            } else {
                System.out.println("  opens " + next.toUri(0));
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  says \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        System.out.println("  " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " closes" : " stays"));
    }
}
