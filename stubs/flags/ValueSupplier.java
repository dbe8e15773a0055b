// Stand-in for a flag library's supplier: gives a value.
package flags;

public interface ValueSupplier {
    Object get();
}
