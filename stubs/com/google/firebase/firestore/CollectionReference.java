// Stand-in for Firebase's com.google.firebase.firestore.CollectionReference (Firebase is not served here): an in-memory list of added documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionReference {

    // Added documents by collection path, shared by the whole process.
    private static final Map<String, List<Object>> COLLECTIONS = new ConcurrentHashMap<>();

    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public Task<DocumentReference> add(Object data) {
        List<Object> documents = COLLECTIONS.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>()));
        documents.add(data);
        return Tasks.forResult(new DocumentReference());
    }

    // Test hook (not in Firestore's API): the data objects added to this collection, in order.
    public List<Object> documents() {
        List<Object> documents = COLLECTIONS.get(path);
        if (documents == null) return Collections.emptyList();
        synchronized (documents) {
            return Collections.unmodifiableList(new ArrayList<>(documents));
        }
    }
}
