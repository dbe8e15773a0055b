/*
 * Stateless type that ProviderSwitch builds, in its case 0, from the supplied Context.
 */
package app.update.service;

import android.content.Context;

public final class AppUpdateServiceWrapper {

    public AppUpdateServiceWrapper(final Context context){

    }

}
