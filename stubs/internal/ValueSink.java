// Stand-in for the Crashlytics internal callback that receives a value.
package internal;

public interface ValueSink {
    void accept(Object value);
}
