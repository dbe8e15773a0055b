/*
 * Works out whether automatic data collection is on for one persistence key and stores the answer
 * in dataCollectionEnabled when the object is built. A value saved in the key's preferences file
 * comes first. Next comes a boolean in the app manifest's meta-data under the same name. If
 * neither is present, the answer is true.
 */
package app.firebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import v9.c_2;

public class DataCollectionSettings {
    public final Context context;
    public final SharedPreferences prefs;
    public boolean dataCollectionEnabled;
    public final c_2 callback;

    static final String FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED =
            "firebase_data_collection_default_enabled";

    public DataCollectionSettings(Context context, String persistenceKey, c_2 callback) {
        // From API 24 (N) on, it uses device-protected storage so the preferences can be read
        // during direct boot, before the user unlocks the device; older releases use the context
        // as given.
        this.context = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? ContextCompat.createDeviceProtectedStorageContext(context)
                : context;
        // The persistence key is part of the file name, so each key gets its own preferences file.
        // For example, key "abc" reads "com.google.firebase.common.prefs:abc".
        this.prefs =
                this.context.getSharedPreferences(
                        "com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.callback = callback;
        // The flag is read only once here; later changes to the preferences or manifest are not
        // picked up by this instance.
        this.dataCollectionEnabled = readAutoDataCollectionEnabled();
    }

    private boolean readAutoDataCollectionEnabled() {
        if (prefs.contains(FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED)) {
            return prefs.getBoolean(FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED, true);
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null
                        && applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey(FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED)) {
                    // Reached only when no stored preference exists, so the manifest value is the
                    // fallback.
                    return applicationInfo.metaData.getBoolean(FIREBASE_DATA_COLLECTION_DEFAULT_ENABLED);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Fall back to the default below.
        }
        // This default covers three cases: a missing preference and missing meta-data, a null
        // PackageManager, or a failed package lookup.
        return true;
    }
}
