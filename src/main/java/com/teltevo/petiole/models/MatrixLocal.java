/*
 * Stores a 3 by 3 matrix in Realm as nine double fields named by 1-based row and column.
 * set_elements copies the values in from a Mat, and set_default_elements fills fixed constants.
 * getMat rebuilds a new CV_64F Mat from the nine fields.
 */
package com.teltevo.petiole.models;

import io.realm.RealmObject;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class MatrixLocal extends RealmObject {

    private double e_11;
    private double e_12;
    private double e_13;
    private double e_21;
    private double e_22;
    private double e_23;
    private double e_31;
    private double e_32;
    private double e_33;

    public MatrixLocal() { }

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
     * Overwrites all nine fields at once, replacing any values copied by set_elements.
     */
    public void set_default_elements() {
        this.e_11 = 0.061711579797455736;
        this.e_12 = 0.018100357512371563;
        this.e_13 = 934.1719680680902;
        this.e_21 = -0.023689908247172833;
        this.e_22 = 0.09691530591366176;
        this.e_23 = 939.8978341991973;
        this.e_31 = -0.00001994840344433608;
        this.e_32 = 0.00001436730180670488;
        this.e_33 = 0.9507967836828605;
    }

    public Mat getMat() {
        // CV_64F matches the double arrays passed to put, so each value is stored as a double
        // without conversion.
        Mat mat = new Mat(3, 3, CvType.CV_64F);
        mat = set_element(mat, 0, 0, this.e_11);
        mat = set_element(mat, 0, 1, this.e_12);
        mat = set_element(mat, 0, 2, this.e_13);
        mat = set_element(mat, 1, 0, this.e_21);
        mat = set_element(mat, 1, 1, this.e_22);
        mat = set_element(mat, 1, 2, this.e_23);
        mat = set_element(mat, 2, 0, this.e_31);
        mat = set_element(mat, 2, 1, this.e_32);
        mat = set_element(mat, 2, 2, this.e_33);
        return mat;
    }

    /**
     * Returns the same Mat it was given, so each reassignment in getMat keeps one matrix.
     */
    private Mat set_element(Mat mat, int row, int column, double value) {
        double element[] = {value};
        mat.put(row, column, element);
        return mat;
    }

    /**
     * Subtracts one from each index because the field names are 1-based while Mat indices start at
     * 0; e_31 reads row 2, column 0.
     */
    private double value(Mat mat, int row, int column) {
        double e[] = new double[1];
        mat.get(row - 1, column - 1, e);
        return e[0];
    }

}
