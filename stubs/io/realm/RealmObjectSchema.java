// Stand-in for Realm Java's io.realm.RealmObjectSchema (Realm Java cannot run here): one class's field names.
package io.realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RealmObjectSchema {

    // Field types Realm's addField accepts (links go through addRealmListField).
    private static final List<Class<?>> SUPPORTED_TYPES = Arrays.asList(
            String.class, byte[].class, Date.class,
            boolean.class, Boolean.class, byte.class, Byte.class, short.class, Short.class,
            int.class, Integer.class, long.class, Long.class,
            float.class, Float.class, double.class, Double.class);

    private final String className;
    private final Set<String> fieldNames = new LinkedHashSet<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (!SUPPORTED_TYPES.contains(fieldType)) {
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        addFieldName(fieldName);
        return this;
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        if (objectSchema == null) throw new IllegalArgumentException("A non-null target schema is required for " + fieldName);
        addFieldName(fieldName);
        return this;
    }

    public boolean hasField(String fieldName) {
        return fieldNames.contains(fieldName);
    }

    public Set<String> getFieldNames() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(fieldNames));
    }

    private void addFieldName(String fieldName) {
        if (fieldName == null || fieldName.isEmpty() || fieldName.contains(".")) {
            throw new IllegalArgumentException("Field name is not valid: " + fieldName);
        }
        if (fieldNames.contains(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fieldNames.add(fieldName);
    }
}
