package com.cyrifen.stickers.adsiroun;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;

/**
 * ironSource interstitials for the home screen.
 */
public class Interstitial_ad {
    /** The app's ironSource key; none is issued to this build. */
    public static final String APP_KEY = "";

    public static void initialize_ironSource(Activity activity) {
        IronSource.init(activity, APP_KEY);
    }

    /** Shows an interstitial only when one has loaded. */
    public static void ironSource_showInterstitial(Activity activity) {
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }
}
