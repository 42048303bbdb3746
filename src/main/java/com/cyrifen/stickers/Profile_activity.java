/*
 * Lets the user choose a display name and one of eight avatars, saves both, and opens
 * Main_Activity. Tapping the avatar slides up a bottom-sheet layout with eight choices. Each
 * choice swaps the avatar drawable and stores its index, 0 to 7, as the avatar view's tag, and
 * Save slides the sheet away. That tag is the only state carried from the picker to Join, which
 * reads it along with the name field and writes both to the PREFS_NAME preferences. Initialise
 * must run before Onclick, because the listeners are attached to the views it looks up.
 */
package com.cyrifen.stickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class Profile_activity extends AppCompatActivity {
    LinearLayout layout;
    CircleImageView profileImage;
    Button saveProfile;
    EditText text;
    boolean isUp;
    Animation animation;
    CircleImageView img1,img2,img3,img4,img5,img6,img7,img8;
    Button btnJoin;
    String username;
    /**
     * Avatar index, 0 to 7, copied from the avatar's tag when Join is pressed and saved as
     * userimage.
     */
    int imageref;
    int value;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Initialise();
        Onclick();
    }

    private void Onclick() {
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent MainIntent = new Intent(Profile_activity.this,Main_Activity.class);
                username = text.getText().toString();
                // The cast holds because the tag is always an int: Initialise sets it to 1 and the
                // picker sets 0 to 7. So Join works even if no avatar was ever chosen.
                imageref = (int) profileImage.getTag();
                // Both values go to the private PREFS_NAME file under the keys username and
                // userimage. apply updates the in-memory copy at once and writes to disk in the
                // background, so the next screen starts without waiting.
                SharedPreferences settings = Profile_activity.this.getApplicationContext().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("username", text.getText().toString());
                editor.putInt("userimage", imageref);
                editor.apply();
                startActivity(MainIntent);
            }
        });

        // Each picker sets the drawable and its index together, but only the index is saved. The
        // pairs img1 to 0 through img8 to 7 must therefore stay in step with the drawables they
        // show.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you);
                profileImage.setTag(0);

            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you2);
                profileImage.setTag(1);

            }
        });

        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you3);
                profileImage.setTag(2);

            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you4);
                profileImage.setTag(3);

            }
        });

        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you5);
                profileImage.setTag(4);

            }
        });

        img6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you6);
                profileImage.setTag(5);

            }
        });

        img7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you7);
                profileImage.setTag(6);

            }
        });

        img8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileImage.setImageResource(R.drawable.img_you8);
                profileImage.setTag(7);

            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation field is replaced on every open or close, so it only holds the
                // last animation started.
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up);
                layout.startAnimation(animation);
                layout.setVisibility(View.VISIBLE);
            }
        });

        saveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down);
                layout.startAnimation(animation);
                // Hiding the sheet keeps the chosen avatar on screen; nothing is stored until
                // Join.
                layout.setVisibility(View.GONE);

            }
        });
    }

    private void Initialise() {
        layout = findViewById(R.id.bottom_sheet);
        profileImage = findViewById(R.id.img_profile);
        saveProfile = findViewById(R.id.save_profile);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        img4 = findViewById(R.id.img4);
        img5 = findViewById(R.id.img5);
        img6 = findViewById(R.id.img6);
        img7 = findViewById(R.id.img7);
        img8 = findViewById(R.id.img8);
        text = findViewById(R.id.name);
        btnJoin = findViewById(R.id.btnJoin);

        // The default avatar is index 1, which matches the drawable that img2 selects.
        profileImage.setImageResource(R.drawable.img_you2);
        profileImage.setTag(1);
    }


    /**
     * Slides the view into place over 500 ms. It is made visible first, starts shifted down by its
     * own height and ends at its laid-out position; a 400 px tall view starts 400 px lower.
     * fillAfter keeps the end position.
     */
    public void slideUp(View view){
        view.setVisibility(View.VISIBLE);  
        TranslateAnimation animate = new TranslateAnimation(  
                0,                 // fromXDelta  
                0,                 // toXDelta  
                view.getHeight(),  // fromYDelta  
                0);                // toYDelta  
        animate.setDuration(500);  
        animate.setFillAfter(true);  
        view.startAnimation(animate);  
    }

    /**
     * Reverse of slideUp: moves the view from its place down by its own height over 500 ms and,
     * through fillAfter, leaves it drawn there while its visibility is unchanged. A view not yet
     * laid out has height 0 and does not move.
     */
    public void slideDown(View view){
        TranslateAnimation animate = new TranslateAnimation(  
                0,                 // fromXDelta  
                0,                 // toXDelta  
                0,                 // fromYDelta  
                view.getHeight()); // toYDelta  
        animate.setDuration(500);  
        animate.setFillAfter(true);  
        view.startAnimation(animate);  

    }

}
