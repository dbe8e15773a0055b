// Stand-in for firebase-auth's internal mapping of a failure code to a Status.
package l8;

import com.google.android.gms.common.api.Status;

public class i_2 {
    public static Status a(String code) {
        return new Status(code);
    }
}
