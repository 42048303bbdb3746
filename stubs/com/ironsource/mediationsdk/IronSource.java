/*
 * Stand-in for ironSource mediation, an ad service that can't be had here. It never fills: a
 * banner load reports failure to its BannerListener and no interstitial is ever ready.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class IronSource {
    /** The code ironSource reports when no ad could be served. */
    public static final int ERROR_CODE_NO_FILL = 606;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey) {
    }

    public static void loadInterstitial() {
    }

    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (banner.listener != null) {
            banner.listener.onBannerAdLoadFailed(new IronSourceError(ERROR_CODE_NO_FILL, "No fill"));
        }
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.setBannerListener(null);
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
