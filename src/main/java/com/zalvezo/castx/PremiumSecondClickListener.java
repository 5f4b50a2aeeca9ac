/*
 * Forwards any click to the premium activity's second-button handler, whichever view was clicked.
 */
package com.zalvezo.castx;

import android.view.View;

class PremiumSecondClickListener implements View.OnClickListener {
    final PremiumActivity activity;

    PremiumSecondClickListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSecondButtonClick();
    }
}
