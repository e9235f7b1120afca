// Stand-in for the Audience Network ad service (no network): the native ad's media, left empty.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad and shows no media, unlike the library's view.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
