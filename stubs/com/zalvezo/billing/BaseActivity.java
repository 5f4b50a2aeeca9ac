// Stand-in for the maker's in-app billing activity (com.zalvezo.billing.BaseActivity), not the real one:
// the store answers unpaid to every purchase and restore, and the user is told so; nothing is unlocked.
package com.zalvezo.billing;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public abstract class BaseActivity extends AppCompatActivity {

    protected abstract String getPublicKey();

    protected abstract String getProductId();

    /**
     * Buys the product: the store answers that it is not paid.
     */
    public void onFirstButtonClick() {
        askStore("Purchase of " + getProductId() + " was not paid");
    }

    /**
     * Restores earlier purchases: the store answers that none was paid.
     */
    public void onSecondButtonClick() {
        askStore("No paid purchase of " + getProductId() + " to restore");
    }

    private void askStore(String unpaidAnswer) {
        // the purchase would be verified with the app's key; the store stand-in has nothing to verify
        getPublicKey();
        Toast.makeText(this, unpaidAnswer, Toast.LENGTH_LONG).show();
    }
}
