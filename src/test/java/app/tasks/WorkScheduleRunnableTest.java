/*
 * Checks that running a WorkScheduleRunnable hands its work item to the scheduler of the
 * DelayedWorkTracker it holds and logs the step under the tracker's tag, which Robolectric's
 * ShadowLog captures.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import model.WorkItem;

@RunWith(RobolectricTestRunner.class)
public class WorkScheduleRunnableTest {
    @Test
    public void runHandsTheWorkToTheTrackersScheduler() {
        List<WorkItem> scheduled = new ArrayList<>();
        // Passing scheduled::add as the tracker's first argument lets the test see each item that
        // reaches it.
        DelayedWorkTracker tracker = new DelayedWorkTracker(scheduled::add, null);
        WorkItem work = new WorkItem("w1");
        new WorkScheduleRunnable(tracker, work).run();
        assertEquals(List.of(work), scheduled);
        assertEquals("Scheduling work w1", ShadowLog.getLogsForTag("WM-DelayedWorkTracker").get(0).msg);
    }
}
