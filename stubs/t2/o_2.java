// Stand-in for Play Billing's broadcast manager (t2.o_2): b = the context, c = the purchases-updated receiver.
package t2;

import android.content.Context;

public class o_2 {
    public final Context b;
    public final n c;

    public o_2(Context context, d_2 purchasesUpdatedListener) {
        b = context;
        c = new n(this, purchasesUpdatedListener);
    }
}
