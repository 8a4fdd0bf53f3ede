// Stand-in for Firebase Realtime Database's DatabaseReference: a path into FirebaseDatabase's
// in-memory tree. Writes replace the maps along the path, so a snapshot keeps what it saw;
// children are kept in the order of their keys, as Firebase gives them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** Stores a string, number, boolean or Map as given; null removes the node. */
    public void setValue(Object value) {
        // A custom object is kept as the object itself, not split into fields as Firebase does, so
        // DataSnapshot.getValue(Class) reads back only defaults.
        database.root = path.isEmpty() ? value : put(database.root, path.split("/"), 0, value);
    }

    /** As Firebase does, calls back later on the main thread, with the node as it stands then. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot snapshot = new DataSnapshot(database.getReference(), database.root);
                for (String name : path.isEmpty() ? new String[0] : path.split("/")) {
                    snapshot = snapshot.child(name);
                }
                listener.onDataChange(snapshot);
            }
        });
    }

    private static Object put(Object node, String[] names, int i, Object value) {
        Map<Object, Object> copy = new TreeMap<>();
        if (node instanceof Map) {
            copy.putAll((Map<?, ?>) node);
        }
        Object child = i + 1 == names.length ? value : put(copy.get(names[i]), names, i + 1, value);
        if (child == null || (child instanceof Map && ((Map<?, ?>) child).isEmpty())) {
            copy.remove(names[i]);
        } else {
            copy.put(names[i], child);
        }
        return copy;
    }
}
