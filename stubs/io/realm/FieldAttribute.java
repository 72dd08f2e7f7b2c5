// Stand-in for Realm Java's io.realm.FieldAttribute (Realm Java cannot run here).
package io.realm;

public enum FieldAttribute {
    INDEXED,
    PRIMARY_KEY,
    REQUIRED
}
