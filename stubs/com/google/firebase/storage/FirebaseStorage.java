// Stand-in for Firebase Storage (com.google.firebase:firebase-storage is not served here): Home only
// builds references, so this holds nothing but their paths.
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
