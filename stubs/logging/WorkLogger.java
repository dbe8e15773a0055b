// Stand-in for WorkManager's Logger: tags carry the "WM-" prefix within Android's 23-character limit,
// and messages go to the Android log at debug level.
package logging;

import android.util.Log;

public class WorkLogger {
    private static final int MAX_TAG_LENGTH = 23;
    private static final String PREFIX = "WM-";
    private static final WorkLogger INSTANCE = new WorkLogger();

    public static String createTag(String tag) {
        int room = MAX_TAG_LENGTH - PREFIX.length();
        return PREFIX + (tag.length() > room ? tag.substring(0, room) : tag);
    }

    public static WorkLogger getInstance() {
        return INSTANCE;
    }

    public void log(String tag, String message) {
        // Always logs; WorkManager filters by minimum level.
        Log.d(tag, message);
    }
}
