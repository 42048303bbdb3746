/*
 * Simulates a live broadcast screen: the front camera preview fills a SurfaceView while a Handler
 * adds scripted chat messages from three parallel arrays, one every four seconds, to a scrolling
 * list. Each message adds an avatar row and a bubble row, scrolls down and plays a short sound.
 * The SurfaceHolder callbacks open, configure and release the camera, which a static field holds
 * between surfaceCreated, surfaceChanged and surfaceDestroyed. Three reaction icons each toggle on
 * their own between an on and an off image.
 */
package com.cyrifen.stickers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

public class camera extends Activity implements SurfaceHolder.Callback{


    protected static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 0;
    private SurfaceView SurView;
    private SurfaceHolder camHolder;
    /**
     * Set only after startPreview succeeds; surfaceChanged reads it to stop a running preview
     * before it changes the camera parameters.
     */
    private boolean previewRunning;
    /**
     * Static, so one opened camera is shared by every instance of this activity; it is null
     * whenever no camera is held, and surfaceChanged checks for that.
     */
    public static Camera camera;
    CircleImageView circleImageView;
    MediaPlayer ringPlayer;
    Chronometer chronometer;

ImageView love,like,laugh;
/**
 * Each toggle flag is a boxed Boolean compared with equals(false); it starts false to match the
 * off image that onCreate sets.
 */
Boolean loveOn=false;
    Boolean likeOn=false;
    Boolean laughOn=false;
final Context context=this;
ScrollView scrollView;
    LinearLayout linearLayout;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable ends the self-reposting chat loop, which would otherwise
        // keep posting to the handler after the activity is gone.
        handler.removeCallbacks(runnable);
        finish();
    }
    /**
     * chatpic, name and chat are parallel arrays read at the same index for each message; chatpic
     * and name hold 24 entries and chat holds 25, so the runnable's bound is set by the 24-entry
     * arrays.
     */
    int[] chatpic ={R.drawable.pic1,R.drawable.pic3,R.drawable.pic2,R.drawable.pic4,R.drawable.pic5,R.drawable.pic6,
            R.drawable.pic1,R.drawable.pic1,R.drawable.pic2,R.drawable.pic5,R.drawable.pic3,R.drawable.pic3,
            R.drawable.pic4,R.drawable.pic2,R.drawable.pic5,R.drawable.pic3,R.drawable.pic1,
            R.drawable.pic2,R.drawable.pic6,R.drawable.pic4,R.drawable.pic2,R.drawable.pic3,R.drawable.pic1,
            R.drawable.pic3};
    String[]  name ={"Dario","the rock","Will smith", "Ronaldo", "Messi", "Squid","Dario","Dario","Will smith", "Messi", "the rock",
            "the rock","Ronaldo", "Will smith", "Messi", "the rock","Dario","Will smith", "MSquid", "Ronaldo", "Will smith",
            "the rock","Dario","the rock"};
    String[]   chat={"hi","hello ","hey","welcome","live chat is begin cool","hello everyone\u2026. Happy day","how are you","im good thank you ","how old are you",
            "you are ab amazing!!!","where are your from?","nice im from us califorina","I love you so much","im glad to talk with you","can you show us your toys?","wehre is your parent",
            "Do you go to school","what is your educational level","is it possible to be friends","im happy to see you","I like mathematics and cartoon","iyou alone have you done the homework","I love this application so much","I give you 5 stars to you.. ","its ab wonderful app chat"};
    Handler handler=new Handler();
    Runnable runnable;
    /**
     * The runnable increments chatIndex before using it, so it shows indices 1 through 23; with
     * 4000 ms per step, index 23 appears about 92 seconds after onCreate.
     */
    int delay=4000;
    int chatIndex=0;
    int counter=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        chronometer = findViewById(R.id.chronometer);
        chronometer.start();
     scrollView=findViewById(R.id.liveDiscussion);
     linearLayout=findViewById(R.id.msgLinear);
        // icon change
        love=findViewById(R.id.love_live);
        like=findViewById(R.id.like_live);
        laugh=findViewById(R.id.laugh_live);
