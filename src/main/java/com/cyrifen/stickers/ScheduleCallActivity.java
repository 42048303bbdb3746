/*
 * Schedules a one-shot alarm that later broadcasts to Reciever, which opens the video or voice
 * call screen named by the "type" extra this screen was started with. Each of the five buttons
 * (now, 30 seconds, 1, 5 or 10 minutes) builds the same intent carrying that type under Type in
 * BUNDLE_EXTRA. It then registers the intent with AlarmManager at the current time plus its delay,
 * shows a toast and closes this screen. The alarm is held by the system, so it still fires after
 * this activity has finished.
 */
package com.cyrifen.stickers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ScheduleCallActivity extends AppCompatActivity {

    public static final String TAG = "PROJECTTAPDAQ";
    ImageView now_Call;
    ImageView thirty_Sec,one_minute,five_minute,ten_minute;
    String time="";
    Bundle extras;
    String type;
    /**
     * Delay in milliseconds of the last delay button pressed; now_Call does not use it.
     */
    long alarm;
    private TextView mPlacementTagTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_call);
        Initialise();
        Onclick();
        // Read after the listeners are attached, which works because the listeners read type only
        // when clicked.
        extras = getIntent().getExtras();
        
        if (extras != null) {
            // Read under "type" and passed on under "Type". If the starting intent has no such
            // extra, type stays null and the receiver opens no screen.
            type = extras.getString("type");
        }
    }

    private void Initialise() {
        now_Call = findViewById(R.id.now_Call);
        thirty_Sec = findViewById(R.id.thirty_Sec);
        one_minute = findViewById(R.id.one_min);
        five_minute = findViewById(R.id.five_min);
        ten_minute = findViewById(R.id.ten_min);
        
        
        // An Ads instance built with this activity fills the fl_adplaceholder frame with a native
        // ad while the screen is being set up.
        Ads ads = new Ads(this);
        FrameLayout AdsNative = findViewById(R.id.fl_adplaceholder);
        ads.showNativeAds(AdsNative, this);

    }

    private void Onclick() {

        // The four delayed buttons differ only in the delay: 30000, 60000, 300000 and 600000 ms,
        // that is 30 s, 1, 5 and 10 minutes.
        thirty_Sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = "thirty";
                alarm = 30000;
                Log.d("Checking_Schedule", "alarm " + alarm);
                Log.d("Checking_Schedule", "type " + type);
                Intent intent = new Intent(ScheduleCallActivity.this, Reciever.class);
                Bundle args = new Bundle();
                // These keys must match what Reciever reads: the Type string inside a bundle
                // stored under BUNDLE_EXTRA.
                args.putString("Type",type);
                intent.putExtra("BUNDLE_EXTRA",args);
                long current_time = System.currentTimeMillis();
                // Wall-clock deadline; with current_time at 1,000,000 ms, the 30 s button gives
                // 1,030,000 ms.
                long alarm_time = current_time + alarm;
                Log.d("Checking_Schedule", "alarm_time " + alarm_time);
                Toast.makeText(ScheduleCallActivity.this, "Fake " + type + " Scheduled..!!", Toast.LENGTH_SHORT).show();
                // Folds the 64-bit time into an int request code by XOR-ing its high and low
                // halves, as Long.hashCode does. 1,030,000 fits in 32 bits, so the high half is 0
                // and id is 1,030,000. Different request codes keep alarms set for different times
                // as separate PendingIntents.
                int id = (int) (alarm_time ^ (alarm_time >>> 32));
                // A PendingIntent with the same request code and intent is reused, and
                // FLAG_UPDATE_CURRENT replaces its extras with this type.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ScheduleCallActivity.this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                // API 23 and up use setExactAndAllowWhileIdle so the alarm fires on time even in
                // Doze. API 19 to 22 need setExact because set may be deferred and batched there,
                // and before 19 set is already exact. RTC_WAKEUP wakes the device at that
                // wall-clock time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                }
                // Closing the screen does not cancel the alarm, because AlarmManager holds the
                // PendingIntent.
                finish();
                
                
            }
        });

        one_minute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                time = "one";
                // 60000 ms, one minute; the rest of this handler repeats the 30 s one.
                alarm = 60000;
                Log.d("Checking_Schedule", "alarm " + alarm);
                Log.d("Checking_Schedule", "type " + type);
                Intent intent = new Intent(ScheduleCallActivity.this, Reciever.class);
                Bundle args = new Bundle();
                args.putString("Type",type);
                intent.putExtra("BUNDLE_EXTRA",args);
                long current_time = System.currentTimeMillis();
                long alarm_time = current_time + alarm;
                Log.d("Checking_Schedule", "alarm_time " + alarm_time);
                Toast.makeText(ScheduleCallActivity.this, "Fake " + type + " Scheduled..!!", Toast.LENGTH_SHORT).show();
                // Same fold as above, so a one-minute pick at time t and a 30 s pick at t + 30000
                // share an id. Setting an alarm with the same PendingIntent replaces the earlier
                // alarm.
                int id = (int) (alarm_time ^ (alarm_time >>> 32));
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ScheduleCallActivity.this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                }
                finish();
                
            }
        });
        five_minute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                time = "five";
                // 300000 ms, five minutes.
                alarm = 300000;
                Log.d("Checking_Schedule", "alarm " + alarm);
                Log.d("Checking_Schedule", "type " + type);
                Intent intent = new Intent(ScheduleCallActivity.this, Reciever.class);
                Bundle args = new Bundle();
                args.putString("Type",type);
                intent.putExtra("BUNDLE_EXTRA",args);
                long current_time = System.currentTimeMillis();
                long alarm_time = current_time + alarm;
                Log.d("Checking_Schedule", "alarm_time " + alarm_time);
                Toast.makeText(ScheduleCallActivity.this, "Fake " + type + " Scheduled..!!", Toast.LENGTH_SHORT).show();
                int id = (int) (alarm_time ^ (alarm_time >>> 32));
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ScheduleCallActivity.this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                }
                finish();
                
            }
        });
        
        
        ten_minute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                time = "ten";
                // 600000 ms, ten minutes, the longest delay offered here.
                alarm = 600000;
                
                Log.d("Checking_Schedule", "alarm " + alarm);
                Log.d("Checking_Schedule", "type " + type);
                Intent intent = new Intent(ScheduleCallActivity.this, Reciever.class);
                Bundle args = new Bundle();
                args.putString("Type",type);
                intent.putExtra("BUNDLE_EXTRA",args);
                long current_time = System.currentTimeMillis();
                long alarm_time = current_time + alarm;
                Log.d("Checking_Schedule", "alarm_time " + alarm_time);
                Toast.makeText(ScheduleCallActivity.this, "Fake " + type + " Scheduled..!!", Toast.LENGTH_SHORT).show();
                int id = (int) (alarm_time ^ (alarm_time >>> 32));
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ScheduleCallActivity.this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                }
                finish();
                
            }
        });
        // No delay: the deadline is the current time, so the alarm is already due and fires at
        // once.
        now_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleCallActivity.this, Reciever.class);
                Bundle args = new Bundle();
                args.putString("Type",type);
                intent.putExtra("BUNDLE_EXTRA",args);
                long alarm_time = System.currentTimeMillis();
                Log.d("Checking_Schedule", "alarm_time " + alarm_time);
                Toast.makeText(ScheduleCallActivity.this, "Fake " + type + " Scheduled..!!", Toast.LENGTH_SHORT).show();
                // The id is derived from the current time, so it differs from that of an alarm
                // scheduled later from the same moment.
                int id = (int) (alarm_time ^ (alarm_time >>> 32));
                PendingIntent pendingIntent = PendingIntent.getBroadcast(ScheduleCallActivity.this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
                }
                finish();
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
