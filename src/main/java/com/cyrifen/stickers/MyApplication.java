package com.cyrifen.stickers;

import android.app.Application;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MyApplication extends Application{
    RelativeLayout bannerView;
    DatabaseReference databaseads;
    public static String bannerID;
    public static String InterstitialID;
    public static String NativeadsID;
    private final String TAG = MyApplication.class.getSimpleName();
    private InterstitialAd mInterstitialAd;
    private AdView adView;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDexHelper.installMultiDex(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Started at process start so the ad IDs can arrive before any screen reads them.
        getmyAdsfromfirbase();

    }


    /**
     * Subscribes to the "ADS" node. The listener stays attached, so the three static IDs are
     * overwritten on every later change to that node. They stay null until the first snapshot
     * arrives.
     */
    public void getmyAdsfromfirbase() {
        databaseads = FirebaseDatabase.getInstance().getReference().child("ADS");
        databaseads.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                bannerID = dataSnapshot.child("banner_id").getValue().toString();
                InterstitialID = dataSnapshot.child("Interstitial_id").getValue().toString();
                NativeadsID = dataSnapshot.child("Native_id").getValue().toString();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
