// Stand-in for a generated Dagger provider that hands on another provider's value, which must not be null.
package t5;

import java.util.Objects;

import t7.t_2;

public class l_2 implements t_2 {
    private final t_2 inner;

    public l_2(t_2 inner) {
        this.inner = inner;
    }

    @Override
    public Object zza() {
        return Objects.requireNonNull(inner.zza(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
