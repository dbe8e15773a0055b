// Stand-in for firebase-auth's internal remote callbacks: receives a token result across a binder.
package x5;

import android.os.RemoteException;

public interface dc_2 {
    void c(pd token) throws RemoteException;
}
