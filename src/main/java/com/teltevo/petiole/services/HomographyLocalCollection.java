/*
 * Returns the last HomographyLocal stored in the default Realm. When none is stored, it returns a
 * new unmanaged HomographyLocal whose matrix holds default elements, so the caller gets a fallback
 * instead of null.
 */
package com.teltevo.petiole.services;

import com.teltevo.petiole.models.HomographyLocal;
import com.teltevo.petiole.models.MatrixLocal;

import io.realm.Realm;
import io.realm.RealmResults;

public class HomographyLocalCollection {

    public static HomographyLocal last_record() {

        Realm realm = Realm.getDefaultInstance();

        RealmResults<HomographyLocal> homographies_local = realm.where(HomographyLocal.class).findAll();

        HomographyLocal homography_local = new HomographyLocal();

        if (!homographies_local.isEmpty()) {
            homography_local = homographies_local.last();
        } else {
            homography_local.setMatrix(new MatrixLocal());
            homography_local.matrix.set_default_elements();
        }

        return homography_local;
    }
}
