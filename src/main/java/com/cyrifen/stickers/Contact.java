/*
 * Shows a contact list in which each of six chat rows, when tapped, records a portrait drawable id
 * in the PREFS_NAME2 preferences under the key "homeScore" and then opens Activity_chat. onCreate
 * binds the chat and call rows by id, but only the chat rows get listeners here. One editor is
 * created once and shared by all six listeners, so each tap overwrites the same key.
 */
package com.cyrifen.stickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

public class Contact extends AppCompatActivity {
    SharedPreferences.Editor editor;
    RelativeLayout call_1;
    RelativeLayout call_2;
    RelativeLayout call_3;
    RelativeLayout call_4;
    RelativeLayout call_5;
    RelativeLayout call_6;
    RelativeLayout chat_1;
    RelativeLayout chat_2;
    RelativeLayout chat_3;
    RelativeLayout chat_4;
    RelativeLayout chat_5;
    RelativeLayout chat_6;
    SharedPreferences settings;
    SharedPreferences settings2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        // PREFS_NAME2 is a separate file from the PREFS_NAME preferences that Main_Activity uses,
        // so keys in the two screens do not collide.
        this.settings = getApplicationContext().getSharedPreferences("PREFS_NAME2", MODE_PRIVATE);
        this.editor = this.settings.edit();
        // findViewById returns null if the layout lacks an id, and the setOnClickListener calls
        // below would then throw.
        this.chat_1 = findViewById(R.id.chat_1);
        this.chat_2 = findViewById(R.id.chat_2);
        this.chat_3 = findViewById(R.id.chat_3);
        this.chat_4 = findViewById(R.id.chat_4);
        this.chat_5 = findViewById(R.id.chat_5);
        this.chat_6 = findViewById(R.id.chat_6);
        this.call_1 = findViewById(R.id.call_1);
        this.call_2 = findViewById(R.id.call_2);
        this.call_3 = findViewById(R.id.call_3);
        this.call_4 = findViewById(R.id.call_4);
        this.call_5 = findViewById(R.id.call_5);
        this.call_6 = findViewById(R.id.call_6);
        // The six listeners differ only in the drawable they store: row n stores hero n, so
        // tapping chat_3 stores R.drawable.hero3.
        this.chat_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent goTochat = new Intent(Contact.this, Activity_chat.class);
                // The value is put and applied before startActivity; apply updates the in-memory
                // preferences at once and writes to disk later, so a reader of PREFS_NAME2 in the
                // next screen already sees the new id.
                Contact.this.editor.putInt("homeScore", R.drawable.hero1);
                Contact.this.editor.apply();
                Contact.this.startActivity(goTochat);
            }
        });
        this.chat_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent goTochat = new Intent(Contact.this, Activity_chat.class);
                Contact.this.editor.putInt("homeScore", R.drawable.hero2);
                Contact.this.editor.apply();
                Contact.this.startActivity(goTochat);
            }
        });
        this.chat_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent goTochat = new Intent(Contact.this, Activity_chat.class);
                Contact.this.editor.putInt("homeScore", R.drawable.hero3);
                Contact.this.editor.apply();
                Contact.this.startActivity(goTochat);
            }
        });
        this.chat_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent goTochat = new Intent(Contact.this, Activity_chat.class);
                Contact.this.editor.putInt("homeScore", R.drawable.hero4);
                Contact.this.editor.apply();
                Contact.this.startActivity(goTochat);
            }
        });
        this.chat_5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent goTochat = new Intent(Contact.this, Activity_chat.class);
                Contact.this.editor.putInt("homeScore", R.drawable.hero5);
                Contact.this.editor.apply();
                Contact.this.startActivity(goTochat);
            }
        });
        this.chat_6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent goTochat = new Intent(Contact.this, Activity_chat.class);
                Contact.this.editor.putInt("homeScore", R.drawable.hero6);
                Contact.this.editor.apply();
                Contact.this.startActivity(goTochat);
            }
        });
    }
}
