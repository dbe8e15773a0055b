/*
 * Wires the update-service providers into one chain whose top is pipeline. A single
 * ContextSupplier over the given holder feeds the service wrapper, the AppUpdateManager provider,
 * the ContextComponent provider and qh0. qh0 also takes the manager and component providers, and
 * t5.l_2 takes qh0. Each factory is wrapped in s_2 unless it already is one. The constructor only
 * creates provider objects; the shown factories build their products when zza is called.
 */
package app.update.service;

import r5.qh0;

import t7.s_2;
import t7.t_2;

public final class ServiceGraph {

    public final t_2 pipeline;


    public ServiceGraph(final TokenCallback holder) {

        ContextSupplier contextSupplier = new ContextSupplier(holder);

        t_2 updateServiceFactory = new ProviderSwitch(contextSupplier, 0);
        Object uninitialized = s_2.c;
        // The instanceof check avoids wrapping an s_2 in a second s_2, and the same pattern
        // repeats for every provider below.
        t_2 updateServiceStoreProvider = !(updateServiceFactory instanceof s_2)
                ? new s_2(updateServiceFactory) : updateServiceFactory;

        t_2 appUpdateManagerFactory = new AppUpdateManagerProvider(contextSupplier, updateServiceStoreProvider);
        t_2 appUpdateManagerProvider = !(appUpdateManagerFactory instanceof s_2)
                ? new s_2(appUpdateManagerFactory) : appUpdateManagerFactory;

        t_2 componentFactory = new ProviderFactory(contextSupplier, 0);
        t_2 componentProvider = !(componentFactory instanceof s_2)
                ? new s_2(componentFactory) : componentFactory;

        t_2 qhFactory = new qh0(appUpdateManagerProvider, componentProvider, contextSupplier);
        t_2 qhProvider = !(qhFactory instanceof s_2) ? new s_2(qhFactory) : qhFactory;

        t_2 pipelineFactory = new t5.l_2(qhProvider);
        this.pipeline = !(pipelineFactory instanceof s_2) ? new s_2(pipelineFactory) : pipelineFactory;
    }

}
