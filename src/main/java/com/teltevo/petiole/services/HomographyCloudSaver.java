/*
 * Uploads a homography to Firebase Realtime Database. The constructor binds to the "data" node,
 * and set_homography must be called before save. save copies the guid, quality and matrix elements
 * into a HomographyCloud and writes it at data/homographies/<guid>, replacing any entry with the
 * same guid.
 */
package com.teltevo.petiole.services;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.teltevo.petiole.models.Homography;
import com.teltevo.petiole.models.HomographyCloud;

public class HomographyCloudSaver {

    private Homography homography;
    private FirebaseDatabase firebase_database;
    private DatabaseReference db_ref;

    public void set_homography(Homography homography) {
        this.homography = homography;
    }

    public void save() {

        HomographyCloud homography_cloud = new HomographyCloud();

        homography_cloud.setGuid(homography.getGuid());
        homography_cloud.setQuality(homography.getQuality());
        homography_cloud.set_elements(homography.getMat());

        db_ref.child("homographies").child(homography_cloud.guid).setValue(homography_cloud);
    }

    public HomographyCloudSaver() {
        this.firebase_database = FirebaseDatabase.getInstance();
        this.db_ref = firebase_database.getReference("data");
    }
}
