/*
 * Covers the start button and the scan. Without camera permission, start requests CAMERA with code
 * 1. With permission, it launches image capture with code 2, and the returned photo reaches
 * Running_Activity as image bytes 420 pixels wide. Touching the photo shows the scan animation,
 * and after seven seconds of looper time the scan screen finishes and Xray_Activity opens with an
 * image. The back icon closes the scan screen.
 */
package com.garneria.xrayclothscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alina.xrayremoveclothesprank.R;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garneria.xrayclothscanner.Activity.HomeActivity;
import com.garneria.xrayclothscanner.Activity.Running_Activity;
import com.garneria.xrayclothscanner.Activity.Xray_Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    @Test
    public void startAsksForTheCameraWhenNotAllowed() throws Exception {
        HomeActivity home = Host.launch();
        home.findViewById(R.id.btn_start).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
    }

    @Test
    public void cameraPhotoIsScannedThenTheXrayResultOpens() throws Exception {
        // Granting before launch makes start go straight to the camera instead of asking for
        // permission.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.CAMERA);
        Host.registerMedia();
        HomeActivity home = Host.launch();
        home.findViewById(R.id.btn_start).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(2, capture.requestCode);
        assertEquals("android.media.action.IMAGE_CAPTURE", capture.intent.getAction());
        Host.takePhoto(home);
        Running_Activity scan = Host.follow(home, Running_Activity.class);
        byte[] png = scan.getIntent().getByteArrayExtra("image");
        // The 640-pixel photo from Host.takePhoto arrives 420 pixels wide, so the app rescales it
        // before passing it on.
        assertEquals(420, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        ImageView photo = scan.findViewById(R.id.pick_img);
        assertNotNull(photo.getDrawable());
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.animation).getVisibility());
        // idleFor advances only the looper's clock, so the scan's delayed steps run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(scan.isFinishing());
        Xray_Activity result = Host.follow(scan, Xray_Activity.class);
        // The result layout's first view is expected to be an ImageView that already has a
        // drawable.
        assertNotNull(((ImageView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0)).getDrawable());

        // A fresh scan screen is built from the same intent, so the back icon is tested on one
        // that has not already finished.
        Running_Activity again = Robolectric.buildActivity(Running_Activity.class, scan.getIntent()).setup().get();
        again.findViewById(R.id.ic_back).performClick();
        assertTrue(again.isFinishing());
    }
}
