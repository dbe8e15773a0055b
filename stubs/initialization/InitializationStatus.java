// Stand-in for AdMob's InitializationStatus, handed to OnInitializationCompleteListener.
package initialization;

public interface InitializationStatus {
}
