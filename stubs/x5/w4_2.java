// Stand-in for firebase-auth's internal callback holder: the remote callbacks (a), the logger (b), and
// the last failure status it was told of.
package x5;

import com.google.android.gms.common.api.Status;

import l5.a_2;

public class w4_2 {
    public final dc_2 a;
    public final a_2 b;
    public Status status;

    public w4_2(dc_2 a, a_2 b) {
        this.a = a;
        this.b = b;
    }

    public void b(Status status) {
        this.status = status;
    }
}
