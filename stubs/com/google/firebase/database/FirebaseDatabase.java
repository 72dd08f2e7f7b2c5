// Stand-in for Firebase's com.google.firebase.database.FirebaseDatabase (Firebase is not served here): an in-memory store for the process.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() { }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    // Test hook (not in Firebase's API): what setValue stored at this exact path, or null.
    public Object value_at(String path) {
        return DatabaseReference.VALUES.get(DatabaseReference.normalize(path));
    }
}
