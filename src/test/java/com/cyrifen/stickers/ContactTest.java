/*
 * Starts the contacts screen directly and clicks each of its six chat rows in turn. Each click
 * must store that row's hero drawable id in preferences and open the chat screen.
 */
package com.cyrifen.stickers;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contacts screen; nothing in the app starts it, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {
    @Test
    public void eachChatRowStoresItsHeroAndOpensChat() {
        Contact contact = Host.start(Contact.class, new Intent(Host.app(), Contact.class));
        int[] rows = {R.id.chat_1, R.id.chat_2, R.id.chat_3, R.id.chat_4, R.id.chat_5, R.id.chat_6};
        int[] heroes = {R.drawable.hero1, R.drawable.hero2, R.drawable.hero3, R.drawable.hero4, R.drawable.hero5, R.drawable.hero6};
        // Row i stores hero i under PREFS_NAME2/homeScore. Host.next takes the started chat, so
        // the next click is checked on its own.
        for (int i = 0; i < 6; i++) {
            contact.findViewById(rows[i]).performClick();
            assertEquals(heroes[i], Host.app().getSharedPreferences("PREFS_NAME2", 0).getInt("homeScore", 0));
            Host.next(Activity_chat.class);
        }
    }
}
