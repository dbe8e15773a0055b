/*
 * Checks that a NativeSessionManager built over an empty w_2 holder answers with the disabled
 * session and false, and holds back openSession. Once the holder gets a component, that earlier
 * call is replayed and later queries are forwarded to the component.
 */
package app.crashlytics.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import m8.w_2;
import t8.c0_2;

@RunWith(RobolectricTestRunner.class)
public class NativeSessionManagerTest {
    @Test
    public void proxyDefersOpenSessionUntilTheComponentArrives() {
        List<String> opened = new ArrayList<>();
        NativeSessionFiles files = new NativeSessionFiles() { };
        NativeComponent component = new NativeComponent() {
            public NativeSessionFiles getSession(String id) { return files; }
            public void openSession(String id, String name, long time, c0_2 data) { opened.add(id + "/" + name + "/" + time); }
            public boolean isEnabled() { return true; }
            public boolean hasSession(String id) { return id.equals("s1"); }
        };
        // The holder is still empty when the proxy is built over it.
        w_2<NativeComponent> deferred = new w_2<>();
        NativeSessionManager proxy = new NativeSessionManager(deferred);

        proxy.openSession("s1", "first", 7L, null);
        assertSame(NativeSessionManager.DISABLED_SESSION, proxy.getSession("s1"));
        assertFalse(proxy.isEnabled());
        assertFalse(proxy.hasSession("s1"));
        assertTrue(opened.isEmpty());

        // Setting the component replays the queued openSession with its id, name and time, which
        // the stub records as s1/first/7.
        deferred.set(component);
        assertEquals(List.of("s1/first/7"), opened);
        assertSame(files, proxy.getSession("s1"));
        assertTrue(proxy.isEnabled());
        assertTrue(proxy.hasSession("s1"));
    }
}
