// Stand-in for Guava's Splitter.Strategy: the pieces of a text, as an iterator.
package collect;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator split(TextSplitter splitter, CharSequence sequence);
}
