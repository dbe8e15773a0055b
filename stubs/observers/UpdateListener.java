// Stand-in for Firebase Remote Config's personalization listener, told which key was read from which snapshot.
package observers;

public interface UpdateListener<K, V> {
    void accept(K key, V snapshot);
}
