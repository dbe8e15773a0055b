// Stand-in for Firestore's collection.ImmutableSortedMap: a persistent map kept in key order; insert
// returns a new map and leaves this one as it was.
package collection;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class ImmutableSortedMap<K, V> implements Iterable<Map.Entry<K, V>> {
    private final TreeMap<K, V> entries;

    public ImmutableSortedMap(Comparator<? super K> comparator) {
        this.entries = new TreeMap<>(comparator);
    }

    private ImmutableSortedMap(TreeMap<K, V> entries) {
        this.entries = entries;
    }

    public ImmutableSortedMap<K, V> insert(K key, V value) {
        TreeMap<K, V> copy = new TreeMap<>(entries);
        copy.put(key, value);
        return new ImmutableSortedMap<>(copy);
    }

    public K getMinKey() {
        return entries.isEmpty() ? null : entries.firstKey();
    }

    public K getMaxKey() {
        return entries.isEmpty() ? null : entries.lastKey();
    }

    public int size() {
        return entries.size();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return Collections.unmodifiableMap(entries).entrySet().iterator();
    }
}
