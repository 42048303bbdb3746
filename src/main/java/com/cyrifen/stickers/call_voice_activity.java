/*
 * Shows a ringing voice-call screen that can appear over the lock screen and loops a ringtone
 * until the user answers or declines. Accept opens voiceAceptActivity and Reject opens
 * Activity_chat; each first stops the ring and then finishes this screen.
 */
package com.cyrifen.stickers;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class call_voice_activity extends AppCompatActivity {
    
    ImageView Accept,Reject;
    MediaPlayer mediaPlayer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same lock-screen setup as the video screen: the API 27 methods where present, then
        // the older window flags on every version, all before the layout is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
    
            KeyguardManager keyguard_manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguard_manager != null)
                keyguard_manager.requestDismissKeyguard(this, null);
        }

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        setContentView(R.layout.activity_voice_call);
        // Initialise must come first, because it finds Reject and creates the player that the
        // listeners in Onclick stop.
        Initialise();
        Onclick();
    }
    
    private void Onclick() {
        // Accept is looked up here rather than in Initialise, so it exists only once Onclick has
        // run.
        Accept = findViewById(R.id.accept_call);
        Accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                Intent intent = new Intent(call_voice_activity.this, voiceAceptActivity.class);
                startActivity(intent);
                finish();
        
            }
        });
        
        
        Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.stop();
                Intent intent = new Intent(call_voice_activity.this, Activity_chat.class);
                startActivity(intent);
                finish();
            }
        });
    }
    
    private void Initialise() {
        Reject = findViewById(R.id.reject_call);
        // Ringing starts as soon as the screen opens and loops until Accept, Reject or leaving the
        // screen stops it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.release();
        // create() returns an already prepared player, so start() can run straight away.
        mediaPlayer = MediaPlayer.create(call_voice_activity.this, R.raw.ringtone);
        mediaPlayer.start();
        mediaPlayer.setLooping(true);
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ring however the screen is left, Back included.
        mediaPlayer.release();
    }
    
    

}
