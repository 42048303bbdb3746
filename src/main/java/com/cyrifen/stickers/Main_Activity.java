/*
 * Runs the app's home screen: Initialise binds views, reads the saved avatar index and username
 * from the PREFS_NAME preferences and asks for storage and camera permissions, and Onclick shows
 * the avatar and name and wires the rate, share, live, settings, meme, video, voice and chat
 * buttons to their screens. onCreate then sets up IronSource interstitials and loads a smart
 * banner into the ironAdBanner container. Initialise must run before Onclick, because the
 * listeners and the avatar lookup use the fields it sets. The banner is destroyed whenever the
 * live or settings button leaves the screen.
 */
package com.cyrifen.stickers;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.cyrifen.stickers.adsiroun.Banner_Ads;
import com.cyrifen.stickers.adsiroun.Interstitial_ad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Main_Activity extends AppCompatActivity {
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 7;
    public static final String TAG = "PROJECTTAPDAQ";
    /**
     * Created in onCreate, placed in the container only after it loads, and destroyed before the
     * live and settings buttons navigate away.
     */
    IronSourceBannerLayout banner;
    ImageView btnbar;
    ImageView btnsetting;
    CardView calling;
    CardView chat;
    /**
     * Editor on PREFS_NAME, used by the chat button to write the avatar index back.
     */
    SharedPreferences.Editor editor;
    CircleImageView mainImage;
    CardView meme;
    MyApplication myApplication;
    String savedUsername;
    String newstring;
    CircleImageView ratebtn;
    SharedPreferences settings2;
    CircleImageView sharebtn;
    AppCompatButton startlive;
    TextView username;
    int value2;
    CardView video;
    /**
     * Avatar index read from "userimage"; it indexes avatars, so it must stay within 0 to 8.
     */
    int value = 0;
    /**
     * Nine drawable ids; index 0, img_you, is shown when no avatar has been saved.
     */
    int[] avatars = new int[]{R.drawable.img_you, R.drawable.img_you2, R.drawable.img_you3, R.drawable.img_you4, R.drawable.img_you5, R.drawable.img_you6, R.drawable.img_you7, R.drawable.img_you8, R.drawable.img_you8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Initialise();
        Onclick();
        Interstitial_ad.initialize_ironSource(this);
        IronSource.loadInterstitial();
        Banner_Ads.initIronAds(this);
        FrameLayout ad_view_container = findViewById(R.id.ironAdBanner);
        // SMART size lets the SDK pick the banner height; the layout params below make it full
        // width and as tall as its content.
        this.banner = IronSource.createBanner(this, ISBannerSize.SMART);
        final FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.banner.setBannerListener(new BannerListener() {
            public void onBannerAdLoaded() {
                // The banner goes in at index 0 only once an ad has loaded, so the container stays
                // empty until then.
                ad_view_container.addView(Main_Activity.this.banner, 0, bannerLayoutParams);
                Banner_Ads.initIronAds(Main_Activity.this);
            }

            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                Banner_Ads.initIronAds(Main_Activity.this);
                // runOnUiThread makes the view removal happen on the UI thread, whichever thread
                // delivers the failure.
                Main_Activity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ad_view_container.removeAllViews();
                    }
                });
            }

            public void onBannerAdClicked() {
            }

            public void onBannerAdScreenPresented() {
            }

            public void onBannerAdScreenDismissed() {
            }

            public void onBannerAdLeftApplication() {
            }
        });
        // Loading starts only after the listener is set, so the loaded callback cannot be missed.
        IronSource.loadBanner(this.banner);
    }

    private void Onclick() {
        this.ratebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The market scheme opens the Play Store app; if no activity handles it,
                // startActivity throws ActivityNotFoundException and the web address is opened
                // instead.
                Uri uri = Uri.parse("market://details?id=" + Main_Activity.this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as its own task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    Main_Activity.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Main_Activity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Main_Activity.this.getPackageName())));
                }
            }
        });
        this.sharebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any failure building or launching the chooser is caught and ignored, so the tap
                // then does nothing.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, Main_Activity.this.getString(R.string.app_name));
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + Main_Activity.this.getPackageName() + "\n\n");
                    Main_Activity.this.startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });
        // Uses the index read in Initialise; with nothing saved this is 0, which shows img_you.
        this.mainImage.setImageResource(this.avatars[this.value]);
        // savedUsername is null when no name is stored, and setText(null) shows empty text.
        this.username.setText(this.savedUsername);
        this.startlive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The banner is destroyed before the interstitial is shown and the camera screen
                // started, all in the same tap.
                IronSource.destroyBanner(Main_Activity.this.banner);
                Interstitial_ad.ironSource_showInterstitial(Main_Activity.this);
                Main_Activity.this.startActivity(new Intent(Main_Activity.this.getApplicationContext(), camera.class));
            }
        });
        this.btnsetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Main_Activity.this.startActivity(new Intent(Main_Activity.this.getApplicationContext(), Profile_activity.class));
                IronSource.destroyBanner(Main_Activity.this.banner);
                // finish removes the home screen from the back stack, so going back from
                // Profile_activity does not return here.
                Main_Activity.this.finish();
            }
        });
        this.meme.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent goToMemes = new Intent(Main_Activity.this, Meme_Activite.class);
                Main_Activity.this.startActivity(goToMemes);
            }
        });
        this.video.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the same screen as the calling button; the two differ only in the "type"
                // extra, "video" here and "voice" there.
                Main_Activity.this.startActivity(new Intent(Main_Activity.this, ScheduleCallActivity.class).putExtra("type", "video"));
            }
        });
        this.calling.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Interstitial_ad.ironSource_showInterstitial(Main_Activity.this);
                Main_Activity.this.startActivity(new Intent(Main_Activity.this, ScheduleCallActivity.class).putExtra("type", "voice"));
            }
        });
        this.chat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Interstitial_ad.ironSource_showInterstitial(Main_Activity.this);
                Main_Activity.this.startActivity(new Intent(Main_Activity.this, Activity_chat.class));
                // Writes the current avatar index back under "userimage", the key Initialise
                // reads, after the chat screen is launched; apply saves asynchronously.
                Main_Activity.this.editor.putInt("userimage", Main_Activity.this.value);
                Main_Activity.this.editor.apply();
            }
        });
    }

    private void Initialise() {
        // This editor and getShared1 below refer to the same PREFS_NAME file.
        this.editor = getApplicationContext().getSharedPreferences("PREFS_NAME", MODE_PRIVATE).edit();
        this.mainImage = findViewById(R.id.img_user_home);
        this.sharebtn = findViewById(R.id.btn_share);
        this.ratebtn = findViewById(R.id.btn_rate);
        this.username = findViewById(R.id.user_name_home);
        this.startlive = findViewById(R.id.start_live);
        this.calling = findViewById(R.id.Calling_btn);
        this.chat = findViewById(R.id.Chat_btn);
        this.video = findViewById(R.id.Video_btn);
        this.meme = findViewById(R.id.Contact_btn);
        this.btnbar = findViewById(R.id.btn_bar);
        this.btnsetting = findViewById(R.id.btn_setting);
        SharedPreferences getShared1 = getApplicationContext().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        this.value = getShared1.getInt("userimage", 0);
        this.savedUsername = getShared1.getString("username", null);
        SharedPreferences.Editor editor1 = getShared1.edit();
        // The DemoUsername flag is set to 1 on every creation of this screen.
        editor1.putInt("DemoUsername", 1);
        editor1.apply();
        // Asked on each creation; handlePermissions drops any already granted.
        handlePermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
    }

    private void handlePermissions(String[] permissions) {
        // Runtime permission requests exist only from Marshmallow on; on older releases nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionList = new ArrayList();
            for (String permission : permissions) {
                // Only missing permissions are requested.
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            String[] permissionsToCheck = permissionList.toArray(new String[0]);
            // Requests only what is missing: if CAMERA is granted but storage is not, only
            // WRITE_EXTERNAL_STORAGE is requested, with code 701.
            if (permissionsToCheck != null && permissionsToCheck.length > 0) {
                requestPermissions(permissionsToCheck, 701);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only answers to the 701 request from handlePermissions are handled.
        if (requestCode == 701 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                String message;
                // The status is read again with checkSelfPermission rather than taken from
                // grantResults.
                if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    message = "Permission Granted for " + permission;
                } else {
                    message = "Permission not Granted for " + permission;
                }
                // One toast appears per permission.
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below so IronSource sees each foreground and background change of
        // this activity.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}
