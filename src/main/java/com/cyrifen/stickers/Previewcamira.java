/*
 * Shows a camera's live preview on this view's surface. The constructor registers the view for its
 * own surface callbacks, and startPreview, the one shared routine, runs when the surface is
 * created, when it changes size, and when refreshCamera swaps in another camera. Nothing happens
 * until both a surface and a camera exist. When the surface is destroyed the camera is left as it
 * is.
 */
package com.cyrifen.stickers;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows a camera's preview on its surface; refreshCamera moves the preview to another camera.
 */
public class Previewcamira extends SurfaceView implements SurfaceHolder.Callback {
    private final SurfaceHolder holder;
    private Camera camera;

    public Previewcamira(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        this.holder = getHolder();
        this.holder.addCallback(this);
    }

    /**
     * Only the reference changes: the previous camera is neither stopped nor released here, so the
     * caller must free it before or after this call.
     */
    public void refreshCamera(Camera camera) {
        this.camera = camera;
        startPreview();
    }

    private void startPreview() {
        // With no surface yet, or no camera, this returns quietly; surfaceCreated calls it again
        // once the surface exists.
        if (holder.getSurface() == null || camera == null) {
            return;
        }
        try {
            // Stopping first lets the same routine handle a resize or a camera swap while a
            // preview is already running, before the display is bound to the holder again.
            camera.stopPreview();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    /**
     * Preview is not stopped here, so whoever owns the camera decides when it ends.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
