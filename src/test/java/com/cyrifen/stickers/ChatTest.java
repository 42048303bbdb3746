/*
 * Tests the scripted chat screen, Activity_chat. Text is typed into MessageBox and sendMessage is
 * clicked. A known phrase shows its question row, then reply rows at 1.5 s steps, and any other
 * text is echoed and followed by a no-reply row. Other tests cover the first-letter suggestions,
 * the avatars taken from the saved index, the call and about buttons, and the dialog that brings
 * the suggestion rows back.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The scripted chat screen (Activity_chat) reached from home. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    // phrase, question row, reply row, second reply row (0: none)
    static final Object[][] PHRASES = {
            {"hello", R.id.hello, R.id.helloreply, R.id.helloreply2},
            {"how are you", R.id.howareyou, R.id.howareyoureply, 0},
            {"what your name", R.id.whatyourname, R.id.whatyournamereply, 0},
            {"how old are you", R.id.howoldareyou, R.id.howoldareyoureply, 0},
            {"nice to meet you", R.id.nicetomeetyou, R.id.nicetomeetyoureply, 0},
            {"where are you from", R.id.wherefromyou, R.id.wherefromyoureply, 0},
            {"send me your picture", R.id.sendpic, R.id.sendpicreply, 0},
            {"what kind of food do you like", R.id.whatkindfood, R.id.whatkindfoodreply, 0},
            {"tell me ab joke", R.id.tellmeabjoke, R.id.tellmeabjokereply, R.id.tellmeabjokereply2},
            {"i love you", R.id.iloveyou, R.id.iloveyoureply, 0},
            {"im big fan of you", R.id.bigfanyou, R.id.bigfanyoureply, 0},
            {"good by", R.id.goodby, R.id.goodbyreply, R.id.goodbyreply2}};

    /**
     * These are the ten suggestion rows that the reset dialog shows again.
     */
    static final int[] TXT = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9, R.id.txt10};

    static Activity_chat chat() {
        // Each call starts a fresh screen, so no rows from an earlier phrase are visible.
        return Host.start(Activity_chat.class, new Intent(Host.app(), Activity_chat.class));
    }

    static void send(Activity_chat chat, String text) {
        ((TextView) chat.findViewById(R.id.MessageBox)).setText(text);
        // Sending also clears the box (see homeChatAnswersHelloTwice).
        chat.findViewById(R.id.sendMessage).performClick();
    }

    static boolean shown(Activity_chat chat, int id) {
        return chat.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void homeChatAnswersHelloTwice() throws Exception {
        Host.launchAndAllow().findViewById(R.id.Chat_btn).performClick();
        Activity_chat chat = Host.next(Activity_chat.class);
        send(chat, "hello");
        assertTrue(shown(chat, R.id.hello));
        assertEquals("", ((TextView) chat.findViewById(R.id.MessageBox)).getText().toString());
        // The first reply comes 1.5 s after sending, and the second 1.5 s after that.
        idle(1500);
        assertTrue(shown(chat, R.id.helloreply));
        idle(1500);
        assertTrue(shown(chat, R.id.helloreply2));
    }

    @Test
    public void suggestionsFromFirstLetter() {
        AutoCompleteTextView box = chat().findViewById(R.id.MessageBox);
        box.setText("h");
        // Of the scripted phrases, only these three start with "h", and they are offered in list
        // order.
        String[] want = {"hello", "how are you", "how old are you"};
        assertEquals(want.length, box.getAdapter().getCount());
        for (int i = 0; i < want.length; i++) assertEquals(want[i], box.getAdapter().getItem(i));
    }

    @Test
    public void eachPhraseShowsItsOwnRowsOnTime() {
        for (Object[] p : PHRASES) {
            Activity_chat chat = chat();
            send(chat, (String) p[0]);
            for (Object[] q : PHRASES) {
                // Only the question row of the phrase just sent may be visible.
                assertEquals(p[0] + " / " + q[0], q == p, shown(chat, (Integer) q[1]));
            }
            // Idling 1499 ms and then 1 ms pins the delay to exactly 1500 ms, not merely "about"
            // that.
            idle(1499);
            assertFalse((String) p[0], shown(chat, (Integer) p[2]));
            idle(1);
            assertTrue((String) p[0], shown(chat, (Integer) p[2]));
            if ((Integer) p[3] != 0) {
                idle(1499);
                assertFalse((String) p[0], shown(chat, (Integer) p[3]));
                idle(1);
                assertTrue((String) p[0], shown(chat, (Integer) p[3]));
            }
            // A known phrase never shows the echo row.
            assertFalse(shown(chat, R.id.reply));
        }
    }

    @Test
    public void otherTextIsEchoedThenNoReply() {
        // Both the empty text and a phrase with a question mark fail to match, so only an exact
        // phrase gets a scripted answer.
        for (String text : new String[]{"", "how are you?"}) {
            Activity_chat chat = chat();
            send(chat, text);
            assertTrue(shown(chat, R.id.reply));
            assertEquals(text, ((TextView) chat.findViewById(R.id.replytext)).getText().toString());
            assertFalse(shown(chat, R.id.howareyou));
            idle(1499);
            assertFalse(shown(chat, R.id.noreply));
            idle(1);
            assertTrue(shown(chat, R.id.noreply));
        }
    }

    @Test
    public void avatarsFollowSavedIndex() {
        // The saved index is zero-based: 2 selects img_you3.
        Host.app().getSharedPreferences("PREFS_NAME", 0).edit().putInt("userimage", 2).commit();
        Activity_chat chat = chat();
        // All thirteen avatar views are found by resource name, spelled as they are in the layout.
        for (String name : "one two three four five six seven eight nine ten eleven tweleve thirteen".split(" ")) {
            ImageView avatar = chat.findViewById(chat.getResources().getIdentifier(name, "id", chat.getPackageName()));
            assertEquals(name, R.drawable.img_you3, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void callButtonsAndAbout() {
        Activity_chat chat = chat();
        chat.findViewById(R.id.voice_call).performClick();
        assertEquals(call_voice_activity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        chat.findViewById(R.id.video_Call).performClick();
        assertEquals(VideoCallActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        chat.findViewById(R.id.about).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertNull(about.findViewById(R.id.yes)); // not the reset dialog
    }

    @Test
    public void resetDialogShowsSuggestionsAgain() {
        Activity_chat chat = chat();
        for (int yes : new int[]{1, 0}) {
            // Every row is hidden first, so visibility afterwards shows only what the dialog did.
            for (int id : TXT) chat.findViewById(id).setVisibility(View.GONE);
            chat.findViewById(R.id.btn_setting).performClick();
            Dialog reset = ShadowDialog.getLatestDialog();
            assertTrue(reset.isShowing());
            // "yes" restores all ten rows, while "no" leaves them hidden; either button dismisses
            // the dialog.
            reset.findViewById(yes == 1 ? R.id.yes : R.id.no).performClick();
            assertFalse(reset.isShowing());
            for (int id : TXT) assertEquals(yes == 1, shown(chat, id));
        }
    }
}
