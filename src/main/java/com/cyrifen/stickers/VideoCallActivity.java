/*
 * Shows a ringing video-call screen over the lock screen: it wakes and unlocks the display, shows
 * the camera's live preview behind the call buttons and loops a ringtone. Accept stops the ring,
 * frees the camera and opens vedioAceptActivity. Reject stops the ring and opens Activity_chat,
 * and both then finish this screen. The camera and media player are created in onCreate and shared
 * by the listeners and onDestroy.
 */
package com.cyrifen.stickers;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class VideoCallActivity extends AppCompatActivity {
    ImageView Accept,Reject;
    private Camera mCamera;
    private Previewcamira mPreview;
    RelativeLayout camera_preview;
    MediaPlayer mediaPlayer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 27 and up, these activity methods replace the window flags for showing over the
        // lock screen and waking the display. The keyguard request asks the system to dismiss the
        // lock, prompting the user when it is secure; the null callback means the result is not
        // observed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
    
            KeyguardManager keyguard_manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard_manager != null)
                keyguard_manager.requestDismissKeyguard(this, null);
        }

        // The window flags are added on every version and before setContentView, so devices
        // without the methods above still show, wake and stay on while ringing.
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video_call);
    
        // Repeats the lock-screen setup once the layout is set: the same methods again on 27 and
        // up, the same window flags again below 27.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            Log.d("Checking_Working","Greater than or Equal to 27  ");
            
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            
            KeyguardManager keyguard_manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard_manager != null)
                keyguard_manager.requestDismissKeyguard(this, null);
           
        } else {
            Log.d("Checking_Working","Less than 27  ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
        
                KeyguardManager keyguard_manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                if (keyguard_manager != null)
                    keyguard_manager.requestDismissKeyguard(this, null);
            }

            final Window currentWindow = getWindow();
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            currentWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Camera.open() with no argument opens the first back-facing camera. The 90 degree
        // rotation shows its image upright on a portrait screen.
        mCamera = Camera.open();
        mCamera.setDisplayOrientation(90);
        Accept = findViewById(R.id.accept_call);
        Reject = findViewById(R.id.reject_call);
        camera_preview = findViewById(R.id.camera_preview);
        mPreview = new Previewcamira(this, mCamera);
        camera_preview.addView(mPreview);
        mCamera.startPreview();
        // The ringtone loops until Accept, Reject or leaving the screen stops it. Each button opens
        // its next screen, then finishes this one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.release();
        // create() returns an already prepared player, so start() can follow at once; looping set
        // after start still applies to the current playback.
        mediaPlayer = MediaPlayer.create(VideoCallActivity.this, R.raw.ringtone);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopped before leaving so the ring does not continue over the next screen, and
                // the camera is freed for the call screen, which opens it before this one ends.
                mediaPlayer.stop();
                mCamera.release();
                Intent intent = new Intent(VideoCallActivity.this,vedioAceptActivity.class);
                startActivity(intent);
                finish();

            }
        });
        
        
        // Unlike Accept, this handler leaves the camera open; onDestroy releases it once finish
        // takes effect.
        Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                Intent intent = new Intent(VideoCallActivity.this,Activity_chat.class);
                startActivity(intent);
                finish();

            }
        });
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ring and frees the camera however the screen is left, Back included.
        mediaPlayer.release();
        mCamera.release();
    }
}
