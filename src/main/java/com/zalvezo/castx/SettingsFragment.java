/*
 * Preference screen built from the general preferences resource, with contact and rating entries
 * and a splash screen checkbox tied to the premium license. Clicking contact opens a mail chooser,
 * and clicking like shows a rating dialog. Shared preference changes are handled only between
 * onResume and onPause. Turning the splash box on without premium shows an upgrade dialog, and
 * each of its outcomes unchecks the box; returning from the premium screen unchecks it again
 * unless the license is now premium.
 */
package com.zalvezo.castx;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.zalvezo.license.LicenseManager;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {
    private Preference contactPref;
    private Preference likePref;
    CheckBoxPreference splashCheckPref;


    private void sendFeedbackEmail() {
        String emailAddress = "support@mail.example";
        Uri uri = Uri.parse("mailto:" + emailAddress);
        // SENDTO with a mailto URI offers only apps that handle mailto, and the address is
        // repeated in EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        intent.putExtra(Intent.EXTRA_SUBJECT, "CastX");
        startActivity(Intent.createChooser(intent, ""));
    }

    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_rate_dialog).setMessage(R.string.tips_google_play_rate).setPositiveButton(R.string.label_rate_btn, new MarketClickListener(this))
                .setNegativeButton(R.string.label_later_btn, new NoOpClickListener(this)).create().show();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Runs for any request or result code; only the license state decides whether the box
        // stays checked.
        if (!LicenseManager.getInstance(getActivity()).isPremium()) {
            splashCheckPref.setChecked(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref_general);
        contactPref = findPreference("pref_contact");
        likePref = findPreference("pref_like");
        // Package-visible so the splash dialog listeners can uncheck it.
        splashCheckPref = (CheckBoxPreference) findPreference("cast_splash_screen_checkbox");
        contactPref.setOnPreferenceClickListener(this);
        likePref.setOnPreferenceClickListener(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (preference == contactPref) {
            sendFeedbackEmail();
        } else if (preference == likePref) {
            showRateDialog();
        }

        // Returns true for every preference, so the click counts as handled even when neither
        // branch matched.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Only the splash key matters. When a dialog listener unchecks the box this method runs
        // again with false and shows nothing.
        if (str.equals("cast_splash_screen_checkbox")) {
            if (sharedPreferences.getBoolean(str, false) && !LicenseManager.getInstance(getActivity()).isPremium()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.title_splash_creen_dialog)
                        .setMessage(R.string.tips_splash_creen)
                        .setPositiveButton(R.string.label_upgrade_now, new SplashUpgradeClickListener(this))
                        .setNegativeButton(R.string.label_later_btn, new SplashLaterClickListener(this))
                        .setOnCancelListener(new SplashCancelListener(this))
                        .create().show();
            }
        }
    }
}
