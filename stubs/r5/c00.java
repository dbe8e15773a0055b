// Stand-in for the AdMob SDK's singleton (r5.c00) that GreenCode sets up with the app context before initialising.
package r5;

import android.content.Context;

public class c00 {
    public static c00 b;

    private Context context;

    public void a(Context context, String appId) {
        this.context = context.getApplicationContext();
    }
}
