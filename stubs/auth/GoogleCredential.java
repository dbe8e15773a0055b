// Stand-in for Firebase Auth's Google credential (GoogleAuthProvider.getCredential).
package auth;

public class GoogleCredential {
    public final String idToken;
    public final String accessToken;

    public GoogleCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
