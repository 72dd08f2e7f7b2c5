// Stand-in for Realm Java's io.realm.RealmObject (Realm Java cannot run here): an empty base class for models.
package io.realm;

public abstract class RealmObject {
}
