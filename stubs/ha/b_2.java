// Stand-in for Firebase's inject.Provider: hands out the value it holds.
package ha;

public interface b_2<T> {
    T get();
}
