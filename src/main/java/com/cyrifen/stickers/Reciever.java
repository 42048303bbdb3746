/*
 * Opens the call screen that an alarm asks for: the Type string inside the BUNDLE_EXTRA bundle
 * picks VideoCallActivity for "video" or call_voice_activity for "voice".
 */
package com.cyrifen.stickers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Reciever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Stays empty when the bundle is missing, so neither branch matches and nothing opens; a
        // null or any other Type is ignored the same way.
        String type = "";
        Bundle args = intent.getBundleExtra("BUNDLE_EXTRA");
        if(args!=null) {
            type = args.getString("Type");
        }
        Log.d("Checking_AlarmReciever", "type " + type);
        if ("video".equals(type)) {
            Intent videoIntent = new Intent(context, VideoCallActivity.class);
            // A receiver has no activity task of its own, so starting an activity from this
            // context requires NEW_TASK.
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(videoIntent);
        } else if ("voice".equals(type)) {
            Intent voiceIntent = new Intent(context, call_voice_activity.class);
            voiceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(voiceIntent);
        }

    }
}
