// Stand-in for the AdMob SDK's MobileAds singleton (r5.yp) that GreenCode's inlined MobileAds.initialize drives.
package r5;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.RequestConfiguration;
import initialization.InitializationStatus;
import initialization.OnInitializationCompleteListener;

public class yp {
    private static yp instance;

    /** Listeners waiting for the initialisation to complete. */
    public final List<OnInitializationCompleteListener> a = new ArrayList<>();
    /** The lock. */
    public final Object b = new Object();
    /** The settings manager, made by d(..). */
    public MobileAdsSettingManager c;
    /** Initialising, initialised. */
    public boolean d;
    public boolean e;
    public RequestConfiguration f = new RequestConfiguration(-1, -1, null, new ArrayList<String>());
    /** The status once known. */
    public InitializationStatus g;

    public static synchronized yp b() {
        if (instance == null) {
            instance = new yp();
        }
        return instance;
    }

    /** The initialisation status. */
    public InitializationStatus a() {
        synchronized (b) {
            return g != null ? g : new wp(this, 1);
        }
    }

    /** The SDK's version name. */
    public String c() {
        // A fixed name here. The SDK reports its real version.
        return "stand-in";
    }

    /** Makes the settings manager once. */
    public void d(Context context) {
        if (c == null) {
            c = new MobileAdsSettingManager(context.getApplicationContext());
        }
    }
}
