package com.teltevo.petiole.services;

import com.teltevo.petiole.models.Plant;

import io.realm.Realm;

public class PlantCollection {

    // Plants are numbered from 1 in the order they were stored, so the last number is the count.
    public static long last_number() {
        return Realm.getDefaultInstance().where(Plant.class).count();
    }
}
