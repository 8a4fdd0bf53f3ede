// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served here
// and its servers can't be reached): one in-memory tree for the whole process, empty at start.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    /** The root node's value: a Map of children, replaced (never changed) on every write. */
    Object root;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
