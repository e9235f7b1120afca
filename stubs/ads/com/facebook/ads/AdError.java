// Stand-in for the Audience Network ad service (no network): why a load failed; the stand-in never fails.
package com.facebook.ads;

public class AdError {
}
