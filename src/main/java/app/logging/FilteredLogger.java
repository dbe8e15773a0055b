package app.logging;

import java.util.List;

/**
 * An {@link Logger} that only logs certain tags.
 */
public class FilteredLogger extends AndroidLogger {
    /**
     * Behaves exactly like AndroidLogger: allowedTags limits only debug messages.
     */
    public FilteredLogger(int level, List<String> allowedTags) {
        super(level, allowedTags);
    }
}
