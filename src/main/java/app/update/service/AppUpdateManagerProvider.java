/*
 * Builds an AppUpdateManager on demand. zza takes the Context from arg1, which must be a
 * ContextSupplier, and the AppUpdateServiceWrapper from arg2's own zza, so each call creates a new
 * manager.
 */
package app.update.service;

import android.content.Context;

import t7.t_2;

public class AppUpdateManagerProvider implements t_2 {
    public final Object arg1;
    public final Object arg2;

    public AppUpdateManagerProvider(final Object arg1_, final Object arg2_) {
        arg1 = arg1_;
        arg2 = arg2_;
    }

    @Override
    public Object zza() {
        Context context = ((ContextSupplier) arg1).getContext();
        AppUpdateServiceWrapper appUpdateServiceWrapper = (AppUpdateServiceWrapper) ((t_2)arg2).zza();

        return new AppUpdateManager(context, appUpdateServiceWrapper);
    }


}
