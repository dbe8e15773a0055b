/*
 * Orders KeyWithId values by document key first, using the int id only to break ties; being
 * stateless, one shared INSTANCE suffices.
 */
package localstore;

import java.util.Comparator;

import util.Util;

public final class KeyWithIdComparator implements Comparator {

    public static final KeyWithIdComparator INSTANCE = new KeyWithIdComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        KeyWithId keyWithId = (KeyWithId) obj;
        KeyWithId keyWithId2 = (KeyWithId) obj2;
        int compareTo = keyWithId.key.compareTo(keyWithId2.key);
        return compareTo == 0 ? Util.compareIntegers(keyWithId.id, keyWithId2.id) : compareTo;
    }
}
