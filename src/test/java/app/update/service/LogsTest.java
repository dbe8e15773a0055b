/*
 * Checks the Logs helpers: tag prefixing, alpha and blend arithmetic on ARGB colours, object
 * descriptions that survive a failing toString, and the messages of the null-entry check.
 */
package app.update.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jc.d_2;

@RunWith(RobolectricTestRunner.class)
public class LogsTest {
    @Test
    public void helpersTagBlendDescribeAndCheckEntries() {
        assertEquals("TransportRuntime.Uploader", Logs.tag("Uploader"));
        // An alpha of 0x80 with 128 becomes 0x40, half of it, while the RGB part stays.
        assertEquals(0x40FF0000, Logs.withAlpha(0x80FF0000, 128));
        // 0x9B is 155, that is 255 minus 100, and 100 is 0.5 of the second colour's alpha 200
        // (0xC8).
        assertEquals(0xFF9B9B9B, Logs.blendColor(0xFFFFFFFF, 0xC8000000, 0.5f));

        d_2 broken = new d_2() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        // When toString throws, the description falls back to the class name, "@" and the identity
        // hash in hex.
        assertEquals(broken.getClass().getName() + "@" + Logs.identityHashHex(broken), Logs.describeObject(broken));
        d_2 plain = new d_2() { };
        assertTrue(Logs.describeObject(plain).endsWith("@" + Logs.identityHashHex(plain)));

        assertEquals("null value in entry: k=null",
                assertThrows(NullPointerException.class, () -> Logs.requireEntryNonNull("k", null)).getMessage());
        // With key and value both null the key is reported, so the key is checked before the
        // value.
        assertEquals("null key in entry: null=null",
                assertThrows(NullPointerException.class, () -> Logs.requireEntryNonNull(null, null)).getMessage());
    }
}
