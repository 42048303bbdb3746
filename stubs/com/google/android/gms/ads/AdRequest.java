/* Stand-in for Google Mobile Ads' ad request (see MobileAds in this folder). */
package com.google.android.gms.ads;

public class AdRequest {
    /** The code Google Mobile Ads reports when no ad could be served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
