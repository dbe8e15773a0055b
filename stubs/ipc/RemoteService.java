// Stand-in for an AIDL service interface: Stub.asInterface gives the local object behind a binder,
// or a proxy over a remote binder.
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    String DESCRIPTOR = "ipc.RemoteService";

    abstract class Stub extends Binder implements RemoteService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            return () -> binder;
        }
    }
}
