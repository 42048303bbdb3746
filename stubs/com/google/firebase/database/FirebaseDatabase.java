/*
 * Small working replacement for the Firebase Realtime Database, a server that can't be had here.
 * The database's JSON tree is read from a local file: the system property firebase.database.file
 * names it, and src/main/firebase-database.json is the default.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(System.getProperty(FILE_PROPERTY, "src/main/firebase-database.json"), new String[0]);
    }
}
