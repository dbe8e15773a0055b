// Stand-in for the AdMob SDK's settings manager that r5.yp holds in its field c: C3(..) completion callback, e4(..) adapter creator, S() initialise, b1(..) a wrapped object, o3(..) request configuration.
package r5;

import android.content.Context;
import android.os.RemoteException;

import ads.AdMobStandIn;
import dynamic.ObjectWrapper;

public class MobileAdsSettingManager {
    private final Context context;
    private xp completionCallback;
    private g00 adapterCreator;
    private mq requestConfiguration;
    private boolean initialized;

    public MobileAdsSettingManager(Context context) {
        this.context = context;
    }

    public void C3(xp callback) throws RemoteException {
        completionCallback = callback;
    }

    public void e4(g00 creator) throws RemoteException {
        adapterCreator = creator;
    }

    /** Initialises once; the completion callback runs on the main looper. */
    public void S() throws RemoteException {
        if (initialized) {
            return;
        }
        initialized = true;
        final xp callback = completionCallback;
        if (callback != null) {
            AdMobStandIn.post(new Runnable() {
                @Override
                public void run() {
                    callback.a();
                }
            });
        }
    }

    /** The stand-in has no use for the wrapped object. */
    public void b1(String name, ObjectWrapper<?> wrapped) throws RemoteException {
    }

    public void o3(mq configuration) throws RemoteException {
        requestConfiguration = configuration;
    }
}
