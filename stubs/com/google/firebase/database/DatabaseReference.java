/* Part of the local Firebase Realtime Database replacement (see FirebaseDatabase in this folder). */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class DatabaseReference {
    private final String file;
    private final String[] path;

    DatabaseReference(String file, String[] path) {
        this.file = file;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(file, childPath);
    }

    /** Reads the tree from the file and hands this node's snapshot to the listener. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DataSnapshot snapshot;
        try {
            snapshot = new DataSnapshot(new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            listener.onCancelled(new DatabaseError(DatabaseError.UNAVAILABLE, "Cannot read " + file + ": " + e));
            return listener;
        }
        for (String name : path) {
            snapshot = snapshot.child(name);
        }
        listener.onDataChange(snapshot);
        return listener;
    }
}
