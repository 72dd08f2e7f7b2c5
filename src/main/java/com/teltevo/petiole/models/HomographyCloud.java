/*
 * Copies a 3 by 3 Mat into nine public double fields, alongside a guid and a quality value.
 */
package com.teltevo.petiole.models;

import org.opencv.core.Mat;

public class HomographyCloud {

    public String guid;
    public double quality;

    public double e_11;
    public double e_12;
    public double e_13;
    public double e_21;
    public double e_22;
    public double e_23;
    public double e_31;
    public double e_32;
    public double e_33;

    public HomographyCloud() { }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setQuality(double quality) {
        this.quality = quality;
    }

    public void set_elements(Mat mat) {
        this.e_11 = value(mat, 1, 1);
        this.e_12 = value(mat, 1, 2);
        this.e_13 = value(mat, 1, 3);
        this.e_21 = value(mat, 2, 1);
        this.e_22 = value(mat, 2, 2);
        this.e_23 = value(mat, 2, 3);
        this.e_31 = value(mat, 3, 1);
        this.e_32 = value(mat, 3, 2);
        this.e_33 = value(mat, 3, 3);
    }

    /**
     * Takes 1-based indices, so e_23 reads Mat row 1, column 2; this get overload needs a CV_64F
     * Mat and returns its first channel.
     */
    private double value(Mat mat, int row, int column) {
        double e[] = new double[1];
        mat.get(row - 1, column - 1, e);
        return e[0];
    }

}
