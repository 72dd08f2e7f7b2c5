/*
 * Realm model for one measured leaf: a required guid and an area in square centimetres, which
 * Plant sums by the field name area_sq_cm.
 */
package com.teltevo.petiole.models;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class Leaf extends RealmObject {

    @Required
    private String guid;

    private double area_sq_cm;

    public Leaf () { }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public double getArea_sq_cm() {
        return area_sq_cm;
    }

    public void setArea_sq_cm(double area_sq_cm) {
        this.area_sq_cm = area_sq_cm;
    }
}
