package com.teltevo.petiole.services;

import com.teltevo.petiole.models.Plant;

import io.realm.Realm;

import java.util.UUID;

public class PlantCreator {

    private Plant plant;
    private Realm realm;

    private String generate_guid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Stores a new Plant with a random UUID guid and no leaves. plant_guid reads it afterwards.
     */
    public void produce() {

        realm.executeTransaction(new Realm.Transaction() {

            @Override
            public void execute(Realm realm) {
                plant = realm.createObject(Plant.class);
                plant.setGuid(generate_guid());
            }
        });
    }

    public String plant_guid() {
        return plant.getGuid();
    }

    // The new plant is the last one stored, so its number is the count of plants.
    public long plant_number() {
        return PlantCollection.last_number();
    }

    public PlantCreator() {
        this.realm = Realm.getDefaultInstance();
    }
}
