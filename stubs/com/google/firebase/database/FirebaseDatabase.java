// Stand-in for the Firebase Realtime Database client, which the registry does not serve: a small
// working database within the process. Values are kept as one JSON tree (Gson), addressed by
// slash-separated paths; reads answer on the main thread with what is stored there.
package com.google.firebase.database;

import com.google.gson.JsonObject;

import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Collections.emptyList()).child(path);
    }
}
