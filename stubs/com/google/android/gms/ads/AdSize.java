/* Stand-in for Google Mobile Ads' banner size (see MobileAds in this folder). */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
