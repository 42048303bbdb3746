/*
 * Runs a scripted chat screen: Initialise binds the layout's pre-built message bubbles, hides them
 * and applies the saved avatar, then Onclick attaches the listeners. Pressing send compares the
 * typed text exactly against fixed phrases. A match reveals the user's bubble and then, through
 * Handler delays of 1500 ms, one or two reply bubbles; unmatched text is copied into a single
 * generic bubble followed by a no-reply bubble. Bubbles are only ever switched on, never hidden
 * again, so the conversation is a fixed set of views shown in whatever order the user triggers
 * them. Other buttons open call screens or full-screen dialogs built on demand.
 */
package com.cyrifen.stickers;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Activity_chat extends AppCompatActivity {
    /**
     * Opened in Initialise and read once for the "userimage" avatar index.
     */
    SharedPreferences settings;
    /**
     * Each of these is a single bubble view declared in the layout, hidden by Initialise and
     * revealed by the send handler, so sending the same phrase twice shows nothing new the second
     * time.
     */
    LinearLayout howareyou, howareyoureply, sendpic, sendpicreply, wherefromyoureply, wherefromyou, nicetomeetyoureply, nicetomeetyou, howoldareyoureply, howoldareyou, whatyourname, hello, whatyournamereply, helloreply, noreply, helloreply2, reply, bigfanreply, bigfan, iloveyoureply, iloveyou;
    LinearLayout tellmeabjoke, tellmeabjokereply, tellmeabjokereply2, whatkindfood, whatkindfoodreply, goodby, goodbyreply, goodbyreply2;

    TextView textreply, yes, no, textnoreply;
    TextView txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9, txt10;
    TextView textonee, texttwoo, textone, texttwo;
    /**
     * These strings match the phrases the send handler compares against exactly, so editing one
     * list without the other leaves a suggestion that only reaches the generic no-reply path.
     */
    String[] suggestions = {"hello", "how are you", "what your name", "how old are you", "nice to meet you", "where are you from", "send me your picture", "what kind of food do you like", "tell me ab joke", "i love you", "im big fan of you", "good by"};

    /**
     * Only one through thirteen receive the saved avatar in Initialise; the remaining views here
     * keep whatever image the layout gives them.
     */
    CircleImageView eight, one, two, three, four, five, six, seven, userImage, about;
    CircleImageView nine, ten, eleven, tweleve, thirteen, thirteenn, thirteennn, fourr, fivee, eightt, tenn;
    CircleImageView ninee, elevenn, twelevee, sixx, onee, twoo, sevenn, threee;
    CircleImageView voice_Call, video_call;

    AutoCompleteTextView sendText;

    ImageView sendImage, btnSettings, image_reset;

    /**
     * Both stay null until the builder method of the same name runs, and each click replaces the
     * previous instance with a new one.
     */
    private Dialog AboutDialoge, ResetDialoge;

    /**
     * Indexed by the saved "userimage" value, so that value must lie in 0 to 7; any other index
     * throws when Initialise applies it to the avatar views.
     */
    int[] avatars = new int[]{R.drawable.img_you, R.drawable.img_you2, R.drawable.img_you3, R.drawable.img_you4, R.drawable.img_you5, R.drawable.img_you6, R.drawable.img_you7, R.drawable.img_you8};

    int[] titlepizzeriapapa = new int[]{R.drawable.pic1, R.drawable.pic2, R.drawable.pic3, R.drawable.pic4, R.drawable.pic5, R.drawable.pic6};
    SharedPreferences settings2;
    int value;
    int string2;
    ArrayList<String> list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // Initialise must run before Onclick, because the listeners are attached to view fields
        // that only Initialise assigns; swapping the calls would leave those fields null.
        Initialise();
        Onclick();
    }

    /**
     * Wires all click handling: the send button carries the whole phrase matching, the two call
     * buttons open other activities, and settings and about build their dialog fresh on each click
     * before showing it.
     */
    private void Onclick() {

        sendImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matching is exact and case-sensitive against the current box text, and only the
                // greeting accepts both capitalised and lower-case forms, so "HELLO" or "hello "
                // with a trailing space falls through to the generic reply. The single | evaluates
                // every comparison before the branch is chosen.
                if (sendText.getText().toString().equals("Hello") | sendText.getText().toString().equals("hello") | sendText.getText().toString().equals("Hi") | sendText.getText().toString().equals("hi") | sendText.getText().toString().equals("hey") | sendText.getText().toString().equals("Hey")) {
                    // Clearing the box right away lets the user type the next message while the
                    // delayed replies are still pending.
                    sendText.setText("");

                    hello.setVisibility(View.VISIBLE);
                    // A Handler created here binds to the main thread's looper, so the Runnable
                    // may touch views; the first reply appears 1500 ms after sending and the
                    // nested post adds the second at about 3000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            helloreply.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    helloreply2.setVisibility(View.VISIBLE);

                                }
                            }, 1500);

                        }
                    }, 1500);

                } else if (sendText.getText().toString().equals("how are you")) {
                    sendText.setText("");
                    howareyou.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            howareyoureply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("what your name") | sendText.getText().toString().equals("whats your name")) {
                    sendText.setText("");
                    whatyourname.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            whatyournamereply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("how old are you")) {
                    sendText.setText("");
                    howoldareyou.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            howoldareyoureply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("nice to meet you")) {
                    sendText.setText("");
                    nicetomeetyou.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nicetomeetyoureply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("where are you from")) {
                    sendText.setText("");
                    wherefromyou.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wherefromyoureply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("send me your picture")) {
                    sendText.setText("");
                    sendpic.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendpicreply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("what kind of food do you like")) {
                    sendText.setText("");
                    whatkindfood.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            whatkindfoodreply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("tell me ab joke")) {
                    sendText.setText("");
                    tellmeabjoke.setVisibility(View.VISIBLE);
                    // Same chained timing as the greeting: the first reply at 1500 ms, the second
                    // 1500 ms after that.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tellmeabjokereply.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tellmeabjokereply2.setVisibility(View.VISIBLE);

                                }
                            }, 1500);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("i love you")) {
                    sendText.setText("");
                    iloveyou.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            iloveyoureply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("im big fan of you")) {
                    sendText.setText("");
                    bigfan.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bigfanreply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("im big fan of you")) {
                    sendText.setText("");
                    bigfan.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bigfanreply.setVisibility(View.VISIBLE);
                        }
                    }, 1500);
                } else if (sendText.getText().toString().equals("good by")) {
                    sendText.setText("");
                    goodby.setVisibility(View.VISIBLE);
                    // Goodbye also chains two replies, the second arriving about 3000 ms after
                    // sending.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goodbyreply.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    goodbyreply2.setVisibility(View.VISIBLE);

                                }
                            }, 1500);
                        }
                    }, 1500);
                } else {
                    // The text must be copied into the reply bubble before the box is cleared a
                    // few steps later, or the bubble would show an empty string. Only one such
                    // bubble exists, so each unmatched message replaces the last: sending "abc"
                    // then "xyz" leaves only "xyz" on screen.
                    textreply.setText(sendText.getText().toString());
                    reply.setVisibility(View.VISIBLE);

                    sendText.setText("");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The fixed no-reply bubble follows after 1500 ms; once visible it
                            // stays visible for every later unmatched message.
                            noreply.setVisibility(View.VISIBLE);

                        }
                    }, 1500);

                }


            }
        });

        voice_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the voice call screen on top of this one without passing any extras.
                Intent i = new Intent(Activity_chat.this, call_voice_activity.class);
                startActivity(i);

            }
        });
        video_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the video call screen the same way, also without extras.
                Intent i = new Intent(Activity_chat.this, VideoCallActivity.class);
                startActivity(i);

            }
        });
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is null until ResetDialoge() builds it, so the builder must run before
                // show(); each click creates a new Dialog with new listeners.
                ResetDialoge();
                ResetDialoge.show();
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the reset dialog: build first, then show.
                AboutDialoge();
                AboutDialoge.show();

            }
        });

    }

    /**
     * Binds the views, applies the saved avatar, hides every message bubble and attaches the
     * phrase suggestions to the input box.
     */
    private void Initialise() {
        // select_dialog_item is a platform row layout used for each dropdown suggestion.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(Activity_chat.this, android.R.layout.select_dialog_item, suggestions);

        // The name "PREFS_NAME" and MODE_PRIVATE must match wherever "userimage" is
        // written, or the default 0 is always read.
        settings = getApplicationContext().getSharedPreferences("PREFS_NAME", MODE_PRIVATE);


        userImage = findViewById(R.id.user_image);
        // Defaults to 0 when the key was never saved, which selects the first avatar.
        value = settings.getInt("userimage", 0);


        btnSettings = findViewById(R.id.btn_setting);
        noreply = findViewById(R.id.noreply);
        reply = findViewById(R.id.reply);
        textreply = findViewById(R.id.replytext);
        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);
        five = findViewById(R.id.five);
        six = findViewById(R.id.six);
        seven = findViewById(R.id.seven);
        eight = findViewById(R.id.eight);
        nine = findViewById(R.id.nine);
        ten = findViewById(R.id.ten);
        eleven = findViewById(R.id.eleven);
        tweleve = findViewById(R.id.tweleve);
        thirteen = findViewById(R.id.thirteen);
        thirteenn = findViewById(R.id.thirteenn);
        thirteennn = findViewById(R.id.thirteennn);
        onee = findViewById(R.id.onee);

        twoo = findViewById(R.id.twoo);
        threee = findViewById(R.id.threee);
        fourr = findViewById(R.id.fourr);
        fivee = findViewById(R.id.fivee);
        sixx = findViewById(R.id.sixx);
        sevenn = findViewById(R.id.sevenn);
        eightt = findViewById(R.id.eightt);
        ninee = findViewById(R.id.ninee);
        elevenn = findViewById(R.id.elevenn);
        twelevee = findViewById(R.id.twelevee);

        // Every one of the thirteen views gets the same drawable; for example, a saved value of 2
        // puts img_you3 on all of them.
        one.setImageResource(avatars[value]);
        two.setImageResource(avatars[value]);
        three.setImageResource(avatars[value]);
        four.setImageResource(avatars[value]);
        five.setImageResource(avatars[value]);
        six.setImageResource(avatars[value]);
        seven.setImageResource(avatars[value]);
        eight.setImageResource(avatars[value]);
        nine.setImageResource(avatars[value]);
        ten.setImageResource(avatars[value]);
        eleven.setImageResource(avatars[value]);
        tweleve.setImageResource(avatars[value]);
        thirteen.setImageResource(avatars[value]);
        textone = findViewById(R.id.textone);
        textonee = findViewById(R.id.textonee);
        texttwo = findViewById(R.id.texttwo);
        texttwoo = findViewById(R.id.texttwoo);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        txt4 = findViewById(R.id.txt4);
        txt5 = findViewById(R.id.txt5);
        txt6 = findViewById(R.id.txt6);
        txt7 = findViewById(R.id.txt7);
        txt8 = findViewById(R.id.txt8);
        txt9 = findViewById(R.id.txt9);
        txt10 = findViewById(R.id.txt10);


        sendImage = findViewById(R.id.sendMessage);
        sendText = findViewById(R.id.MessageBox);

        hello = findViewById(R.id.hello);
        // Every bubble starts hidden so the chat opens empty. Each setVisibility call comes after
        // its findViewById, and noreply and reply, which were bound earlier, are hidden in this
        // same pass.
        hello.setVisibility(View.GONE);
        noreply.setVisibility(View.GONE);
        helloreply = findViewById(R.id.helloreply);
        helloreply.setVisibility(View.GONE);
        helloreply2 = findViewById(R.id.helloreply2);
        helloreply2.setVisibility(View.GONE);
        whatyourname = findViewById(R.id.whatyourname);
        whatyourname.setVisibility(View.GONE);
        reply.setVisibility(View.GONE);
        whatyournamereply = findViewById(R.id.whatyournamereply);
        whatyournamereply.setVisibility(View.GONE);
        howoldareyou = findViewById(R.id.howoldareyou);
        howoldareyou.setVisibility(View.GONE);
        howoldareyoureply = findViewById(R.id.howoldareyoureply);
        howoldareyoureply.setVisibility(View.GONE);
        nicetomeetyou = findViewById(R.id.nicetomeetyou);
        nicetomeetyou.setVisibility(View.GONE);
        nicetomeetyoureply = findViewById(R.id.nicetomeetyoureply);
        nicetomeetyoureply.setVisibility(View.GONE);
        wherefromyou = findViewById(R.id.wherefromyou);
        wherefromyou.setVisibility(View.GONE);
        wherefromyoureply = findViewById(R.id.wherefromyoureply);
        wherefromyoureply.setVisibility(View.GONE);
        sendpic = findViewById(R.id.sendpic);
        sendpic.setVisibility(View.GONE);
        sendpicreply = findViewById(R.id.sendpicreply);
        sendpicreply.setVisibility(View.GONE);
        howareyou = findViewById(R.id.howareyou);
        howareyou.setVisibility(View.GONE);
        howareyoureply = findViewById(R.id.howareyoureply);
        howareyoureply.setVisibility(View.GONE);
        whatkindfood = findViewById(R.id.whatkindfood);
        whatkindfood.setVisibility(View.GONE);
        whatkindfoodreply = findViewById(R.id.whatkindfoodreply);
        whatkindfoodreply.setVisibility(View.GONE);
        tellmeabjoke = findViewById(R.id.tellmeabjoke);
        tellmeabjoke.setVisibility(View.GONE);
        tellmeabjokereply = findViewById(R.id.tellmeabjokereply);
        tellmeabjokereply.setVisibility(View.GONE);
        tellmeabjokereply2 = findViewById(R.id.tellmeabjokereply2);
        tellmeabjokereply2.setVisibility(View.GONE);
        iloveyou = findViewById(R.id.iloveyou);
        iloveyou.setVisibility(View.GONE);
        iloveyoureply = findViewById(R.id.iloveyoureply);
        iloveyoureply.setVisibility(View.GONE);
        bigfan = findViewById(R.id.bigfanyou);
        bigfan.setVisibility(View.GONE);
        bigfanreply = findViewById(R.id.bigfanyoureply);
        bigfanreply.setVisibility(View.GONE);
        goodby = findViewById(R.id.goodby);
        goodby.setVisibility(View.GONE);
        goodbyreply = findViewById(R.id.goodbyreply);
        goodbyreply.setVisibility(View.GONE);
        goodbyreply2 = findViewById(R.id.goodbyreply2);
        goodbyreply2.setVisibility(View.GONE);
        // A threshold of 1 opens the suggestion list after the first typed character instead of
        // the platform default of two.
        sendText.setThreshold(1);
        sendText.setAdapter(adapter);

        // These three are bound last; Onclick attaches listeners to them, which is another reason
        // it has to run after this method.
        voice_Call = findViewById(R.id.voice_call);
        video_call = findViewById(R.id.video_Call);
        about = findViewById(R.id.about);


    }

    /**
     * Builds the reset confirmation dialog: "yes" makes the ten txt views visible and closes it,
     * "no" only closes it, and cancelling closes it without any change.
     */
    private void ResetDialoge() {
        ResetDialoge = new Dialog(this, R.style.mydialog);
        // requestFeature has to come before setContentView or the window rejects it; dropping the
        // title lets the custom layout take the whole window.
        ResetDialoge.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent background at full-screen size leaves all visible framing to reset_layout
        // itself.
        ResetDialoge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ResetDialoge.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ResetDialoge.setCancelable(true);
        ResetDialoge.setContentView(R.layout.reset_layout);

        yes = ResetDialoge.findViewById(R.id.yes);
        no = ResetDialoge.findViewById(R.id.no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this class hides txt1 to txt10, so their state before this click
                // depends on the layout, and this handler only ever turns them on.
                txt1.setVisibility(View.VISIBLE);
                txt2.setVisibility(View.VISIBLE);
                txt3.setVisibility(View.VISIBLE);
                txt4.setVisibility(View.VISIBLE);
                txt5.setVisibility(View.VISIBLE);
                txt6.setVisibility(View.VISIBLE);
                txt7.setVisibility(View.VISIBLE);
                txt8.setVisibility(View.VISIBLE);
                txt9.setVisibility(View.VISIBLE);
                txt10.setVisibility(View.VISIBLE);
                ResetDialoge.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetDialoge.dismiss();
            }
        });

    }

    /**
     * Uses the same full-screen transparent window setup as the reset dialog; no buttons are wired
     * here, and setCancelable(true) lets the back key close it.
     */
    private void AboutDialoge() {
        AboutDialoge = new Dialog(this, R.style.mydialog);
        AboutDialoge.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        AboutDialoge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        AboutDialoge.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AboutDialoge.setCancelable(true);
        AboutDialoge.setContentView(R.layout.about_dialoge);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() follows the default back handling so the activity ends when back is pressed.
        finish();

    }
}
