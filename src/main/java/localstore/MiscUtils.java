/*
 * Small static helpers for string building, parcel reading, float interpolation and reset-reason
 * names, with no shared state.
 */
package localstore;

import android.animation.FloatEvaluator;
import android.os.Parcel;

import enums.EnumSupport;
import ipc.RemoteService;

public final class MiscUtils {
    public static int[] createIntArray() {
        return EnumSupport.values(4);
    }

    public static float evaluateFloat(float fraction, FloatEvaluator evaluator, float start, Float end) {
        // start and the result are boxed and unboxed around FloatEvaluator's Number-based
        // evaluate.
        return evaluator.evaluate(fraction, start, end);
    }

    public static String concat(String first, String second) {
        return first+second;
    }

    public static void checkNotNull(Object value) {
        if (value != null) throw new ClassCastException();
    }

    public static RemoteService readBinder(Parcel parcel) {

        // The parcel is recycled right after reading the binder, so callers must not touch it
        // afterwards.
        RemoteService service = RemoteService.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return service;

    }

    public static void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * Returns the builder's whole contents, including anything appended before this call.
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder joinStrings(String first, String second, String third) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder;
    }

    public static String resetReasonName(int reason) {
        if (reason == 1) return "SERVER_RESET";
        else if (reason == 2) return "OTHER";
        else throw null;
    }
}
