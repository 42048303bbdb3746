/*
 * Wraps Google Mobile Ads for one Activity: construction initialises the SDK, an interstitial is
 * loaded asynchronously into a field and shown later only if that load succeeded, and a banner is
 * built and added to a given layout. Ad unit IDs come from static fields of MyApplication.
 */
package com.cyrifen.stickers;

import android.app.Activity;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdsAdmob {
    RelativeLayout bannerView;
    Activity context;

    public AdView adView;

    private InterstitialAd mInterstitialAd;

    public AdsAdmob(Activity context) {
        this.context = context;
        Init();

    }

    public void Init() {

        MobileAds.initialize(context);

    }

    //  Admob

    public void loadInterstitialAdmob() {
        AdRequest adRequest = new AdRequest.Builder().build();


        // Loading is asynchronous, so calling showInterstitialAdmob before onAdLoaded fires finds
        // the field null and does nothing.
        InterstitialAd.load(context, MyApplication.InterstitialID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load also clears any earlier ad, so show does nothing until the
                        // next successful load.
                        mInterstitialAd = null;
                    }
                });


    }

    public void showInterstitialAdmob() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(context);
        }
    }

    public void showBanner(RelativeLayout layout) {

        // Each call builds and appends a new banner, so calling it twice adds two banners to the
        // layout.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(MyApplication.bannerID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        layout.addView(adView);


    }

}
