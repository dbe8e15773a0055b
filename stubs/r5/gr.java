// Stand-in for the AdMob SDK's feature flags (r5.gr): each flag holds its default value; n3 = initialisation available.
package r5;

import android.content.Context;

public final class gr {
    public static final Flag n3 = new Flag(Boolean.TRUE);

    private gr() {
    }

    /** Loads the flags; the stand-in has only their defaults, so there is nothing to read. */
    public static void c(Context context) {
    }

    public static final class Flag {
        final Object value;

        Flag(Object value) {
            this.value = value;
        }
    }
}
