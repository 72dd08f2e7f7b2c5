// Stand-in for Realm Java's io.realm.DynamicRealm (Realm Java cannot run here): holds a schema for migrations.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public DynamicRealm() { }

    public RealmSchema getSchema() {
        return schema;
    }
}
