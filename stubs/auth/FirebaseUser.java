// Stand-in for Firebase Auth's FirebaseUser: the signed-in user.
package auth;

public class FirebaseUser {
    private final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    /** The user's id (getUid). */
    public String P() {
        return uid;
    }
}
