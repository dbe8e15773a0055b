// Stand-in for a Play Core asset-pack component built over a lazily made dependency.
package p7;

import t7.q_2;

public class f0_2 {
    public final q_2 dependency;

    public f0_2(q_2 dependency) {
        this.dependency = dependency;
    }
}
