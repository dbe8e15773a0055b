/*
 * Checks the order DataCollectionSettings uses to decide whether data collection is enabled. A
 * value stored in device-protected shared preferences wins over the manifest meta-data flag, and
 * that flag wins over the default of true. Each check builds a fresh instance, because an instance
 * keeps the value it read when it was made. The prefs file name ends with the second constructor
 * argument. It also checks Token equality and its string form.
 */
package app.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectionSettingsTest {
    private static final String KEY = "firebase_data_collection_default_enabled";

    @Test
    public void storedValueThenManifestThenDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // With no meta-data and no stored value, the result is the default, true.
        assertTrue(new DataCollectionSettings(app, "k", null).dataCollectionEnabled);

        // Robolectric's mutable package info lets the test put manifest meta-data on the app
        // without a real manifest entry.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putBoolean(KEY, false);
        DataCollectionSettings fromManifest = new DataCollectionSettings(app, "k", null);
        assertFalse(fromManifest.dataCollectionEnabled);

        // The value is written to the device-protected storage context, and commit() writes it
        // synchronously, so the next constructor already sees it.
        ContextCompat.createDeviceProtectedStorageContext(app)
                .getSharedPreferences("com.google.firebase.common.prefs:k", 0).edit().putBoolean(KEY, true).commit();
        assertTrue(new DataCollectionSettings(app, "k", null).dataCollectionEnabled);
        // The instance built earlier keeps false, so the stored true is not re-read after
        // construction.
        assertFalse(fromManifest.dataCollectionEnabled);
        // The prefs file for "other" has no stored value, so this instance falls back to the
        // manifest's false.
        assertFalse(new DataCollectionSettings(app, "other", null).dataCollectionEnabled);

        assertEquals(new Token("abc"), new Token("abc"));
        assertEquals("Token{token=abc}", new Token("abc").toString());
    }
}
