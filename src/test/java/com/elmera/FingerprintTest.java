/*
 * Turns on the stored member's touch ID flag through Realm, then checks two fingerprint paths
 * using Reprint's simulated match. After a cold start the match performs a new sign-in, which
 * yields a new context ID. After a return from the background the match keeps the same context ID
 * and shows the fragment tagged "0".
 */
package com.elmera;

import com.elmera.activities.MainActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.user.UserSettings;
import com.elmera.fingerPrint.FingerprintAuthDialog;
import com.elmera.helpers.UIHelper;
import com.github.ajalt.reprint.core.Reprint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {

    @Test
    public void aMatchSignsTheStoredMemberInOrResumesTheLiveSession() {
        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        String first = UserSettings.getInstance().getUser().getContextID();
        // The setting is kept in Realm, so the change has to run inside a transaction.
        Realm.getInstance(UIHelper.getRealmConfig()).executeTransaction(realm -> UserSettings.getInstance().setTouchID(true));

        // The app started anew (a new process): a match signs the stored member in.
        AppConstants.IsAppOpen = false;
        // Clearing the static open flag before starting makes this launch behave as a cold start.
        AppHost.start();
        assertTrue(AppHost.runUntil(Reprint::isAuthenticating, 60));
        assertTrue(ShadowDialog.getLatestDialog() instanceof FingerprintAuthDialog);
        Reprint.simulateMatch();
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        String second = UserSettings.getInstance().getUser().getContextID();
        // A fresh sign-in gets a new context ID, so a match that only resumed the old session
        // would fail here.
        assertNotEquals(first, second);

        // Back from the background: a match resumes the live session.
        AppHost.controller.pause().stop().restart().resume();
        // The lifecycle is driven on the existing activity controller, so static state and the
        // session stay as they were.
        assertTrue(AppHost.runUntil(Reprint::isAuthenticating, 60));
        Reprint.simulateMatch();
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        assertEquals(second, UserSettings.getInstance().getUser().getContextID());
        assertEquals("0", AppHost.shownFragment().getTag());
    }
}
