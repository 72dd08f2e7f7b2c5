// Stand-in for Realm Java's io.realm.RealmList (Realm Java cannot run here): a plain list that can sum a numeric field.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() { }

    public Number sum(String fieldName) {
        double sum = 0.0;
        for (E element : this) {
            Object value = Realm.fieldValue(element, fieldName);
            if (!(value instanceof Number)) {
                throw new IllegalArgumentException("Field '" + fieldName + "' is not a number");
            }
            sum += ((Number) value).doubleValue();
        }
        return Double.valueOf(sum);
    }
}
