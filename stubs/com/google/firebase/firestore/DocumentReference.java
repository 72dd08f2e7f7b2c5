// Stand-in for Firebase's com.google.firebase.firestore.DocumentReference (Firebase is not served here): carries a random document id.
package com.google.firebase.firestore;

import java.util.UUID;

public class DocumentReference {

    private final String id = UUID.randomUUID().toString();

    public String getId() {
        return id;
    }
}
