// Stand-in for the measurement library's flags: defaults.current() gives the flags in force and value()
// the flag's value, unset (null) until a caller sets it.
package measure;

public class FeatureFlags {
    public static final FeatureFlags defaults = new FeatureFlags();

    public Object value;

    public FeatureFlags current() {
        return this;
    }

    public Object value() {
        return value;
    }
}
