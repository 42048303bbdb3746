/*
 * Opens Meme_Activite from Main_Activity's Contact_btn and checks its sound player and ads. Each
 * tap goes through tap, which asserts that the activity's current mediaPlayer has started the
 * expected raw sound; the tests then follow that player's shadow through pause, back and destroy.
 * The mInterstitialAd field of the activity's AdsAdmob is reached by reflection, either to read it
 * or to put a recording ad in its place.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MemeTest {
    private Meme_Activite memes;

    @Before
    public void open() throws Exception {
        Host.mediaAndCameras();
        Host.launchAndAllow().findViewById(R.id.Contact_btn).performClick();
        memes = Host.next(Meme_Activite.class);
    }

    /**
     * Returns the shadow of the player in use right after the tap, so a later tap that swaps
     * memes.mediaPlayer leaves the caller holding the older one.
     */
    private ShadowMediaPlayer tap(int id, int sound) {
        memes.findViewById(id).performClick();
        ShadowMediaPlayer player = shadowOf(memes.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(sound, player.getSourceResId());
        return player;
    }

    @Test
    public void memesPlayTheirSoundsOneAtATime() {
        assertEquals(0, ((FrameLayout) memes.findViewById(R.id.fl_adplaceholder)).getChildCount());
        ShadowMediaPlayer first = tap(R.id.meme1, R.raw.meme1);
        ShadowMediaPlayer second = tap(R.id.meme2, R.raw.meme2);
        // Tapping a second meme releases the first player (END) instead of leaving it playing, and
        // destroying the activity ends the second.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(memes);
        assertEquals(ShadowMediaPlayer.State.END, second.getState());
    }

    @Test
    public void pauseAndBackStopTheSound() throws Exception {
        ShadowMediaPlayer player = tap(R.id.meme1, R.raw.meme1);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(memes);
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(memes);
        player = tap(R.id.meme2, R.raw.meme2);
        assertNull(interstitial().get(memes.adsAdmob)); // the stand-in never fills, so back shows nothing
        memes.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, player.getState());
        assertTrue(memes.isFinishing());
    }

    @Test
    public void backShowsALoadedInterstitial() throws Exception {
        Activity[] shownOn = new Activity[1];
        // The replacement ad's show records the activity it is given, so the assertion checks that
        // back shows it on the meme screen.
        interstitial().set(memes.adsAdmob, new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shownOn[0] = activity;
            }
        });
        memes.onBackPressed();
        assertSame(memes, shownOn[0]);
    }

    private static Field interstitial() throws Exception {
        Field ad = AdsAdmob.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        return ad;
    }
}
