/*
 * Forwards any click to the premium activity's first-button handler, whichever view was clicked.
 */
package com.zalvezo.castx;

import android.view.View;

class PremiumFirstClickListener implements View.OnClickListener {
    final PremiumActivity activity;

    PremiumFirstClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onFirstButtonClick();
    }
}
