/*
 * Checks the Settings screen reached from the drawer: its version and ID texts, its switches for
 * quick balance, offers, re-skin and Touch ID, and how each choice is stored and changes other
 * screens. openSettings sets whether the device reports a fingerprint sensor and then signs in.
 * tap either clicks a view or, given a null screen, taps the Settings group, and then returns the
 * screen last added. The first test also serves new settings and restarts through the splash
 * screen to show the re-skin fetch; the second test walks through the Touch ID agreement.
 */
package com.elmera;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Switch;

import com.elmera.activities.MainActivity;
import com.elmera.activities.SignInActivity;
import com.elmera.activities.SplashActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.fragments.TouchIDFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Signed in from the start on a device with or without a fingerprint sensor; Settings opened. */
    private static View openSettings(boolean sensor) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, sensor);
        AppHost.signInDemo();
        // A null screen makes tap open Settings from the drawer, and the id 0 is then ignored.
        return tap(null, 0);
    }

    /** Taps the view (or, with no screen, the Settings group) and returns the screen then shown. */
    private static View tap(View screen, int id) {
        if (screen == null) AppHost.tapDrawerGroup("settings");
        else screen.findViewById(id).performClick();
        AppHost.idle();
        // Returns the view of the latest supplementary fragment, so comparing it with an earlier
        // screen shows whether a new screen was added.
        return ((MainActivity) AppHost.current()).getLastAddedSuppFragment().getView();
    }

    private static boolean on(View screen, int id) {
        return ((Switch) screen.findViewById(id)).isChecked();
    }

    private static void rowsShown(View screen, int visibility) {
        // These three rows, quick balances, show offer and Touch ID, are the ones served settings
        // or the missing sensor can hide.
        for (int row : new int[]{R.id.lin_quick_balances, R.id.lin_show_offer, R.id.touchLL}) {
            assertEquals(visibility, screen.findViewById(row).getVisibility());
        }
    }

    @Test
    public void settingsAreStoredAndChangeWhatTheScreensDo() {
        View screen = openSettings(true);
        String texts = AppHost.texts(screen).toString();
        assertTrue(texts, texts.contains("Version: 2 (") && texts.contains("Customer ID: 121") && texts.contains("App Version: "));
        rowsShown(screen, View.VISIBLE);
        assertTrue(on(screen, R.id.quickBalance) && on(screen, R.id.showOffer) && !on(screen, R.id.reSkin));

        // Show Offers off hides the banner, also after the next menu choice.
        tap(screen, R.id.showOffer);
        AppHost.tapDrawerGroup("transfers");
        AppHost.idle();
        // With offers off, the next screen chosen from the drawer keeps the banner web view
        // hidden.
        assertEquals(View.GONE, ((MainActivity) AppHost.current()).webView.getVisibility());
        screen = tap(null, 0);
        assertFalse(on(screen, R.id.showOffer));
        tap(screen, R.id.quickBalance);
        tap(screen, R.id.reSkin);
        assertFalse(UserSettings.getInstance().getQuickBalance() || NSConfig.getInstance().getShowOffers());

        // Re-skin fetches the configuration on the next start, where new served settings hide the
        // rows; Quick View off leaves the sign-in screen without its button.
        JsonObject app = StandInServer.data().getAsJsonArray("customers").get(0).getAsJsonObject()
                .getAsJsonArray("ClientApplications").get(0).getAsJsonObject();
        // A change entry with version 3 naming client_setting, together with the new settings, is
        // what the re-skin fetch picks up on the next start.
        app.getAsJsonArray("Changes").add(JsonParser.parseString("{\"VersionNumber\":3,\"ModifiedServices\":[\"client_setting\"]}"));
        app.getAsJsonObject("ClientSettings").addProperty("enableQuickView", "0");
        app.getAsJsonObject("ClientSettings").addProperty("hideShowOffersOption", "1");
        // Clearing IsAppOpen makes start go through the splash, whose loading flag shows that the
        // fetch began.
        AppConstants.IsAppOpen = false;
        assertTrue(((SplashActivity) AppHost.start()).loading);
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
        assertEquals(View.GONE, AppHost.current().findViewById(R.id.btnQuickBalance).getVisibility());
        // No sensor this time, so the Touch ID row is also hidden along with the two rows hidden
        // by the served settings.
        screen = openSettings(false);
        assertTrue(AppHost.texts(screen).toString().contains("Version: 3 ("));
        rowsShown(screen, View.GONE);
        assertEquals(View.GONE, ((MainActivity) AppHost.current()).webView.getVisibility());
    }

    @Test
    public void touchIdAsksForTheAgreementFirst() {
        View screen = openSettings(true);
        View terms = tap(screen, R.id.touchID);
        assertEquals(TouchIDFragment.class, ((MainActivity) AppHost.current()).getLastAddedSuppFragment().getClass());
        // Declining returns to the same Settings view and leaves Touch ID off, both on the switch
        // and in storage.
        assertEquals(screen, tap(terms, R.id.touchIdDeclineBtn));
        assertFalse(on(screen, R.id.touchID) || UserSettings.getInstance().getTouchID());

        // Opens the terms again and accepts them, which turns on the agreement, the stored setting
        // and the switch together.
        tap(tap(screen, R.id.touchID), R.id.touchIdAcceptBtn);
        assertTrue(UserSettings.getInstance().getTouchAgreement() && UserSettings.getInstance().getTouchID() && on(screen, R.id.touchID));
        // Once accepted, the switch is stored at once both ways.
        tap(screen, R.id.touchID);
        assertFalse(UserSettings.getInstance().getTouchID());
        // Once the agreement is accepted, the switch no longer opens the terms, so tap returns the
        // same Settings screen.
        assertEquals(screen, tap(screen, R.id.touchID));
        assertTrue(UserSettings.getInstance().getTouchID());
        tap(screen, R.id.touchID); // off again, for the other test's sign-in
    }
}
