// Stand-in for Crashlytics' StaticSessionData (type only: passed along by openSession).
package t8;

public class c0_2 {
}
