package com.teltevo.petiole.services.firestore;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Map;

public class LeadsCloudCollection {

    private static final String COLLECTION_NAME = "leads";

    // Each call adds a new document, so signing in twice records the lead twice.
    public static void add(String name, String email, String photo_url) {
        Map<String, Object> lead = new HashMap<>();
        lead.put("name", name);
        lead.put("email", email);
        lead.put("photo_url", photo_url);

        FirebaseFirestore.getInstance().collection(COLLECTION_NAME).add(lead);
    }
}
