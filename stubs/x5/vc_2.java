// Stand-in for firebase-auth's internal callback for a failure code and a token result.
package x5;

public interface vc_2 {
    void a0(String code);

    void g(Object token);
}
