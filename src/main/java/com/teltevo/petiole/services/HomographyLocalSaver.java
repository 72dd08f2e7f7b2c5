/*
 * Saves a homography to the default Realm, which is opened in the constructor. set_homography must
 * be called before save. save creates a HomographyLocal and a MatrixLocal, copies the guid,
 * quality and matrix elements, and links the matrix to the record.
 */
package com.teltevo.petiole.services;

import com.teltevo.petiole.models.Homography;
import com.teltevo.petiole.models.HomographyLocal;
import com.teltevo.petiole.models.MatrixLocal;

import io.realm.Realm;

public class HomographyLocalSaver {

    private Homography homography;
    private Realm realm;

    public void set_homography(Homography homography) {
        this.homography = homography;
    }

    public void save() {

        // executeTransaction commits both new objects together, or cancels them if execute throws.
        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                HomographyLocal homography_local = realm.createObject(HomographyLocal.class);

                homography_local.setGuid(homography.getGuid());
                homography_local.setQuality(homography.getQuality());

                MatrixLocal matrix = realm.createObject(MatrixLocal.class);

                matrix.set_elements(homography.getMat());
                homography_local.setMatrix(matrix);
            }
        });
    }

    public HomographyLocalSaver() {
        this.realm = Realm.getDefaultInstance();
    }
}
