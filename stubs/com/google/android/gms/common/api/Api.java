// Stand-in for Play services' com.google.android.gms.common.api.Api (not the real library): names an API whose options of type O are given to GoogleApiClient.Builder.addApi.
package com.google.android.gms.common.api;

public final class Api<O> {
    /** Stand-in hook: each API (e.g. Cast.API) makes its own instance. */
    public Api() {
    }
}
