package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/** Stand-in for Firebase's DatabaseReference: a path into FirebaseDatabase's in-memory tree. */
public class DatabaseReference {

    // Push keys count microseconds, one more than the last at least: unique and in time order.
    private static final AtomicLong lastPushKey = new AtomicLong();

    private final Map<String, Object> root;
    private final String path;

    DatabaseReference(Map<String, Object> root, String path) {
        this.root = root;
        this.path = path;
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(root, this.path + "/" + path);
    }

    public DatabaseReference push() {
        return child(Long.toString(
                lastPushKey.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000))));
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Stores the value at this path, making the nodes above it; null removes it. */
    public void setValue(Object value) {
        String[] keys = path.split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                node.put(keys[i], new TreeMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.put(keys[keys.length - 1], FirebaseDatabase.tree(value));
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = root;
        for (String key : path.split("/")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        // Calls back at once on the caller's thread; Firebase delivers the value later, on the
        // main thread.
        listener.onDataChange(new DataSnapshot(value));
    }
}
