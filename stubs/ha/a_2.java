// Stand-in for Firebase's inject.Deferred: a value that may arrive later, and the handler told when it does.
package ha;

public interface a_2<T> {
    interface a_3<T> {
        void f(b_2<T> provider);
    }
}
