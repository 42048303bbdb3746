/* Part of the local Firebase Realtime Database replacement (see FirebaseDatabase in this folder). */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    /** The node's value: a string, number or boolean, a JSONObject for a node with children, or null. */
    public Object getValue() {
        return value;
    }
}
