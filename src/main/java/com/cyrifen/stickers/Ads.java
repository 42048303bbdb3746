package com.cyrifen.stickers;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * AdMob native ads. The ad unit ID comes from MyApplication.
 */
public class Ads {
    Activity context;

    public Ads(Activity context) {
        this.context = context;
    }

    /** Loads a native ad and shows it in the container once one arrives. */
    public void showNativeAds(FrameLayout container, Activity activity) {
        AdLoader adLoader = new AdLoader.Builder(activity, MyApplication.NativeadsID)
                .forNativeAd(nativeAd -> {
                    NativeAdView adView = new NativeAdView(activity);
                    TextView headline = new TextView(activity);
                    headline.setText(nativeAd.getHeadline());
                    adView.addView(headline);
                    adView.setHeadlineView(headline);
                    adView.setNativeAd(nativeAd);
                    container.removeAllViews();
                    container.addView(adView);
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
