// Stand-in for Play Core's internal logger, made with the tag it logs under; errors go to the Android log.
package t7;

import android.util.Log;

public class a_2 {
    public final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
