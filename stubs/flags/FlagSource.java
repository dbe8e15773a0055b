// Stand-in for a flag library's source of flag values (type only: FlagRegistry holds one).
package flags;

public class FlagSource {
}
