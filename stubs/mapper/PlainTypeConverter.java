// Stand-in for Firebase Realtime Database's CustomClassMapper: converts a value to plain Java types.
package mapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.DatabaseException;

public final class PlainTypeConverter {

    private PlainTypeConverter() {
    }

    public static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                map.put((String) entry.getKey(), convert(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(convert(item));
            }
            return list;
        }
        // Firebase's mapper serializes other objects through their getters and public fields; this
        // stub throws for any class not handled above.
        throw new DatabaseException("Can't convert a value of class " + value.getClass().getName());
    }
}
