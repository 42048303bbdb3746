/*
 * Plays one of two meme sounds when its image is tapped, and shows a native ad and an AdMob
 * interstitial. The MediaPlayer starts as an empty new instance; each tap stops and releases the
 * current player and creates a fresh one for the chosen raw sound, so only one sound plays at a
 * time. Pausing stops playback, going back stops it and shows the interstitial loaded at start,
 * and destruction releases whichever player is current.
 */
package com.cyrifen.stickers;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class Meme_Activite extends AppCompatActivity {
    ImageView Meme1;
    ImageView Meme2;
    AdsAdmob adsAdmob;
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meme);
        Initialise();
        Onclick();
    }

    private void Onclick() {
        this.Meme1.setOnClickListener(view -> {
            // On the first tap the empty initial player is not playing, so it is only released.
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            // The previous player is released before the next one takes its place.
            this.mediaPlayer.release();
            this.mediaPlayer = MediaPlayer.create(Meme_Activite.this, R.raw.meme1);
            this.mediaPlayer.start();
        });
        this.Meme2.setOnClickListener(view -> {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = MediaPlayer.create(Meme_Activite.this, R.raw.meme2);
            this.mediaPlayer.start();
        });
    }

    private void Initialise() {
        FrameLayout nativeAdsContainer = findViewById(R.id.fl_adplaceholder);
        new Ads(this).showNativeAds(nativeAdsContainer, this);
        this.adsAdmob = new AdsAdmob(this);
        this.adsAdmob.loadInterstitialAdmob();
        this.Meme1 = findViewById(R.id.meme1);
        this.Meme2 = findViewById(R.id.meme2);
        // An idle placeholder so the first tap and the lifecycle callbacks always have a non-null
        // player to stop or release.
        this.mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
        // super.onBackPressed finishes the activity first; the interstitial requested in
        // Initialise is shown afterwards.
        this.adsAdmob.showInterstitialAdmob();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mediaPlayer.release();
    }
}
