// Stand-in for Realm Java's io.realm.RealmObjectSchema (Realm Java cannot run here): one class's field names.
package io.realm;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmObjectSchema {

    private final String className;
    private final Set<String> fieldNames = new LinkedHashSet<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * This stub ignores the type and the attributes, whereas Realm checks the type and applies
     * INDEXED, PRIMARY_KEY or REQUIRED.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        addFieldName(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        addFieldName(fieldName);
        return this;
    }

    public Set<String> getFieldNames() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(fieldNames));
    }

    private void addFieldName(String fieldName) {
        if (fieldNames.contains(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fieldNames.add(fieldName);
    }
}
