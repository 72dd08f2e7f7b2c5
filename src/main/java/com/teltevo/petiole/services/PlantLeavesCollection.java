/*
 * Attaches a leaf to the plant with the given guid, inside one write transaction on the default
 * Realm.
 */
package com.teltevo.petiole.services;

import com.teltevo.petiole.models.Leaf;
import com.teltevo.petiole.models.Plant;

import io.realm.Realm;

public class PlantLeavesCollection {

    public static void assign(final String plant_guid, final Leaf leaf) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                // The plant is looked up inside the transaction because Realm objects can only be
                // changed within one.
                Plant.find_by_guid(plant_guid).add_leaf(leaf);
            }
        });
    }
}
