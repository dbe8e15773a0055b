/*
 * Two comparators chosen by id: 0 orders KeyWithId values by id and then by document key, the
 * reverse priority of KeyWithIdComparator, while any other id defers to the values' own compareTo.
 */
package localstore;

import java.util.Comparator;

import util.Util;

public final class OrderingComparator implements Comparator {

    /**
     * Shared instances for the two modes; compare only switches on id, so they hold no other
     * state.
     */
    public static final OrderingComparator BY_ID_THEN_KEY = new OrderingComparator(0);
    public static final OrderingComparator NATURAL_ORDER = new OrderingComparator(1);
    public final int id;

    public OrderingComparator(int id) {
        this.id = id;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                KeyWithId keyWithId = (KeyWithId) obj;
                KeyWithId keyWithId2 = (KeyWithId) obj2;
                int d = Util.compareIntegers(keyWithId.id, keyWithId2.id);
                return d == 0 ? keyWithId.key.compareTo(keyWithId2.key) : d;
            default:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                int marker = Util.MARKER;
                return comparable.compareTo(comparable2);
        }
    }
}
