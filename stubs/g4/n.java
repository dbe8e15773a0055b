// Stand-in for Crashlytics' "native component available" handler: hands the arrived component to the
// deferred proxy as its delegate.
package g4;

import app.crashlytics.session.NativeComponent;
import app.crashlytics.session.NativeSessionManager;
import ha.a_2;
import ha.b_2;

public class n implements a_2.a_3 {
    private final NativeSessionManager manager;

    public n(NativeSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void f(b_2 provider) {
        manager.delegateRef.set((NativeComponent) provider.get());
    }
}
