// Stand-in for the Firebase Realtime Database client, which the registry does not serve: a small
// working database within the process. Values are kept as one JSON tree (Gson), addressed by
// slash-separated paths; reads answer on the main thread with what is stored there.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                childPath.add(part);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Stores the value's fields at this place; null removes what is there. */
    public void setValue(Object value) {
        synchronized (database) {
            JsonObject node = database.root;
            for (String part : path.subList(0, path.size() - 1)) {
                JsonElement next = node.get(part);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(part, next);
                }
                node = next.getAsJsonObject();
            }
            String last = path.get(path.size() - 1);
            if (value == null) {
                node.remove(last);
            } else {
                node.add(last, new Gson().toJsonTree(value));
            }
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private JsonElement read() {
        synchronized (database) {
            JsonElement node = database.root;
            for (String part : path) {
                if (node == null || !node.isJsonObject()) {
                    return null;
                }
                node = node.getAsJsonObject().get(part);
            }
            return node == null ? null : node.deepCopy();
        }
    }
}
