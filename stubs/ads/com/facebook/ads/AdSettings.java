// Stand-in for the Audience Network ad service (no network).
package com.facebook.ads;

public class AdSettings {
    /** Adds a test device; the stand-in serves only empty test ads anyway. */
    public static void a(String deviceHash) {
    }
}
