// Stand-in for Guava's splitting iterator: walks the pieces of a text between the splitter's separators.
package collect;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SplitIterator implements Iterator<String> {
    private final String text;
    private final String separator;
    private int start;

    /**
     * Ignores strategy and always cuts on the literal separator, with no trimming, omitted empty
     * pieces or limit, unlike Guava's splitter.
     */
    public SplitIterator(SplitStrategy strategy, TextSplitter splitter, CharSequence sequence) {
        this.text = sequence.toString();
        this.separator = splitter.separator;
    }

    @Override
    public boolean hasNext() {
        return start <= text.length();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = text.indexOf(separator, start);
        if (end < 0) {
            end = text.length();
        }
        String piece = text.substring(start, end);
        start = end + separator.length();
        if (end == text.length()) {
            start = text.length() + 1;
        }
        return piece;
    }
}
