/*
 * Replacement for the Firebase Realtime Database client (not served here, and its server cannot
 * be had): one in-memory tree for the process. Values are kept as nested maps of strings, longs,
 * doubles and booleans; objects are stored by their public fields. Listeners are called on the
 * main thread after the call returns, once with the current data and, for value listeners, again
 * whenever that data changes.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DatabaseReference extends Query {

    /** Push keys grow with time and sort in the order they were made. */
    private static final AtomicLong lastPushKey = new AtomicLong(System.currentTimeMillis() * 1000);

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, childPath);
    }

    public DatabaseReference push() {
        // Keys are "-" plus a base-36 counter, not Firebase's 20-character push ids.
        return child("-" + Long.toString(lastPushKey.incrementAndGet(), 36));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public void setValue(Object value) {
        database.write(path, value);
    }

    public void removeValue() {
        database.write(path, null);
    }
}
