// Stand-in for Play services' ObjectWrapper, which wraps an object to hand across the AdMob SDK's interface.
package dynamic;

public class ObjectWrapper<T> {
    private final T wrapped;

    public ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }
}
