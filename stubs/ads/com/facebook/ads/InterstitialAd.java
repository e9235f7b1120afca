// Stand-in for the Audience Network ad service (no network): a load succeeds at once; showing draws nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad. */
    public void a() {
        // Succeeds and calls back before returning, with no network request.
        loaded = true;
        listener.a(this);
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the ad. */
    public boolean c() {
        loaded = false;
        return true;
    }
}
