// Stand-in for a library callback told of a context and its state.
package engine;

import android.content.Context;

public interface ContextCallback {
    void onContext(boolean flag, Context context, ContextState state);
}
