// Stand-in for a measurement library's shared empty iterable.
package measure;

import java.util.Collections;
import java.util.Iterator;

public class PlainIterable implements Iterable {
    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
