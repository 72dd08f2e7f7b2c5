// Stand-in for Realm Java's io.realm.RealmQuery (Realm Java cannot run here): filters the in-memory store by field values.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E> {

    private final Class<E> clazz;
    private final Map<String, String> equalities = new LinkedHashMap<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        // Calling this twice for one field keeps only the last value here, while Realm combines
        // both conditions, so two different values match nothing.
        equalities.put(fieldName, value);
        return this;
    }

    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    public long count() {
        return matches().size();
    }

    private List<E> matches() {
        List<E> result = new ArrayList<>();
        for (E object : Realm.stored(clazz)) {
            boolean match = true;
            for (Map.Entry<String, String> e : equalities.entrySet()) {
                if (!Objects.equals(Realm.fieldValue(object, e.getKey()), e.getValue())) {
                    match = false;
                    break;
                }
            }
            if (match) result.add(object);
        }
        return result;
    }
}
