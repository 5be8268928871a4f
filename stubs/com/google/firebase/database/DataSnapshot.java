// Stand-in for the Firebase Realtime Database client, which the registry does not serve: a small
// working database within the process. Values are kept as one JSON tree (Gson), addressed by
// slash-separated paths; reads answer on the main thread with what is stored there.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    /** What is stored here mapped onto the class, or null where nothing is. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : new Gson().fromJson(value, valueType);
    }
}
