/*
 * Tests the schema migration in two cases, an empty store taken to version 4 and a version 3 store
 * taken to 4, and checks the field names of Plant and Leaf after each run.
 */
package com.teltevo.petiole.db;

import static org.junit.Assert.assertEquals;

import io.realm.DynamicRealm;
import io.realm.RealmSchema;

import java.util.Arrays;

import org.junit.Test;

public class PetioleMigrationTest {

    @Test
    public void migrating_an_empty_store_to_version_4_builds_plant_and_leaf() {
        DynamicRealm realm = new DynamicRealm();

        new PetioleMigration().migrate(realm, 0, 4);

        RealmSchema schema = realm.getSchema();
        // The names are compared as ordered lists, so the fields must have been added in this
        // order as well as under these names.
        assertEquals(Arrays.asList("guid", "leaves"), Arrays.asList(schema.get("Plant").getFieldNames().toArray()));
        assertEquals(Arrays.asList("guid", "area_sq_cm"), Arrays.asList(schema.get("Leaf").getFieldNames().toArray()));
    }

    @Test
    public void a_version_3_store_only_gets_the_leaf_area() {
        DynamicRealm realm = new DynamicRealm();
        RealmSchema schema = realm.getSchema();
        // Builds the version 3 layout by hand: Plant has guid and a leaves list of Leaf, and Leaf
        // has only guid.
        schema.create("Plant").addField("guid", String.class)
                .addRealmListField("leaves", schema.create("Leaf").addField("guid", String.class));

        // Steps already applied must not run again: a field added twice throws.
        new PetioleMigration().migrate(realm, 3, 4);

        assertEquals(Arrays.asList("guid", "leaves"), Arrays.asList(schema.get("Plant").getFieldNames().toArray()));
        // Leaf gains only area_sq_cm, and Plant ends as it began.
        assertEquals(Arrays.asList("guid", "area_sq_cm"), Arrays.asList(schema.get("Leaf").getFieldNames().toArray()));
    }
}
