/*
 * Provider whose product depends on i. Case 0 casts arg1 to ContextSupplier and builds a new
 * ContextComponent from its Context on each zza call. Any other value passes arg1 to s_2.a and
 * wraps the result in an f0_2.
 */
package app.update.service;

import android.content.Context;

import p7.f0_2;

import t7.q_2;
import t7.s_2;
import t7.t_2;

public final class ProviderFactory implements t_2 {
    public final int i;
    public final t_2 arg1;

    public ProviderFactory(t_2 provider1, int n) {

        this.i = n;

        this.arg1 = provider1;
    }


    @Override
    public final Object zza() {

        switch (this.i) {
            case 0:

                Context zza1 = ((ContextSupplier)arg1).getContext();

                return new ContextComponent(zza1);
            default:

                final q_2 zza4 = s_2.a(arg1);
                return new f0_2(zza4);
        }
    }

}
