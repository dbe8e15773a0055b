/*
 * Checks IntMath's integer division and base-2 logarithm under several RoundingMode values,
 * including the inputs that must throw.
 */
package intmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.RoundingMode;
import org.junit.Test;

public class IntMathTest {
    @Test
    public void divideRoundsByMode() {
        // 7/2 is 3.5: HALF_EVEN picks the even neighbour 4 and DOWN truncates to 3; for -3.5,
        // FLOOR goes to -4 and CEILING to -3.
        assertEquals(4, IntMath.divideRoundingMode(7, 2, RoundingMode.HALF_EVEN));
        assertEquals(3, IntMath.divideRoundingMode(7, 2, RoundingMode.DOWN));
        assertEquals(-4, IntMath.divideRoundingMode(-7, 2, RoundingMode.FLOOR));
        assertEquals(-3, IntMath.divideRoundingMode(-7, 2, RoundingMode.CEILING));
        // 5/2 is an exact tie at 2.5, so HALF_DOWN gives 2 and HALF_UP 3; UNNECESSARY passes only
        // for the exact 6/2, and a zero divisor throws ArithmeticException.
        assertEquals(2, IntMath.divideRoundingMode(5, 2, RoundingMode.HALF_DOWN));
        assertEquals(3, IntMath.divideRoundingMode(5, 2, RoundingMode.HALF_UP));
        assertEquals(3, IntMath.divideRoundingMode(6, 2, RoundingMode.UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> IntMath.divideRoundingMode(7, 2, RoundingMode.UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> IntMath.divideRoundingMode(7, 0, RoundingMode.FLOOR));
    }

    @Test
    public void log2RoundsByMode() {
        // log2(6) is about 2.58, so FLOOR gives 2 and HALF_UP 3; log2(9) is about 3.17, and
        // CEILING lifts it to 4.
        assertEquals(2, IntMath.log2RoundingMode(6, RoundingMode.FLOOR));
        assertEquals(3, IntMath.log2RoundingMode(6, RoundingMode.HALF_UP));
        assertEquals(4, IntMath.log2RoundingMode(9, RoundingMode.CEILING));
        // 8 is an exact power of two, so UNNECESSARY is allowed; 9 is not, and 0, which has no
        // logarithm, is rejected as an illegal argument.
        assertEquals(3, IntMath.log2RoundingMode(8, RoundingMode.UNNECESSARY));
        assertThrows(ArithmeticException.class, () -> IntMath.log2RoundingMode(9, RoundingMode.UNNECESSARY));
        assertThrows(IllegalArgumentException.class, () -> IntMath.log2RoundingMode(0, RoundingMode.FLOOR));
    }
}
