/*
 * Provider whose product depends on i. Case 0 casts arg1 to ContextSupplier and builds an
 * AppUpdateServiceWrapper from its Context. Any other value calls arg1.zza, casts the result to
 * p7.x_2 and wraps it in a j1_2.
 */
package app.update.service;

import android.content.Context;

import p7.j1_2;
import p7.x_2;

import t7.t_2;

public final class ProviderSwitch implements t_2 {
    public final int i;
    public final t_2 arg1;

    public ProviderSwitch(final t_2 arg1, int n){
        this.i = n;

        this.arg1 = arg1;

    }


    @Override
    public final Object zza() {
    Object cTX_;

         switch (this.i) {
             case 0:

                 Context zza1 = ((ContextSupplier)arg1).getContext();

                 return new AppUpdateServiceWrapper(zza1);
             default:


                 cTX_ = arg1.zza();
                 return new j1_2((x_2) cTX_);

        }
    }
}
