// Stand-in for Firebase's com.google.firebase.firestore.DocumentReference (Firebase is not served here): carries a random document id.
package com.google.firebase.firestore;

import java.security.SecureRandom;

public class DocumentReference {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String id;

    DocumentReference() {
        // Firestore's auto-ids are 20 alphanumeric characters.
        StringBuilder sb = new StringBuilder(20);
        for (int i = 0; i < 20; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        this.id = sb.toString();
    }

    public String getId() {
        return id;
    }
}
