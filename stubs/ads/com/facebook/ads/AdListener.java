// Stand-in for the Audience Network ad service (no network): a(Ad) loaded, a(Ad, AdError) failed,
// b(Ad) clicked, c(Ad) impression logged.
package com.facebook.ads;

public interface AdListener {
    void a(Ad ad);

    void a(Ad ad, AdError adError);

    void b(Ad ad);

    void c(Ad ad);
}
