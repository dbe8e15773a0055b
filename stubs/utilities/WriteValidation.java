// Stand-in for Firebase Realtime Database's Validation: keys a written value may hold.
package utilities;

import java.util.List;
import java.util.Map;

import database.DatabaseException;

public final class WriteValidation {

    private WriteValidation() {
    }

    public static void validateWritable(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (!key.equals(".value") && !key.equals(".priority") && !key.equals(".sv")) {
                    checkKey(key);
                }
                validateWritable(entry.getValue());
            }
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) {
                validateWritable(item);
            }
        }
    }

    /** A key is non-empty and holds none of . # $ [ ] / nor a control character. */
    public static void checkKey(String key) {
        boolean valid = !key.isEmpty();
        for (int i = 0; valid && i < key.length(); i++) {
            char c = key.charAt(i);
            valid = ".#$[]/".indexOf(c) < 0 && c > 31 && c != 127;
        }
        if (!valid) {
            throw new DatabaseException("Invalid key '" + key + "': keys must be non-empty and hold none of"
                    + " '.', '#', '$', '[', ']', '/' nor control characters");
        }
    }
}
