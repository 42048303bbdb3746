/*
 * Opens the camera activity from Main_Activity's start_live button and checks the live screen: the
 * front camera preview driven by surface callbacks, the timer, viewer message rows with a ring
 * sound and their end on back or destroy, the reaction toggles and the rising icons. Time moves
 * only through idle, with the choreographer paused, so each assertion falls at a known point of
 * looper time.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    private camera live;

    @Before
    public void open() throws Exception {
        Host.mediaAndCameras();
        // Frames only when time passes: the endless like-icon animator would otherwise keep idle() busy forever.
        ShadowChoreographer.setPaused(true);
        Host.launchAndAllow().findViewById(R.id.start_live).performClick();
        live = Host.next(camera.class);
        idle(20);
        // The window manager's word that the window is on screen, which Robolectric leaves out; the timer ticks only then.
        ReflectionHelpers.callInstanceMethod(live.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * Advances looper time in 20 ms steps, rounding up: idle(4100) runs 205 steps, while idle(30)
     * runs two steps, so 40 ms.
     */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 20) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * The col-th child of the row-th TableRow in the message list; column 0 of a name row is an
     * ImageView, so cell(0, 0) would throw ClassCastException.
     */
    private TextView cell(int row, int col) {
        return (TextView) ((TableRow) live.linearLayout.getChildAt(row)).getChildAt(col);
    }

    /**
     * The drawable resource id that the view's current image was created from, as recorded by
     * Robolectric.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void liveShowsFrontCameraTimerAndAViewerMessage() {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) live.findViewById(R.id.surfaceLive)).getFakeSurfaceHolder();
        // The fake holder calls no callbacks on its own, so surfaceCreated is sent to every
        // registered one; Host registered each camera under its facing constant, so a last opened
        // id of CAMERA_FACING_FRONT means the front camera.
        holder.getCallbacks().forEach(c -> c.surfaceCreated(holder));
        Camera cam = camera.camera;
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        Camera.Parameters parameters = cam.getParameters();
        // A 1x1 preview size is set first so the assertion below proves surfaceChanged replaced it
        // with the first supported size.
        parameters.setPreviewSize(1, 1);
        cam.setParameters(parameters);
        holder.emitSurfaceChanged(0, 480, 640);
        assertTrue(shadowOf(cam).isPreviewing());
        assertEquals(cam.getParameters().getSupportedPreviewSizes().get(0), cam.getParameters().getPreviewSize());

        // No message row exists at 3.9 s; by 4.1 s the timer reads 00:04 and the first message has
        // added two rows, a picture and name row, then a text and time row.
        idle(3900);
        assertEquals(0, live.linearLayout.getChildCount());
        idle(200);
        assertEquals("00:04", live.chronometer.getText().toString());
        assertEquals(2, live.linearLayout.getChildCount());
        assertEquals(R.drawable.pic3, image((ImageView) ((TableRow) live.linearLayout.getChildAt(0)).getChildAt(0)));
        assertEquals("the rock", cell(0, 1).getText().toString());
        assertEquals("hello ", cell(1, 0).getText().toString());
        assertTrue(cell(1, 1).getText().toString().matches("\\d+:\\d\\d.*"));
        ShadowMediaPlayer sound = shadowOf(live.ringPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        assertEquals(R.raw.ring_msg_live, sound.getSourceResId());

        holder.getCallbacks().forEach(c -> c.surfaceDestroyed(holder));
        assertTrue(shadowOf(cam).isReleased());
        assertFalse(shadowOf(cam).isPreviewing());
        assertNull(camera.camera);
    }

    @Test
    public void messagesScrollDownAndStopWhenTheArraysRunOut() {
        // After 100 s the list holds 46 rows, that is 23 messages of two rows each, and stops
        // growing; the scroll offset equals content height minus viewport height, so the list sits
        // at its bottom.
        idle(100_000);
        assertEquals(46, live.linearLayout.getChildCount());
        assertEquals("I give you 5 stars to you.. ", cell(45, 0).getText().toString());
        assertEquals(live.linearLayout.getHeight() - live.scrollView.getHeight(), live.scrollView.getScrollY());
        assertTrue(live.scrollView.getScrollY() > 0);
    }

    @Test
    public void backStopsTheMessages() {
        idle(4100);
        live.onBackPressed();
        idle(20_000);
        assertEquals(2, live.linearLayout.getChildCount());
        assertTrue(live.isFinishing());
    }

    @Test
    public void leavingAnyWayStopsTheMessages() {
        idle(4100);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(live);
        idle(20_000);
        assertEquals(2, live.linearLayout.getChildCount());
    }

    @Test
    public void surfaceWithoutCameraDoesNotCrash() {
        camera.camera = null; // as when the front camera could not be opened
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) live.findViewById(R.id.surfaceLive)).getFakeSurfaceHolder();
        holder.emitSurfaceChanged(0, 480, 640);
        holder.getCallbacks().forEach(c -> c.surfaceDestroyed(holder));
        assertNull(camera.camera);
    }

    @Test
    public void reactionsToggleOnAndOff() {
        // Each row holds a view id, the drawable shown after the first click and the drawable
        // shown after the second.
        int[][] icons = {{R.id.love_live, R.drawable.live_love, R.drawable.live_love_off},
                {R.id.like_live, R.drawable.live_like, R.drawable.live_like_off},
                {R.id.laugh_live, R.drawable.live_laugh, R.drawable.live_laugh_off}};
        for (int[] icon : icons) {
            ImageView view = live.findViewById(icon[0]);
            view.performClick();
            assertEquals(icon[1], image(view));
            view.performClick();
            assertEquals(icon[2], image(view));
        }
    }

    @Test
    public void likeIconsRiseOverTheStream() throws Exception {
        RisingIconView view = live.findViewById(R.id.rising_icons);
        Object bubble = view.bubbles[0];
        Field y = bubble.getClass().getField("posY");
        float start = y.getFloat(bubble);
        idle(200);
        assertTrue(y.getFloat(bubble) < start);
        // The bounds are emptied so the check after draw shows that drawing sets the icon's bounds
        // again.
        view.icon.setBounds(0, 0, 0, 0);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(view.icon.getBounds().isEmpty());
    }
}
