/*
 * Replacement for the Firebase Realtime Database client (not served here, and its server cannot
 * be had): one in-memory tree for the process. Values are kept as nested maps of strings, longs,
 * doubles and booleans; objects are stored by their public fields. Listeners are called on the
 * main thread after the call returns, once with the current data and, for value listeners, again
 * whenever that data changes.
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    /** Keeps the children whose ordering child holds this value. */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        // Drops the listener from every query it was added to, not just this one as Firebase does.
        database.unlisten(listener);
    }

    DataSnapshot snapshot() {
        Object value = database.read(path);
        if (orderBy != null && equalTo != null && value instanceof Map) {
            Map<String, Object> kept = new TreeMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object childValue = child.getValue();
                if (childValue instanceof Map && Objects.equals(((Map<?, ?>) childValue).get(orderBy), equalTo)) {
                    kept.put((String) child.getKey(), childValue);
                }
            }
            value = kept.isEmpty() ? null : kept;
        }
        return new DataSnapshot(new DatabaseReference(database, path), value);
    }
}
