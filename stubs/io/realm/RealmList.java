// Stand-in for Realm Java's io.realm.RealmList (Realm Java cannot run here): a plain list that can sum a numeric field.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() { }

    public Number sum(String fieldName) {
        double sum = 0.0;
        for (E element : this) {
            sum += ((Number) Realm.fieldValue(element, fieldName)).doubleValue();
        }
        return Double.valueOf(sum);
    }
}
