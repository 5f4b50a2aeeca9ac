/*
 * Robolectric tests for the settings and premium screens that CastActivity's drawer opens,
 * checking the intents, dialogs, toasts and preference each tap produces. pickFromDrawer turns a
 * drawer tap into the Intent it started, and the tests hand that Intent to
 * Robolectric.buildActivity to open the next screen: drawer position 3 leads to SettingsActivity
 * and position 2 to PremiumActivity. Each test creates a Host before building any activity. The
 * checks read Robolectric's latest dialog, latest toast and oldest unread started activity, so
 * each check must come right after the tap it belongs to.
 */
package com.zalvezo.castx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvezo.license.LicenseManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPremiumTest {

    /** Taps a drawer entry with the drawer open; the host runs the frames that close it. */
    private static Intent pickFromDrawer(CastActivity activity, int position) {
        ListView menu = (ListView) activity.findViewById(R.id.lv_left_menu);
        // Opened without animation (false), so the drawer is open at once and the tap lands on a
        // shown menu.
        activity.drawerLayout.openDrawer(menu, false);
        // getView with no convertView inflates a fresh row for the position, and that row is
        // passed as the clicked view to the list's item click listener.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, 0);
        // Advancing the main looper clock by one second runs what the tap posted, including
        // delayed messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // computeScroll is called by hand to step the drawer's settling, and idle then runs
        // anything that step posted.
        activity.drawerLayout.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the oldest activity start not yet read, or null when the tap started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String entry(ListView menu, int position) {
        // Reads the text of tv_item_content from a freshly inflated row; for position 3 it is
        // "Settings".
        return ((TextView) menu.getAdapter().getView(position, null, menu).findViewById(R.id.tv_item_content)).getText().toString();
    }

    @Test
    public void settingsMailsSupportAndRateOpensTheStorePage() throws Exception {
        new Host();
        CastActivity main = Robolectric.buildActivity(CastActivity.class).setup().get();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, pickFromDrawer(main, 3)).setup().get();
        ListView prefs = (ListView) settings.findViewById(android.R.id.list);

        // Preference position 0 is the support entry; the started intent wraps the mail intent in
        // its EXTRA_INTENT extra.
        prefs.performItemClick(null, 0, 0);
        Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());

        // Position 1 opens the rate dialog; the positive button is pressed and the looper idled
        // before the store intent is read.
        prefs.performItemClick(null, 1, 0);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate CastX", shadowOf(rate).getTitle());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.zalvezo.castx", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void splashOptionAsksToUpgradeAndRevertsForNonPremium() throws Exception {
        new Host();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListView prefs = (ListView) settings.findViewById(android.R.id.list);
        // Three answers are tried in turn: negative, 0 for cancelling the dialog (no button
        // constant is 0), and positive.
        for (int answer : new int[] {DialogInterface.BUTTON_NEGATIVE, 0, DialogInterface.BUTTON_POSITIVE}) {
            prefs.performItemClick(null, 2, 0);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Splash screen", shadowOf(ask).getTitle());
            if (answer == 0) {
                ask.cancel();
            } else {
                ask.getButton(answer).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The default passed is true, so reading false proves that false was stored after each
            // answer.
            assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("cast_splash_screen_checkbox", true));
        }
        // After all three answers, the oldest unread start from settings must be PremiumActivity.
        assertEquals(PremiumActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumStoreAnswersUnpaidAndTheMenuStaysNonPremium() throws Exception {
        new Host();
        CastActivity main = Robolectric.buildActivity(CastActivity.class).setup().get();
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class, pickFromDrawer(main, 2)).setup().get();
        assertEquals("Get Premium", premium.getSupportActionBar().getTitle());

        premium.findViewById(R.id.btn_upgrade).performClick();
        // Both toasts name the product id castx_premium; the restore tap reports that there is
        // nothing paid.
        assertEquals("Purchase of castx_premium was not paid", ShadowToast.getTextOfLatestToast());
        premium.findViewById(R.id.tv_restore).performClick();
        assertEquals("No paid purchase of castx_premium to restore", ShadowToast.getTextOfLatestToast());

        // Since neither tap made the user premium, the drawer still shows four entries with Get
        // Premium at position 2.
        assertFalse(LicenseManager.getInstance(main).isPremium());
        ListView menu = (ListView) main.findViewById(R.id.lv_left_menu);
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("Get Premium", entry(menu, 2));
        assertEquals("Settings", entry(menu, 3));
    }
}
