/*
 * Only logs each system UI visibility change with its flags value under the tag "xxx"; nothing
 * else is changed.
 */
package com.zalvezo.castx;

import android.util.Log;
import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final CastActivity activity;

    SystemUiVisibilityListener(CastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        Log.d("xxx", " ------ onSystemUiVisibilityChange ------ " + visibility);
    }
}
