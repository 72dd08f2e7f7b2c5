/*
 * Creates and stores a Leaf in the default Realm with a random UUID guid and the given area in
 * square centimetres, and returns the managed object.
 */
package com.teltevo.petiole.services;

import com.teltevo.petiole.models.Leaf;

import io.realm.Realm;

import java.util.UUID;

public class LeafCreator {

    private Leaf leaf;
    private Realm realm;

    private String generate_guid() {
        return UUID.randomUUID().toString();
    }

    public Leaf create(final double area_sq_cm) {

        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                // The object goes into a field because the anonymous transaction cannot assign a
                // local variable of create.
                leaf = realm.createObject(Leaf.class);
                leaf.setGuid(generate_guid());
                leaf.setArea_sq_cm(area_sq_cm);
            }
        });

        return leaf;
    }

    public LeafCreator() {
        this.realm = Realm.getDefaultInstance();
    }
}
