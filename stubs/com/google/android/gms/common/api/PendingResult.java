// Stand-in for Play services' com.google.android.gms.common.api.PendingResult (not the real library): the result is already there, so the callback is called at once.
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    /** Stand-in hook: made by the stand-in calls with their finished result. */
    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
