package app.update.service;

import android.content.Context;

/**
 * The component ProviderFactory's mode 0 builds over the app's context, handed to MainHandlerHolder.
 */
public final class ContextComponent {
    public final Context context;

    /**
     * Keeps the context as given, with no check or copy.
     */
    public ContextComponent(Context context) {
        this.context = context;
    }
}
