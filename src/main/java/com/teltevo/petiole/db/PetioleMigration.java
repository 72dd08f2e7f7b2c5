package com.teltevo.petiole.db;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Realm calls this once with the stored version, and each step newer than it runs, in order.
 * Each step only adds to the schema. The names below must match the model class and field names
 * exactly, and step 3 links Plant to Leaf, so Leaf must already exist when it runs.
 */
public class PetioleMigration implements RealmMigration {

    private static final String PLANT_TABLE_NAME = "Plant";
    private static final String GUID_NAME = "guid";
    private static final String LEAF_TABLE_NAME = "Leaf";
    private static final String LEAVES_NAME = "leaves";
    private static final String AREA_SQ_CM_NAME = "area_sq_cm";

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if(oldVersion < 1) {
            schema.create(PLANT_TABLE_NAME)
                    .addField(GUID_NAME, String.class, FieldAttribute.REQUIRED);
        }

        if(oldVersion < 2) {
            schema.create(LEAF_TABLE_NAME)
                    .addField(GUID_NAME, String.class, FieldAttribute.REQUIRED);
        }

        if(oldVersion < 3) {
            schema.get(PLANT_TABLE_NAME)
                    .addRealmListField(LEAVES_NAME, schema.get(LEAF_TABLE_NAME));
        }

        if(oldVersion < 4) {
            // A primitive double field cannot be null, so existing leaves read 0.0 here until an
            // area is set.
            schema.get(LEAF_TABLE_NAME)
                    .addField(AREA_SQ_CM_NAME, double.class);
        }
    }
}
