// Stand-in for the Firebase Realtime Database client, which the registry does not serve: a small
// working database within the process. Values are kept as one JSON tree (Gson), addressed by
// slash-separated paths; reads answer on the main thread with what is stored there.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
