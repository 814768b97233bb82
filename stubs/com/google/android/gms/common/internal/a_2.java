// Stand-in for Play services' client base (the service side is not to be had): i() is the bound
// service's proxy, which the caller hands in.
package com.google.android.gms.common.internal;

public class a_2 {
    private final Object service;

    public a_2(Object service) {
        this.service = service;
    }

    public Object i() {
        return service;
    }
}
