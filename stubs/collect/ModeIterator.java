// Stand-in for a library's shared empty iterator, made for one mode: it has no elements.
package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ModeIterator implements Iterator {
    public final int mode;

    public ModeIterator(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        throw new NoSuchElementException();
    }
}