love.setImageResource(R.drawable.live_love_off);
        love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loveOn.equals(false)){
                    love.setImageResource(R.drawable.live_love);
                    loveOn=true;
                }else {
                    love.setImageResource(R.drawable.live_love_off);
                    loveOn=false;
                }

            }
        });
        like.setImageResource(R.drawable.live_like_off);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (likeOn.equals(false)){
                    like.setImageResource(R.drawable.live_like);
                    likeOn=true;
                }else {
                    like.setImageResource(R.drawable.live_like_off);
                    likeOn=false;
                }
            }
        });
        laugh.setImageResource(R.drawable.live_laugh_off);
        laugh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (laughOn.equals(false)){
                    laugh.setImageResource(R.drawable.live_laugh);
                    laughOn=true;
                }else {
                    laugh.setImageResource(R.drawable.live_laugh_off);
                    laughOn=false;
                }
            }
        });

        // The runnable re-posts itself every 4000 ms, even after the arrays run out, until
        // onBackPressed or onDestroy removes it.
        handler.postDelayed(runnable=new Runnable() {
            @Override
            public void run() {

                // stop once every array has been shown to its last entry
                if (chatIndex+1<chat.length && chatIndex+1<name.length && chatIndex+1<chatpic.length){
                    chatIndex++;

                    addReceivedMessage(chat[chatIndex],name[chatIndex],chatpic[chatIndex]);
                        }
                handler.postDelayed(runnable,delay);
            }
        },delay);
        SurView = findViewById(R.id.surfaceLive);
        camHolder=SurView.getHolder();
        // Registering this activity as the holder callback is what opens the camera, starts the
        // preview and releases the camera as the surface is created, changed and destroyed.
        camHolder.addCallback(camera.this);
        // Older Android versions required this surface type for camera previews; newer ones set it
        // automatically.
        camHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes the pending chat runnable so no message is posted while the activity finishes.
        handler.removeCallbacks(runnable);
        finish();
    }

    public void scrollToBottom(){
        // Posting through the ScrollView's queue with a 100 ms delay makes the scroll run after
        // the rows added in the current call.
        scrollView.postDelayed(new ScrollDownRunnable(camera.this), 100L);
    }
    public void addReceivedMessage(String msgsend, String names, int pic) {
        // The SHORT time style of the default locale gives only hours and minutes, so messages in
        // the same minute show the same label.
        String currentTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());
        // The avatar row goes in first, so the name and picture sit above the bubble holding the
        // text.
        addAvatarMessage(names,pic);
        TableRow row = (TableRow)getLayoutInflater().inflate(R.layout.v, linearLayout, false);
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.w, row, false);
        TextView dateLabel = (TextView) getLayoutInflater().inflate(R.layout.u, row, false);
        textView.setText(msgsend);
        dateLabel.setText(currentTime);
        // The message text takes position 0 and the time label position 1 in the bubble row.
        row.addView(textView, 0);
        row.addView(dateLabel, 1);
        // The "receive" tag gives this bubble a square top-left corner; see setBubbleBackground.
        setBubbleBackground(row, R.color.receiver_msg_live, "receive");
        linearLayout.addView(row);

        row.setOnClickListener(new CameraClickListener(camera.this));

        scrollToBottom();
        playRingtone(getApplicationContext(), R.raw.ring_msg_live);
    }
    public void playRingtone(Context context, int sound) {
        // A new player is created for every message and replaces the one in the field.
        ringPlayer = MediaPlayer.create(context, sound);
        ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Plays at 20% of full volume on both the left and right channels.
        ringPlayer.setVolume(0.2f, 0.2f);
        try {
            ringPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ringPlayer.setOnCompletionListener(new PlaybackCompletionListener(new MusicPlayer()));
        ringPlayer.start();
    }
    public void addAvatarMessage(String names, int cpic) {
        TableRow row = (TableRow)getLayoutInflater().inflate(R.layout.uz, linearLayout, false);

        // The field is overwritten on each call, so it refers only to the latest avatar view.
        circleImageView = (CircleImageView) getLayoutInflater().inflate(R.layout.i, row, false);
                TextView textViewmax = (TextView) getLayoutInflater().inflate(R.layout.x, row, false);
                textViewmax.setText(names);
                circleImageView.setImageResource(cpic);
                textViewmax.setTextColor(Color.WHITE);
                row.addView(circleImageView);
                // The name goes at index 1, right after the avatar added at index 0.
                row.addView(textViewmax,1);
                linearLayout.addView(row);
    }

    public void setBubbleBackground(TableRow row, int color, String lastSender) {
        GradientDrawable shape = new GradientDrawable ();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(getResources().getColor(color));
        if(lastSender.equals("receive")) {
            // The eight values are x and y radii for the top-left, top-right, bottom-right and
            // bottom-left corners, so here only the top-left corner is square and the other three
            // are rounded by 50 px.
            shape.setCornerRadii(new float[]{0,0,50,50,50,50,50,50});
        }else if(lastSender.equals("sender")) {
            shape.setCornerRadii(new float[]{50,50,0,0,50,50,50,50});
        }

        // Any tag other than "receive" or "sender" leaves the corners unrounded, giving a plain
        // rectangle.
        row.setBackground(shape);
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // No camera opened (surfaceCreated finishes the activity then), so there is no preview.
        if (camera == null) {
            return;
        }
        if(previewRunning){
            // Stopping first lets the new preview size be set, because the Camera API does not
            // allow changing the preview size while a preview runs.
            camera.stopPreview();
        }
        Camera.Parameters parameter=camera.getParameters();
        // Takes the first entry of the list the device reports; which size that is depends on the
        // device's ordering.
        Camera.Size size= parameter.getSupportedPreviewSizes().get(0);
        parameter.setPreviewSize(size.width,size.height);
        camera.setParameters(parameter);
        // Rotates the preview by 90 degrees so a sensor mounted for landscape shows upright in
        // portrait.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewRunning=true;
        }catch (IOException e){
            e.printStackTrace();
        }


    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try{
            camera= Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }catch (Exception e){
            e.printStackTrace();
            // When the camera cannot be opened, for example if it is in use or permission is
            // denied, the field stays null and the activity finishes.
            finish();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lets surfaceChanged's null check skip work and lets a later
            // surfaceCreated open the camera again.
            camera=null;
        }

    }

}
