// Stand-in for Firebase Realtime Database's DataSnapshot: the value of a node as it stood when read.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(ref.child(name), value instanceof Map ? ((Map<?, ?>) value).get(name) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object name : ((Map<?, ?>) value).keySet()) {
                children.add(child(name.toString()));
            }
        }
        return children;
    }

    /** null for a missing node; a node with children gives them as a Map. */
    public Object getValue() {
        return value;
    }

    /** Fills a new object's fields of the same names as this node's children; others are left out. */
    public <T> T getValue(Class<T> type) {
        try {
            // A missing node still gives a new object with default fields, where Firebase returns
            // null.
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object v = child(field.getName()).value;
                if (v != null) {
                    field.setAccessible(true);
                    // Only int fields convert from other numbers, and nested objects stay Maps
                    // where Firebase would build them.
                    field.set(object, field.getType() == int.class ? ((Number) v).intValue() : v);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
