// Stand-in for the Audience Network ad service (no network): adds d(Ad) displayed and e(Ad) dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void d(Ad ad);

    void e(Ad ad);
}
