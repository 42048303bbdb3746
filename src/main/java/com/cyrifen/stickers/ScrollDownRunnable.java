package com.cyrifen.stickers;

class ScrollDownRunnable implements Runnable {
    public final camera cameraActivity;

    public ScrollDownRunnable(camera cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN, scrolling to the bottom of the scroll view.
        this.cameraActivity.scrollView.fullScroll(130);
    }
}
