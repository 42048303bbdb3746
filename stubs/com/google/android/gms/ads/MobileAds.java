/*
 * Stand-in for Google Mobile Ads, an ad service that can't be had here. Nothing is ever served:
 * every load ends with no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
