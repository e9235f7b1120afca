// Stand-in for the AdMob ad service (no network): the express ad's place, left empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, so nothing loads or shows.
     */
    public void loadAd(AdRequest request) {
    }
}
