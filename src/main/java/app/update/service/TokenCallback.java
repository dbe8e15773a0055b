/*
 * Callback whose owner field changes meaning with the method called: a0 and g treat it as a w4_2
 * request, b treats it as a p7.x_2 file store, and ContextSupplier reads it as a Context. The
 * owner must be set, through the one-argument constructor or the field, before any callback runs,
 * because a null owner makes each of them throw NullPointerException.
 */
package app.update.service;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import p7.x_2;

import x5.dc_2;
import x5.pd;
import x5.vc_2;
import x5.w4_2;

public class TokenCallback implements vc_2, w7.b_2
{
    public Object owner;

    public TokenCallback(final Object owner) {
        this.owner = owner;
    }

    public TokenCallback() {
    }

    /**
     * Converts the string to a Status through l8.i_2.a and passes it to the owner's b.
     */
    @Override
    public void a0(final String s) {
        final Status status = l8.i_2.a(s);
        ((w4_2)this.owner).b(status);
    }

    /**
     * The result of h() is cast to ArrayList. With list ["a"], file "a" is kept whatever its id,
     * while file "b" is removed unless x_2.d(b, true) equals currentId.
     */
    @Override
    public void b(final Object o) {
        final x_2 fileStore = (x_2)this.owner;
        final List list = (List)o;
        final int currentId = fileStore.b.a();
        // Delete files that are neither listed nor tagged with the current id
        for (final File file : (ArrayList<File>) fileStore.h()) {
            if (!list.contains(file.getName()) && x_2.d(file, true) != currentId) {
                x_2.j(file);
            }
        }
    }

    /**
     * Only RemoteException is caught; it is logged with the request's logger tag and formatted
     * message, and the token is then dropped. Any other exception propagates.
     */
    @Override
    public void g(final Object o) {
        final pd token = (pd)o;
        final w4_2 request = (w4_2)this.owner;
        Objects.requireNonNull(request);
        try {
            ((dc_2)request.a).c(token);
        }
        catch (final RemoteException ex) {
            final l5.a_2 logger = (l5.a_2)request.b;
            final Object[] array = new Object[0];
            Log.e(logger.a, logger.c("RemoteException when sending token result.", array), ex);
        }
    }
}
