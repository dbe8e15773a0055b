/*
 * Sets up the connection to the Play Store update service. The constructor builds a t7.j_2 with
 * bindIntent only when t7.l_2.b(context) is true. It passes the application context, or the given
 * context when the application context is null.
 */
package app.update.service;

import android.content.Context;
import android.content.Intent;

public final class AppUpdateManager {
    public static final t7.a_2 logger = new t7.a_2("AppUpdateService");
    /**
     * Explicit intent: setPackage limits binding to the com.android.vending package.
     */
    public static final Intent bindIntent = new Intent("com.google.android.play.core.install.BIND_UPDATE_SERVICE").setPackage("com.android.vending");


    public AppUpdateManager(Context context, AppUpdateServiceWrapper appUpdateServiceWrapper){

        String packageName = context.getPackageName();
        if(t7.l_2.b(context)){
            Context applicationContext = context.getApplicationContext();
            new t7.j_2(applicationContext !=null ? applicationContext : context, logger, "AppUpdateService", bindIntent, ad.d_2.c, null);
        }

    }




}
