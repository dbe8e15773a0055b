// Stand-in for Play Core's service-connection manager: holds what it needs to bind the service when a
// request comes (this app makes none).
package t7;

import android.content.Context;
import android.content.Intent;

import ad.d_2;

public class j_2 {
    public final Context context;
    public final a_2 logger;
    public final String tag;
    public final Intent intent;
    public final d_2 converter;

    public j_2(Context context, a_2 logger, String tag, Intent intent, d_2 converter, Object listener) {
        this.context = context;
        this.logger = logger;
        this.tag = tag;
        this.intent = intent;
        this.converter = converter;
    }
}
