// Stand-in for the AdMob SDK's client singleton (r5.kn) whose field c reads feature flags.
package r5;

public final class kn {
    public static final kn d = new kn();

    public final FlagReader c = new FlagReader();

    public static final class FlagReader {
        public Object a(gr.Flag flag) {
            return flag.value;
        }
    }
}
