/*
 * Realm-stored homography: a guid and a quality score, with the nine matrix elements kept in a
 * linked MatrixLocal that getMat turns back into a Mat.
 */
package com.teltevo.petiole.models;

import io.realm.RealmObject;

import org.opencv.core.Mat;

public class HomographyLocal extends RealmObject {

    private String guid;
    private double quality;
    public MatrixLocal matrix;

    public HomographyLocal() { }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public double getQuality() {
        return this.quality;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public void setMatrix(MatrixLocal matrix) {
        this.matrix = matrix;
    }

    public Mat getMat() {
        // Needs a matrix linked first; each call builds a new Mat.
        return this.matrix.getMat();
    }

}
