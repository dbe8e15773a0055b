// Stand-in for AdMob's OnInitializationCompleteListener (a(..) = onInitializationComplete).
package initialization;

public interface OnInitializationCompleteListener {
    void a(InitializationStatus initializationStatus);
}
