package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database, whose SDK and server can't be had here: one shared
 * in-memory tree, read at start from the JSON file named by the property firebase.data, if any.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;
    Map<String, Object> root;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String file = System.getProperty("firebase.data");
            instance = new FirebaseDatabase();
            try {
                instance.root = (Map<String, Object>) tree(new JSONObject(
                        file == null ? "{}" : Files.readString(Paths.get(file))));
            } catch (Exception e) {
                throw new RuntimeException("Can't read " + file, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(root, path);
    }

    /** The value in the tree's own form: each object, a Map or JSON, a map sorted by key. */
    static Object tree(Object value) {
        if (value instanceof Map) {
            value = new JSONObject((Map) value);
        }
        // JSON arrays stay JSONArray here; Firebase reads arrays back as lists.
        if (!(value instanceof JSONObject)) {
            return value;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, tree(((JSONObject) value).opt(key)));
        }
        return map;
    }
}
