// Stand-in for the Firebase Realtime Database client, which the registry does not serve: a small
// working database within the process. Values are kept as one JSON tree (Gson), addressed by
// slash-separated paths; reads answer on the main thread with what is stored there.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
