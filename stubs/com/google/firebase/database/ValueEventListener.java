/*
 * Replacement for the Firebase Realtime Database client (not served here, and its server cannot
 * be had): one in-memory tree for the process. Values are kept as nested maps of strings, longs,
 * doubles and booleans; objects are stored by their public fields. Listeners are called on the
 * main thread after the call returns, once with the current data and, for value listeners, again
 * whenever that data changes.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /**
     * This stub never calls this.
     */
    void onCancelled(DatabaseError error);
}
