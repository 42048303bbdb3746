package com.cyrifen.stickers;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app in its host from the manifest's launcher, taps Allow,
 * lets the splash time pass and prints the screen reached. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.mediaAndCameras();
        Activity screen = Host.launchAndAllow();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Host.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
