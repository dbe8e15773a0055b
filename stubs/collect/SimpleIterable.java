// Stand-in for a library's shared empty iterable.
package collect;

import java.util.Collections;
import java.util.Iterator;

public class SimpleIterable implements Iterable {
    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
