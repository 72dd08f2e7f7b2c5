// Stand-in for Firebase's com.google.firebase.database.DatabaseReference (Firebase is not served here): a path into the in-memory store.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseReference {

    // Stored objects by normalized path ("a/b/c"), shared by the whole database.
    static final Map<String, Object> VALUES = new ConcurrentHashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = normalize(path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public Task<Void> setValue(Object value) {
        VALUES.put(path, value);
        return Tasks.forResult(null);
    }

    static String normalize(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (normalized.length() > 0) normalized.append('/');
            normalized.append(segment);
        }
        return normalized.toString();
    }
}
