/*
 * Drives RisingIconView's animation: on each TimeAnimator frame, once the view is laid out (or
 * always before KitKat, which lacks isLaidOut), it advances the bubbles by the elapsed
 * milliseconds and requests a redraw.
 */
package com.cyrifen.stickers;

import android.animation.TimeAnimator;
import android.os.Build;

class AnimationTickListener implements TimeAnimator.TimeListener {
    public final RisingIconView view;

    public AnimationTickListener(RisingIconView view) {
        this.view = view;
    }

    @Override
    public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || this.view.isLaidOut()) {
            RisingIconView.advance(this.view, deltaTime);
            this.view.invalidate();
        }
    }
}
