// Stand-in for Realm Java's io.realm.RealmResults (Realm Java cannot run here): a read-only list of query results.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final List<E> results;

    RealmResults(List<E> results) {
        this.results = results;
    }

    @Override
    public E get(int index) {
        return results.get(index);
    }

    @Override
    public int size() {
        return results.size();
    }

    public E last() {
        return results.get(results.size() - 1);
    }
}
