// Stand-in for the Audience Network ad service (no network): anything that was loaded as an ad.
package com.facebook.ads;

public interface Ad {
}
