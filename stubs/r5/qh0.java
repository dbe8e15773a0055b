// Stand-in for the generated provider that builds the update pipeline's MainHandlerHolder from the
// update manager, the context component and the context.
package r5;

import android.content.Context;

import app.update.service.AppUpdateManager;
import app.update.service.ContextComponent;
import app.update.service.MainHandlerHolder;
import t7.t_2;

public class qh0 implements t_2 {
    private final t_2 manager;
    private final t_2 component;
    private final t_2 context;

    public qh0(t_2 manager, t_2 component, t_2 context) {
        this.manager = manager;
        this.component = component;
        this.context = context;
    }

    @Override
    public Object zza() {
        return new MainHandlerHolder((AppUpdateManager) manager.zza(), (ContextComponent) component.zza(),
                (Context) context.zza());
    }
}
