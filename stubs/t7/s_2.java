// Stand-in for Play Core's internal Dagger DoubleCheck: asks the wrapped provider once and hands out that
// value ever after; c marks "not asked yet".
package t7;

public final class s_2 implements t_2, q_2 {
    public static final Object c = new Object();

    private volatile t_2 provider;
    private volatile Object instance = c;

    public s_2(t_2 provider) {
        this.provider = provider;
    }

    @Override
    public Object zza() {
        Object result = instance;
        if (result == c) {
            synchronized (this) {
                result = instance;
                if (result == c) {
                    // Unlike Dagger, this does not check for recursive calls returning different
                    // values.
                    result = provider.zza();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }

    public static q_2 a(t_2 provider) {
        return provider instanceof q_2 ? (q_2) provider : new s_2(provider);
    }
}
