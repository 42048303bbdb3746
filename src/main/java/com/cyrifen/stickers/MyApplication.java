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

import java.util.Objects;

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
     * arrives, and an ID missing from the node is null.
     */
    public void getmyAdsfromfirbase() {
        databaseads = FirebaseDatabase.getInstance().getReference().child("ADS");
        databaseads.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                bannerID = Objects.toString(dataSnapshot.child("banner_id").getValue(), null);
                InterstitialID = Objects.toString(dataSnapshot.child("Interstitial_id").getValue(), null);
                NativeadsID = Objects.toString(dataSnapshot.child("Native_id").getValue(), null);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
