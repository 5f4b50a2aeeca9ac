// Stand-in for Play services' com.google.android.gms.common.ConnectionResult (not the real library): only a type, handed to onConnectionFailed when a GoogleApiClient cannot connect.
package com.google.android.gms.common;

public final class ConnectionResult {
    /** Stand-in hook: made by GoogleApiClient when connecting fails. */
    public ConnectionResult() {
    }
}
