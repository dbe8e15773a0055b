/*
 * Integer division and base-2 logarithm under an explicit java.math.RoundingMode. Each method
 * first computes a truncated or floored answer with plain int operations, then decides per mode
 * whether to step by one.
 */
package intmath;

import java.math.RoundingMode;
import java.util.Objects;

public final class IntMath {
    public static int divideRoundingMode(int numerator, int denominator, RoundingMode mode) {
        int fromSignAndDiff;

        Objects.requireNonNull(mode);
        if (denominator == 0) {
            throw new ArithmeticException("/ by zero");
        }
        // Division truncates toward zero and rem keeps the numerator's sign: for -7 / 2, div is -3
        // and rem is -1.
        int div = numerator / denominator;
        int rem = numerator - denominator * div;

        if (rem == 0) {
            return div;
        }

        // +1 when the exact quotient is positive, -1 when it is negative
        int signum = ((numerator ^ denominator) >> 31) | 0x1;
        switch (mode) {
            // rem is nonzero by this point, so UNNECESSARY always throws.
            case UNNECESSARY:
                fromSignAndDiff = 1;
                if (rem != 0) {
                    fromSignAndDiff = 0;
                }
                if (fromSignAndDiff == 0)
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                fromSignAndDiff = 0;
                break;
            case DOWN:
                fromSignAndDiff = 0;
                break;
            case UP:
                fromSignAndDiff = 1;
                break;
            case CEILING:
                fromSignAndDiff = signum > 0 ? 1 : 0;
                break;
            // For -7 / 2 signum is -1, so FLOOR moves div from -3 to -4.
            case FLOOR:
                fromSignAndDiff = signum < 0 ? 1 : 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                int absRem = Math.abs(rem);
                // Compares 2*|rem| with |denominator| without doubling: for 7 / 2 it is 0, a tie,
                // so HALF_UP and HALF_EVEN (div 3 is odd) give 4 while HALF_DOWN gives 3.
                int cmpRemToHalfDivisor = absRem - (Math.abs(denominator) - absRem);

                if (cmpRemToHalfDivisor == 0) {
                    fromSignAndDiff = (mode == RoundingMode.HALF_UP | ((mode == RoundingMode.HALF_EVEN) & ((div & 0x1) != 0))) ? 1 : 0;
                } else {
                    fromSignAndDiff = (cmpRemToHalfDivisor > 0) ? 1 : 0;
                }
                break;
            default:
                throw new AssertionError();
        }
        return fromSignAndDiff != 0 ? (div + signum) : div;
    }

    public static int log2RoundingMode(int x, RoundingMode mode) {
        if (x <= 0) {
            throw new IllegalArgumentException(
                    new StringBuilder(27).append("x")
                            .append(" (")
                            .append(x)
                            .append(") must be > 0").toString()
            );
        }

        int leadingZeros;
        switch (mode) {
            case UNNECESSARY:
                boolean powerOfTwo = (x > 0) & ((x - 1 & x) == 0);
                if (!powerOfTwo) {
                    throw new ArithmeticException(
                            "mode was UNNECESSARY, but rounding was necessary"
                    );
                }
                // falls through
            case DOWN:
            case FLOOR:
                // Index of the highest set bit: x = 5 has 29 leading zeros, giving 2.
                return 31 - Integer.numberOfLeadingZeros(x);
            case UP:
            case CEILING:
                // Using x - 1 keeps exact powers of two in place: x = 5 gives 3, x = 4 gives 2,
                // and x = 1 gives 0 because numberOfLeadingZeros(0) is 32.
                return 32 - Integer.numberOfLeadingZeros(x - 1);
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                leadingZeros = Integer.numberOfLeadingZeros(x);
                // 0xB504F333: sqrt(2) scaled to 32 unsigned bits
                int sqrt2Bits = -1257966797;
                // Adds 1 to the floor only when x exceeds the constant shifted to x's bit length,
                // read from the sign bit of their difference.
                return 31 - leadingZeros + (((sqrt2Bits >>> leadingZeros) - x) >>> 31);
        }
        throw new AssertionError();
    }
}
