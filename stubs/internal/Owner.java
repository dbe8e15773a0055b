// Stand-in for the Crashlytics internal type that owns a stack-trace trimming strategy (type only).
package internal;

public class Owner {
}
