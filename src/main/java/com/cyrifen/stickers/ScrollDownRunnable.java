/*
 * Scrolls the camera activity's scrollView fully to the bottom when run, reading the field at run
 * time, not at construction.
 */
package com.cyrifen.stickers;

import android.view.View;

class ScrollDownRunnable implements Runnable {
    public final camera cameraActivity;

    public ScrollDownRunnable(camera cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void run() {
        this.cameraActivity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
