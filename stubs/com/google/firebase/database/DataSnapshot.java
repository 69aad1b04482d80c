package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Firebase's DataSnapshot: a value read from FirebaseDatabase's in-memory tree. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The children in key order; none unless the value is a map. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<String, Object>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** The value where it is of that class, else an object with each child set by its setter. */
    public <T> T getValue(Class<T> valueType) {
        if (value == null || valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        try {
            T object = valueType.getConstructor().newInstance();
            for (Map.Entry<String, Object> child : ((Map<String, Object>) value).entrySet()) {
                String key = child.getKey();
                try {
                    // Only a setter whose parameter class matches the value exactly is used;
                    // Firebase also fills public fields.
                    valueType.getMethod("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1),
                            child.getValue().getClass()).invoke(object, child.getValue());
                } catch (NoSuchMethodException e) {
                    // Keys with no setter, such as CLICKS, are skipped.
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Can't make a " + valueType.getName(), e);
        }
    }
}
