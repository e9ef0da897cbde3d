/* Stand-in for the API handle the app-indexing internals hand out (obfuscated common.api.a_2): a named API. Used only by app/vendor. */
package com.google.android.gms.common.api;

public final class a_2<O> {
    private final String name;

    public a_2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
