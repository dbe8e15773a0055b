// Stand-in for a flag library's registry: reading source loads it.
package flags;

public class FlagRegistry {
    public static final FlagSource source = new FlagSource();
}
