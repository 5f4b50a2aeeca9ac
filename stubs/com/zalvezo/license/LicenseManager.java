// Stand-in for the maker's licence client (com.zalvezo.license.LicenseManager), not the real one:
// the licence server always refuses, so the user is never premium.
package com.zalvezo.license;

import android.content.Context;

public class LicenseManager {
    private static LicenseManager instance;

    public static synchronized LicenseManager getInstance(Context context) {
        if (instance == null) {
            instance = new LicenseManager();
        }
        return instance;
    }

    /**
     * @return false: the licence server refuses every check
     */
    public boolean isPremium() {
        return false;
    }
}
