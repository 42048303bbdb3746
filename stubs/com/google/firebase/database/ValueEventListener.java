/* Part of the local Firebase Realtime Database replacement (see FirebaseDatabase in this folder). */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
