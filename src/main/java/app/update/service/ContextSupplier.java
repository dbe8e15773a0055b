/*
 * Supplies the Context stored in a TokenCallback's owner field. getContext and zza read it the
 * same way on each call, so later changes to owner are seen. A null owner throws
 * NullPointerException, and a non-Context owner throws ClassCastException.
 */
package app.update.service;

import android.content.Context;

import java.util.Objects;

import t7.t_2;

public final class ContextSupplier implements t_2 {
    public final TokenCallback holder;

    public final Context getContext() {
        Context holderObj = (Context)(holder.owner);
        Objects.requireNonNull(holderObj, "Cannot return null from a non-@Nullable @Provides method");
        return holderObj;
    }



    public ContextSupplier(TokenCallback holder_) {

        holder = holder_;
    }


    @Override
    public final Object zza() {
        Context holderObj = (Context)(holder.owner);
        Objects.requireNonNull(holderObj, "Cannot return null from a non-@Nullable @Provides method");
        return holderObj;
    }
}
