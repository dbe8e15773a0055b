// Stand-in for AdMob's RequestConfiguration and its Builder, with the fields GreenCode reads (a child-directed tag, b under-age tag, c max rating, d test devices).
package ads;

import java.util.ArrayList;
import java.util.List;

public class RequestConfiguration {
    public final int a;
    public final int b;
    public final String c;
    public final List<String> d;

    public RequestConfiguration(int a, int b, String c, List<String> d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public static class Builder {
        public int a = -1;
        public int b = -1;
        public String c = null;
        public final List<String> d = new ArrayList<>();

        /** setTagForChildDirectedTreatment */
        public Builder b(int tag) {
            a = tag;
            return this;
        }

        /** setTagForUnderAgeOfConsent */
        public Builder c(int tag) {
            b = tag;
            return this;
        }

        /** setMaxAdContentRating */
        public Builder a(String rating) {
            c = rating;
            return this;
        }
    }
}
