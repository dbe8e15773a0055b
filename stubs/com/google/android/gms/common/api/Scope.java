// Stand-in for Play services' Scope: an OAuth scope, equal by its URI.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    /**
     * No empty-URI check here, unlike Play services, which throws.
     */
    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && uri.equals(((Scope) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
