// Stand-in for the Audience Network ad service (no network): the ad's choices badge, left empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    /**
     * Ignores the ad and the flag and shows no badge, unlike the Audience Network view.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
