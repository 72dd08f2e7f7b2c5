/*
 * Pairs a homography matrix with a quality score and a random UUID string set once in the
 * constructor; the guid has no setter, so it never changes.
 */
package com.teltevo.petiole.models;

import java.util.UUID;

import org.opencv.core.Mat;

public class Homography {

    private Mat mat;
    private String guid;
    private double quality;

    public Homography() {
        this.guid = UUID.randomUUID().toString();
    }

    public void setMat(Mat mat) {
        this.mat = mat;
    }

    public Mat getMat() {
        return this.mat;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public String getGuid() {
        return this.guid;
    }

    public double getQuality() {
        return this.quality;
    }

}
