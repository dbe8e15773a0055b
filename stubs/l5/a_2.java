// Stand-in for GMS's common.logging.Logger: the tag (a) and message formatting (c).
package l5;

public class a_2 {
    public final String a;

    public a_2(String tag) {
        this.a = tag;
    }

    public String c(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
