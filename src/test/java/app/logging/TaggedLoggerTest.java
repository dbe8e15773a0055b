/*
 * Checks that TaggedLogger passes messages to an AndroidLogger under its tag as "prefix -
 * message", dropping calls below the logger's level. It also checks that FilteredLogger limits
 * debug output to the listed tags while other levels pass, and that an unknown level throws.
 * logged() keeps only the log lines for the three test tags, formatted as type/tag: message, so
 * unrelated framework logs do not affect the counts.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TaggedLoggerTest {
    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (List.of("Repo", "Sync", "Other").contains(item.tag)) {
                lines.add(item.type + "/" + item.tag + ": " + item.msg);
            }
        }
        return lines;
    }

    @Test
    public void logsAtOrAboveTheLevelWithTagAndPrefix() {
        // At level 3 the debug call is dropped, while warning and error pass. The error text is
        // followed by the throwable's trace on the next line.
        TaggedLogger logger = new TaggedLogger(new AndroidLogger(3, null), "Repo", "net");
        logger.debug("dropped %d", null, 1);
        logger.warning("x");
        logger.error("failed", new IllegalStateException("boom"));
        List<String> lines = logged();
        assertEquals(2, lines.size());
        assertEquals(android.util.Log.WARN + "/Repo: net - x", lines.get(0));
        assertTrue(lines.get(1).contains("net - failed\njava.lang.IllegalStateException: boom"));
        assertFalse(logger.isLoggable());
    }

    @Test
    public void tagsLimitOnlyDebugAndUnknownLevelsFail() {
        // At level 1 debug passes, but only for the listed Sync tag.
        AndroidLogger logger = new FilteredLogger(1, List.of("Sync"));
        new TaggedLogger(logger, "Sync").debug("kept %s", null, "a");
        new TaggedLogger(logger, "Other").debug("dropped", null);
        // Level 2 is logged as INFO even for an unlisted tag, since the tag list limits only
        // debug.
        logger.log(2, "Other", "info passes", 0);
        assertEquals(List.of(android.util.Log.DEBUG + "/Sync: kept a", android.util.Log.INFO + "/Other: info passes"),
                logged());
        // Level 5 is not a known level, so log throws.
        assertThrows(RuntimeException.class, () -> logger.log(5, "Sync", "bad level", 0));
    }
}
