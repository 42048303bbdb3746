package com.cyrifen.stickers.adsiroun;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * ironSource set-up for the home screen's banner.
 */
public class Banner_Ads {
    public static void initIronAds(Activity activity) {
        IronSource.init(activity, Interstitial_ad.APP_KEY);
    }
}
