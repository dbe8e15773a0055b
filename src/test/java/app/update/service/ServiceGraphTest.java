/*
 * Checks that ServiceGraph's pipeline yields one shared MainHandlerHolder and that
 * AppUpdateManager's bind intent targets the Play Store package, then checks what the test expects
 * from TokenCallback for three wrapped objects: a request, a request whose call throws, and a
 * directory tree of packs.
 */
package app.update.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.RemoteException;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import p7.x_2;
import x5.pd;
import x5.w4_2;

@RunWith(RobolectricTestRunner.class)
public class ServiceGraphTest {
    @Test
    public void graphBuildsTheUpdateManagerOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceGraph graph = new ServiceGraph(new TokenCallback(app));
        Object manager = graph.pipeline.zza();
        assertTrue(manager instanceof MainHandlerHolder);
        // A second zza call returns the same object, so the manager is built once and cached.
        assertSame(manager, graph.pipeline.zza());
        assertEquals("com.android.vending", AppUpdateManager.bindIntent.getPackage());
    }

    @Test
    public void callbacksPassTheTokenAndStatusAndCleanOldPacks() throws Exception {
        List<pd> sent = new ArrayList<>();
        w4_2 request = new w4_2(sent::add, new l5.a_2("Auth"));
        TokenCallback callback = new TokenCallback(request);
        pd token = new pd();
        callback.g(token);
        callback.a0("ERROR_TOKEN");
        // The test expects only the token in the list, and the status message passed to a0 on the
        // request.
        assertEquals(List.of(token), sent);
        assertEquals("ERROR_TOKEN", request.status.statusMessage);
        // The RemoteException thrown by the wrapped call must not escape, or this line would fail
        // the test.
        new TokenCallback(new w4_2(t -> { throw new RemoteException(); }, new l5.a_2("Auth"))).g(token);

        File root = Files.createTempDirectory("packs").toFile();
        for (String pack : new String[] {"keep/3", "old/3", "cur/7"}) {
            assertTrue(new File(root, pack).mkdirs());
        }
        // With keep listed and the supplier returning 7, only old is expected to go: keep stays as
        // listed and cur stays because its 7 matches.
        new TokenCallback(new x_2(root, () -> 7)).b(List.of("keep"));
        String[] left = root.list();
        Arrays.sort(left);
        assertEquals(List.of("cur", "keep"), Arrays.asList(left));
        x_2.j(root);
    }
}
