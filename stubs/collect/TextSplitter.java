// Stand-in for Guava's Splitter: the separator a split strategy cuts text on.
package collect;

public class TextSplitter {
    public final String separator;

    public TextSplitter(String separator) {
        this.separator = separator;
    }
}
