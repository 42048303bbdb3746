/*
 * Drives the fake-call flow under Robolectric. A home button opens ScheduleCallActivity, and a
 * delay button there sets an exact wakeup alarm whose broadcast targets Reciever. Firing that
 * alarm opens the ringing screen, and accepting or rejecting from it leads to the call screens or
 * to chat. The helpers share the app's shadow alarm manager and main looper, so each test clicks,
 * then fires or idles the looper before it checks the next started activity. Before each test,
 * Host.mediaAndCameras sets up the media and the cameras. Players and cameras are read from the
 * activities' fields by reflection.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Scheduling a fake call, the alarm ringing it and the call screens. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    @Before
    public void setUp() {
        Host.mediaAndCameras();
        // The phone is locked while the fake call is awaited; unlocked, Robolectric's keyguard
        // calls the call screens' null dismiss callback, which Android itself allows.
        shadowOf(Host.app().getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
    }

    /**
     * Every alarm set during the test stays recorded here until it is fired.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Runs main-looper tasks that come due within ms; idle(0) runs only those already due, such as
     * a delivered broadcast.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static void assertOpened(Class<?> type) {
        // getNextStartedActivity consumes the intent, so each check sees only starts made since
        // the last one. A missing start compares as a null name, so the assertion reports the
        // expected screen instead of throwing.
        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** The player is playing the bundled raw sound, looping or not. */
    private static void assertPlays(int raw, boolean looping, MediaPlayer player) {
        // The expected source is the android.resource URI built from the package and the raw id,
        // for example ".../" + R.raw.ringtone.
        assertEquals(DataSource.toDataSource("android.resource://com.cyrifen.stickers/" + raw), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(looping, player.isLooping());
    }

    private static Camera camera(Activity a) {
        // The camera is read from the activity's mCamera field.
        return ReflectionHelpers.getField(a, "mCamera");
    }

    /** Fires the one scheduled alarm, as AlarmManager does when its time comes. */
    private static void fire() {
        // peek leaves the alarm recorded, and firing it sends its PendingIntent no matter what the
        // clock says. idle(0) then lets Reciever run and start its screen.
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        idle(0);
    }

    /** Home's call button, the 30 s delay, then the alarm fires: returns the ringing screen. */
    private static <T extends Activity> T ring(int homeButton, Class<T> screen) throws Exception {
        // The 30 s delay is chosen, but fire() does not wait for it.
        Host.launchAndAllow().findViewById(homeButton).performClick();
        Host.next(ScheduleCallActivity.class).findViewById(R.id.thirty_Sec).performClick();
        fire();
        return Host.next(screen);
    }

    @Test
    public void everyDelayButtonSetsOneExactWakeupAlarmForReciever() throws Exception {
        Activity home = Host.launchAndAllow();
        int[] buttons = {R.id.now_Call, R.id.thirty_Sec, R.id.one_min, R.id.five_min, R.id.ten_min};
        long[] delays = {0, 30_000, 60_000, 300_000, 600_000};
        for (int i = 0; i < buttons.length; i++) {
            // The schedule screen finishes after each choice, so every round opens it again from
            // home.
            home.findViewById(R.id.Video_btn).performClick();
            ScheduleCallActivity schedule = Host.next(ScheduleCallActivity.class);
            // before and after bracket the click. For example, with before at 1000, after at 1005
            // and a 30 s delay, the trigger must fall in 31000..31005.
            long before = System.currentTimeMillis();
            schedule.findViewById(buttons[i]).performClick();
            long after = System.currentTimeMillis();
            assertEquals("Fake video Scheduled..!!", ShadowToast.getTextOfLatestToast());
            List<ShadowAlarmManager.ScheduledAlarm> all = alarms().getScheduledAlarms();
            assertEquals(i + 1, all.size()); // one more alarm; the earlier calls stay scheduled
            // Each delay is longer than the one before, so the newest alarm is the greatest in the
            // ordering.
            ShadowAlarmManager.ScheduledAlarm alarm = Collections.max(all);
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertTrue(alarm.triggerAtTime >= before + delays[i] && alarm.triggerAtTime <= after + delays[i]);
            // An exact window plus allowWhileIdle means the alarm is not batched or deferred while
            // the device idles.
            assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
            assertTrue(alarm.allowWhileIdle);
            assertTrue(shadowOf(alarm.operation).isBroadcast());
            Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(Reciever.class.getName(), broadcast.getComponent().getClassName());
            // The call type travels inside a Bundle stored under BUNDLE_EXTRA, not as a plain
            // extra.
            assertEquals("video", broadcast.getBundleExtra("BUNDLE_EXTRA").getString("Type"));
            assertTrue(schedule.isFinishing());
        }
    }

    @Test
    public void voiceAlarmFiringOpensIncomingVoiceCallThroughManifestReceiver() throws Exception {
        Host.launchAndAllow().findViewById(R.id.Calling_btn).performClick();
        Host.next(ScheduleCallActivity.class).findViewById(R.id.one_min).performClick();
        Intent broadcast = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        // Resolving through the package manager proves the manifest declares Reciever for this
        // intent, not just that the class exists.
        assertEquals(Reciever.class.getName(), Host.app().getPackageManager().queryBroadcastReceivers(broadcast, 0).get(0).activityInfo.name);
        fire();
        assertOpened(call_voice_activity.class);
    }

    @Test
    public void missingOrUnknownTypeOpensNothing() throws Exception {
        // Scheduled from a bare intent, with no type passed in; then one broadcast carries the
        // unknown type "chat" and another carries no bundle at all. None of the three may open a
        // screen.
        Host.start(ScheduleCallActivity.class, new Intent(Host.app(), ScheduleCallActivity.class)).findViewById(R.id.now_Call).performClick();
        fire();
        Bundle args = new Bundle();
        args.putString("Type", "chat");
        Host.app().sendBroadcast(new Intent(Host.app(), Reciever.class).putExtra("BUNDLE_EXTRA", args));
        Host.app().sendBroadcast(new Intent(Host.app(), Reciever.class));
        idle(0);
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    @Test
    public void incomingVideoCallShowsCameraAndRingsUntilAccepted() throws Exception {
        VideoCallActivity call = ring(R.id.Video_btn, VideoCallActivity.class);
        // The preview view is added as the first child of camera_preview.
        assertTrue(((ViewGroup) call.findViewById(R.id.camera_preview)).getChildAt(0) instanceof Previewcamira);
        assertTrue(shadowOf(camera(call)).isPreviewing());
        // By 3 s the ringtone is playing, and it loops.
        idle(3000);
        assertPlays(R.raw.ringtone, true, call.mediaPlayer);
        call.findViewById(R.id.accept_call).performClick();
        assertFalse(call.mediaPlayer.isPlaying());
        assertTrue(shadowOf(camera(call)).isReleased()); // free for the call screen, which opens it next
        assertTrue(call.isFinishing());
        assertOpened(vedioAceptActivity.class);
    }

    @Test
    public void rejectingAnIncomingCallStopsTheRingAndOpensChat() {
        for (Class<? extends Activity> type : List.of(VideoCallActivity.class, call_voice_activity.class)) {
            // Started directly with an empty intent. Both screens keep their ring in a field named
            // mediaPlayer, which is read here.
            Activity call = Host.start(type, new Intent());
            MediaPlayer ring = ReflectionHelpers.getField(call, "mediaPlayer");
            call.findViewById(R.id.reject_call).performClick();
            assertFalse(ring.isPlaying());
            assertTrue(call.isFinishing());
            assertOpened(Activity_chat.class);
        }
    }

    @Test
    public void videoCallShowsCameraBesideBundledVideoAndRejectOpensChat() throws Exception {
        ring(R.id.Video_btn, VideoCallActivity.class).findViewById(R.id.accept_call).performClick();
        vedioAceptActivity call = Host.next(vedioAceptActivity.class);
        assertTrue(((ViewGroup) call.findViewById(R.id.camera_preview)).getChildAt(0) instanceof Previewcamira);
        assertTrue(shadowOf(camera(call)).isPreviewing());
        ShadowVideoView video = shadowOf((VideoView) call.findViewById(R.id.videoView));
        // The bundled video is addressed by a resource URI built from the raw id.
        assertEquals("android.resource://com.cyrifen.stickers/" + R.raw.video, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        call.findViewById(R.id.reject).performClick();
        assertTrue(call.isFinishing());
        assertOpened(Activity_chat.class);
    }

    @Test
    public void switchFlipsBetweenFrontAndBackCameras() {
        vedioAceptActivity call = Host.start(vedioAceptActivity.class, new Intent());
        for (int id : new int[]{1, 0, 1}) { // front, back, front again
            Camera old = camera(call);
            // Each switch must release the old camera before it opens the other id.
            call.findViewById(R.id.switch_cam).performClick();
            assertTrue(shadowOf(old).isReleased());
            assertEquals(id, ShadowCamera.getLastOpenedCameraId());
            assertFalse(shadowOf(camera(call)).isReleased());
        }
    }

    @Test
    public void switchDoesNothingWithOneCamera() {
        // Only camera 0 remains, so there is nothing to flip to and the switch must keep the
        // current camera previewing.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        vedioAceptActivity call = Host.start(vedioAceptActivity.class, new Intent());
        Camera only = camera(call);
        call.findViewById(R.id.switch_cam).performClick();
        assertTrue(camera(call) == only && !shadowOf(only).isReleased() && shadowOf(only).isPreviewing());
    }

    @Test
    public void incomingVoiceCallRingsUntilAccepted() throws Exception {
        call_voice_activity call = ring(R.id.Calling_btn, call_voice_activity.class);
        idle(3000);
        assertPlays(R.raw.ringtone, true, call.mediaPlayer);
        call.findViewById(R.id.accept_call).performClick();
        assertFalse(call.mediaPlayer.isPlaying());
        assertTrue(call.isFinishing());
        assertOpened(voiceAceptActivity.class);
    }

    @Test
    public void voiceCallPlaysRecordingWithTimerUntilHangUp() throws Exception {
        ring(R.id.Calling_btn, call_voice_activity.class).findViewById(R.id.accept_call).performClick();
        // Set before the screen is created, so its player sees a 60 s recording and is still
        // playing when checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0)); // a minute-long recording
        voiceAceptActivity call = Host.next(voiceAceptActivity.class);
        assertPlays(R.raw.voicecall, false, call.mediaPlayer);
        // The window manager shows the window, which Robolectric leaves hidden; the timer ticks then.
        ReflectionHelpers.callInstanceMethod(call.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // 3.5 s of looper time gives 3 whole seconds, shown in mm:ss as 00:03.
        idle(3500);
        assertEquals("00:03", ((Chronometer) call.findViewById(R.id.timer)).getText().toString());
        call.findViewById(R.id.refuse_call).performClick();
        assertFalse(call.mediaPlayer.isPlaying());
        assertTrue(call.isFinishing());
        assertOpened(Activity_chat.class);
    }

    @Test
    public void backingOutOfCallScreensEndsTheSoundAndFreesTheCamera() {
        // Each row is: screen class, whether it has a mediaPlayer to check, whether it has a
        // camera to check.
        Object[][] screens = {{VideoCallActivity.class, true, true}, {call_voice_activity.class, true, false},
                {voiceAceptActivity.class, true, false}, {vedioAceptActivity.class, false, true}};
        for (Object[] screen : screens) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup();
            Activity call = controller.get();
            MediaPlayer sound = (Boolean) screen[1] ? ReflectionHelpers.getField(call, "mediaPlayer") : null;
            Camera cam = (Boolean) screen[2] ? camera(call) : null;
            call.onBackPressed();
            // The rest of the lifecycle runs after back. END is the player's state once it has
            // been released.
            controller.pause().stop().destroy();
            if (sound != null) assertEquals(screen[0].toString(), ShadowMediaPlayer.State.END, shadowOf(sound).getState());
            if (cam != null) assertTrue(screen[0].toString(), shadowOf(cam).isReleased());
        }
    }

    @Test
    public void pauseOrBackStopsTheVoiceRecording() {
        // A pause alone must stop the recording, without back.
        voiceAceptActivity paused = Robolectric.buildActivity(voiceAceptActivity.class).setup().pause().get();
        assertFalse(paused.mediaPlayer.isPlaying());
        voiceAceptActivity back = Host.start(voiceAceptActivity.class, new Intent());
        back.onBackPressed();
        assertFalse(back.mediaPlayer.isPlaying());
        assertTrue(back.isFinishing());
    }
}
