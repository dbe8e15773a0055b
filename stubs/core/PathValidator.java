// Stand-in for Firebase Realtime Database's ValidationPath: a value written at a path must stay within the depth and key-length limits.
package core;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import database.DatabaseException;

public class PathValidator {
    private static final int MAX_DEPTH = 32;
    private static final int MAX_PATH_BYTES = 768;

    private final Deque<String> parts = new ArrayDeque<>();
    private int bytes;

    public PathValidator(NodePath path) {
        for (NodePath rest = path; !rest.isEmpty(); rest = rest.popFront()) {
            push(rest.getFront());
        }
    }

    public void validate(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (!key.startsWith(".")) {
                    push(key);
                    validate(entry.getValue());
                    pop();
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                push(Integer.toString(i));
                validate(list.get(i));
                pop();
            }
        }
    }

    private void push(String part) {
        bytes += part.getBytes(StandardCharsets.UTF_8).length + (parts.isEmpty() ? 0 : 1);
        parts.addLast(part);
        if (parts.size() > MAX_DEPTH) {
            throw new DatabaseException("Path '" + String.join("/", parts) + "' is deeper than " + MAX_DEPTH + " levels");
        }
        if (bytes > MAX_PATH_BYTES) {
            throw new DatabaseException("Path '" + String.join("/", parts) + "' is longer than " + MAX_PATH_BYTES + " bytes");
        }
    }

    private void pop() {
        String part = parts.removeLast();
        bytes -= part.getBytes(StandardCharsets.UTF_8).length + (parts.isEmpty() ? 0 : 1);
    }
}
