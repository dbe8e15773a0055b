// Stand-in for the Crashlytics internal value a trimming strategy accepts (type only).
package internal;

public class Payload {
}
