// Stand-in for the Audience Network ad service (no network): a load succeeds at once with an empty ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void b() {
        // Succeeds synchronously with no network request.
        listener.a(this);
    }

    /** The ad's icon. */
    public String d() {
        return "";
    }

    /** Title. */
    public String f() {
        return "";
    }

    /** Body. */
    public String g() {
        return "";
    }

    /** Call to action. */
    public String h() {
        return "";
    }

    /** Social context. */
    public String i() {
        return "";
    }

    public static void downloadAndDisplayImage(String image, ImageView view) {
    }

    /**
     * Registers nothing, so clicks never reach the listener.
     */
    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
