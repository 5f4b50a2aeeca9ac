// Stand-in for Play services' com.google.android.gms.common.api.Result (not the real library): the outcome of a call, carrying its Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
