// Stand-in for Google sign-in's options extension, keyed by its type.
package internal;

public class SignInExtension {
    public final int type;

    public SignInExtension(int type) {
        this.type = type;
    }
}
