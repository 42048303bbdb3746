/* Part of the local Firebase Realtime Database replacement (see FirebaseDatabase in this folder). */
package com.google.firebase.database;

public class DatabaseError {
    public static final int UNAVAILABLE = -10;

    public final int code;
    public final String message;

    public DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
