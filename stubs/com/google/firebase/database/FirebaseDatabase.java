/*
 * Replacement for the Firebase Realtime Database client (not served here, and its server cannot
 * be had): one in-memory tree for the process. Values are kept as nested maps of strings, longs,
 * doubles and booleans; objects are stored by their public fields. Listeners are called on the
 * main thread after the call returns, once with the current data and, for value listeners, again
 * whenever that data changes.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();
    private Object root;
    private final List<Registration> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    void write(List<String> path, Object value) {
        root = put(root, path, 0, toTree(value));
        for (Registration registration : new ArrayList<>(listeners)) {
            if (!Objects.equals(registration.last, registration.query.snapshot().getValue())) {
                deliver(registration);
            }
        }
    }

    void listen(Query query, ValueEventListener listener, boolean keep) {
        Registration registration = new Registration(query, listener);
        deliver(registration);
        if (keep) {
            listeners.add(registration);
        }
    }

    /**
     * Drops this listener from every query it was added to, unlike the Firebase client, where
     * removeEventListener on a Query removes it only from that query.
     */
    void unlisten(ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(listeners)) {
            if (registration.listener == listener) {
                listeners.remove(registration);
            }
        }
    }

    private void deliver(final Registration registration) {
        final DataSnapshot snapshot = registration.query.snapshot();
        registration.last = snapshot.getValue();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    /** Sets value at path below node; a null value removes the node and any parent it leaves empty. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(map.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            map.remove(path.get(depth));
        } else {
            map.put(path.get(depth), child);
        }
        return map.isEmpty() ? null : map;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    /** Turns a value the app writes into the stored form. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Map<String, Object> map = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
        } else {
            for (Field field : fields(value.getClass())) {
                try {
                    Object child = toTree(field.get(value));
                    if (child != null) {
                        map.put(field.getName(), child);
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** Reads a stored value back as the given class, setting an object's public fields by name. */
    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object node, Class<T> type) {
        if (node == null) {
            return null;
        }
        if (!(node instanceof Map)) {
            // A stored number comes back only as the Long or Double it was kept as, so asking for
            // Integer.class throws ClassCastException in this stub, whereas the Firebase client
            // converts a stored whole number to Integer.
            return type.cast(node);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            Map<String, Object> map = (Map<String, Object>) node;
            for (Field field : fields(type)) {
                Object value = map.get(field.getName());
                if (value instanceof Number && field.getType() == int.class) {
                    field.setInt(object, ((Number) value).intValue());
                } else if (value instanceof Number && field.getType() == long.class) {
                    field.setLong(object, ((Number) value).longValue());
                } else if (value instanceof Number && field.getType() == double.class) {
                    field.setDouble(object, ((Number) value).doubleValue());
                } else if (value != null && !field.getType().isPrimitive()) {
                    field.set(object, fromTree(value, field.getType()));
                } else if (value instanceof Boolean) {
                    field.setBoolean(object, (Boolean) value);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            // Failure shows as IllegalStateException in this stub, whereas the Firebase client
            // throws DatabaseException when a value cannot be read as the class.
            throw new IllegalStateException("Cannot read a " + type.getName(), e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }
}
