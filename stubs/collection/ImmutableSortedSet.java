// Stand-in for Firestore's collection.ImmutableSortedSet: a sorted set held as the keys of an
// ImmutableSortedMap.
package collection;

import java.util.Comparator;
import java.util.List;

public class ImmutableSortedSet<T> {
    public final ImmutableSortedMap<T, Void> map;

    public ImmutableSortedSet(List<T> elements, Comparator<? super T> comparator) {
        ImmutableSortedMap<T, Void> sorted = new ImmutableSortedMap<>(comparator);
        for (T element : elements) {
            sorted = sorted.insert(element, null);
        }
        this.map = sorted;
    }

    public ImmutableSortedSet(ImmutableSortedMap<T, Void> map) {
        this.map = map;
    }

    public int size() {
        return map.size();
    }
}
