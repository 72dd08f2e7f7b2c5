/*
 * Looks up a stored plant by its guid and returns the total area of its leaves in cm².
 */
package com.teltevo.petiole.services;

import com.teltevo.petiole.models.Plant;

public class PlantCalculator {

    public static double leaves_total_area(String plant_guid) {
        return Plant.find_by_guid(plant_guid).leaves_total_area_sq_cm();
    }
}
