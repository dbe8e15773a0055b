// Stand-in for Firebase Remote Config's ConfigMetadataClient: the stored settings, kept in memory.
package com.google.firebase.remoteconfig.internal;

import android.os.Bundle;

public class ConfigMetadataClient {
    public final Bundle a = new Bundle();
}
