/*
 * Wraps a single token string as a value object: equality and hashing depend only on that string,
 * and toString prints it in a ClassName{token=...} form.
 */
package app.firebase;

import i5.n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Token {
    public Token(String token) {
        this.token = token;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Token)) {
            return false;
        } else {
            Token t = (Token)obj;
            return n.a(this.token, t.token);
        }
    }

    @Override
    public int hashCode() {
        // A null token hashes to 31, the result of Arrays.hashCode on a one-element null array.
        // Changing the public token field after the object is placed in a hashed collection
        // changes its hash.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public String toString() {
        // The output uses the runtime class's simple name, so a subclass prints its own name. For
        // example, token "abc" gives "Token{token=abc}".
        List<String> parts = new ArrayList<>();
        parts.add("token=" + this.token);
        StringBuilder builder = new StringBuilder(100);
        builder.append(getClass().getSimpleName()).append('{');
        for (int i = 0; i < parts.size(); i++) {
            builder.append(parts.get(i));
            if (i < parts.size() - 1) {
                builder.append(", ");
            }
        }
        return builder.append('}').toString();
    }

    public String token;
}
