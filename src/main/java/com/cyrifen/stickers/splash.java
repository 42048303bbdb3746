/*
 * Shows a splash layout, checks that storage, camera and microphone permissions are all granted,
 * then after two seconds opens Main_Activity and closes itself. If any permission is missing it
 * requests all four together, and the result callback either moves on or asks again.
 */
package com.cyrifen.stickers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class splash extends AppCompatActivity {
    /**
     * Delay in milliseconds before the main activity opens.
     */
    final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Sent with the request and matched in onRequestPermissionsResult to recognise its answer.
     */
    public static final int RequestPermissionCode  = 1 ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (checkPermission()) {
            afterPermissions();
        } else {
            requestPermission();
        }
    }
    public boolean checkPermission() {
        int sot = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int wot = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cam = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int rec = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        // Moves on only when all four permissions are granted; a single denial sends onCreate to
        // requestPermission.
        return sot == PackageManager.PERMISSION_GRANTED && wot == PackageManager.PERMISSION_GRANTED&&cam == PackageManager.PERMISSION_GRANTED&&rec == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // The order of this array fixes the grantResults indices that onRequestPermissionsResult
        // reads: 0 read storage, 1 write storage, 2 camera, 3 audio.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
        }, RequestPermissionCode);
    }
    private void afterPermissions() {
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {/* Create an intent that will start the main activity. */
                Intent mainIntent = new Intent(splash.this,Main_Activity.class);
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so pressing Back in the main
                // activity does not return here.
                finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionCode:
                // The results arrive empty when the request is interrupted; nothing happens then.
                if (grantResults.length > 0) {
                    boolean sot = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean wot = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean cam = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean rec = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    if (sot && wot&&cam&&rec) {
                        afterPermissions();
                    } else {
                        // Keeps asking until every permission is granted, but not for one that
                        // Android refuses without asking ("don't ask again"), which would loop.
                        for (int i = 0; i < grantResults.length; i++) {
                            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                                return;
                            }
                        }
                        requestPermission();
                    }
                }
                break;
        }
    }
}
