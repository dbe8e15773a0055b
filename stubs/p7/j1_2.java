// Stand-in for a Play Core asset-pack component built over the pack storage.
package p7;

public class j1_2 {
    public final x_2 storage;

    public j1_2(x_2 storage) {
        this.storage = storage;
    }
}
