// Stand-in for Play Core's internal logger, made with the tag it logs under.
package t7;

public class a_2 {
    public final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }
}
