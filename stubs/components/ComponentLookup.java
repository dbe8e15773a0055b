// Stand-in for Firebase's components.ComponentContainer: values and sets of values looked up by class
// through their providers.
package components;

import java.util.Set;

import inject.ValueProvider;

public interface ComponentLookup {
    Object get(Class cls);

    Set setOf(Class cls);

    ValueProvider getProvider(Class cls);

    ValueProvider setOfProvider(Class cls);
}
