// Stand-in for Firebase's OptionalProvider: a deferred value. Handlers given before the value arrives
// wait in order and run when set() delivers it; handlers given after run at once.
package m8;

import java.util.ArrayList;
import java.util.List;

import ha.a_2;
import ha.b_2;

public class w_2<T> implements a_2<T>, b_2<T> {
    private final List<a_2.a_3<T>> waiting = new ArrayList<>();
    private volatile T value;

    public void a(a_2.a_3<T> handler) {
        synchronized (this) {
            if (value == null) {
                waiting.add(handler);
                return;
            }
        }
        handler.f(this);
    }

    /**
     * Can be set twice here; Firebase's OptionalProvider throws.
     */
    public void set(T value) {
        List<a_2.a_3<T>> ready;
        synchronized (this) {
            this.value = value;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (a_2.a_3<T> handler : ready) {
            handler.f(this);
        }
    }

    @Override
    public T get() {
        return value;
    }
}
