package app.crashlytics.session;

/**
 * The files of one native session; DISABLED_SESSION stands for none.
 */
public interface NativeSessionFiles {
}
