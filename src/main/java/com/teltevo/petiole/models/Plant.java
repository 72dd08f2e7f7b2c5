/*
 * Realm model for a plant: a required guid and an ordered list of leaves. Its helpers add a leaf,
 * count the leaves, total their area and find a plant by guid.
 */
package com.teltevo.petiole.models;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.Required;

public class Plant extends RealmObject {

    @Required
    private String guid;
    private RealmList<Leaf> leaves;

    public Plant() { }

    public String getGuid() {
        return this.guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public RealmList<Leaf> getLeaves() {
        return this.leaves;
    }

    public void add_leaf(Leaf leaf) {
        this.leaves.add(leaf);
    }

    public long leaves_count() {
        return this.leaves.size();
    }

    public double leaves_total_area_sq_cm() {
        // Sums the Leaf field named area_sq_cm inside Realm; the string must match that field
        // name, and an empty list sums to 0.
        return this.leaves.sum("area_sq_cm").doubleValue();
    }

    public static Plant find_by_guid(String guid) {
        Realm realm = Realm.getDefaultInstance();
        RealmQuery<Plant> query = realm.where(Plant.class);
        query.equalTo("guid", guid);
        return query.findFirst();
    }

}
