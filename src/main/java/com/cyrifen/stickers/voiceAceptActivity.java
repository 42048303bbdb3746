/*
 * Plays a bundled voice-call sound while a chronometer counts up, simulating an answered voice
 * call. The refuse button stops the sound and opens Activity_chat; pausing, going back or being
 * destroyed stops or releases the MediaPlayer held in the field.
 */
package com.cyrifen.stickers;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Chronometer;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class voiceAceptActivity extends AppCompatActivity {

    MediaPlayer mediaPlayer;
   CircleImageView refuse_call;
Chronometer chronometer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_voice_call);
        refuse_call=findViewById(R.id.refuse_call);
        chronometer=findViewById(R.id.timer);
        chronometer.start();

        mediaPlayer=new MediaPlayer();
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        // MediaPlayer.create returns a player that is already prepared, so start can follow right
        // away.
        mediaPlayer=MediaPlayer.create(this,R.raw.voicecall);
        mediaPlayer.start();

        refuse_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                }
                // Opens Activity_chat and finishes, so Back does not return to the call screen.
                startActivity(new Intent(voiceAceptActivity.this, Activity_chat.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause keeps the call audio from playing on after the screen leaves the
        // foreground.
        if(mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources; the field must not be used after this.
        mediaPlayer.release();
    }
}
