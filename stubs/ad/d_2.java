// Stand-in for Play Core's binder-to-service converter for the app-update service (type only: the
// shared instance c is handed to the connection manager).
package ad;

public class d_2 {
    public static final d_2 c = new d_2();
}
