/*
 * Checks how the mobile deposit entry reacts to a member's deposit registration state, which is
 * set by rewriting the "rdc" field of member "casey" in the server data before each tap. A pending
 * state gives a dialog whose OK moves away from the deposit screen. An unregistered state shows
 * the server's agreement, and accepting it makes the server record "registered" and opens the
 * deposit screen with this member's limit.
 */
package com.elmera;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.elmera.activities.MainActivity;
import com.elmera.fragments.AgreementFragment;
import com.elmera.fragments.MobileDepositFragment;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepositRegistrationTest {

    /**
     * Walks every member and sets the field on each one whose username is "casey"; the loop does
     * not stop at the first match.
     */
    private static void setRegistration(String state) {
        for (JsonElement m : StandInServer.data().getAsJsonObject("banking").getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("username").getAsString().equals("casey")) {
                m.getAsJsonObject().addProperty("rdc", state);
            }
        }
    }

    /**
     * The fragment currently in the main frame, or null when none is attached there.
     */
    private static Fragment screen() {
        return ((MainActivity) AppHost.current()).getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }

    @Test
    public void memberNotRegisteredAcceptsTheAgreement() {
        AppHost.signIn("casey", "Casey1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));

        // Pending approval: the code's dialog, whose OK leaves for the first menu item.
        setRegistration("pending");
        AppHost.tapDrawerChild("mobiledeposit");
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30));
        assertEquals("User Registration Pending Approval", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Checks only that the deposit screen is no longer shown, not which screen replaced it.
        assertTrue(AppHost.runUntil(() -> !(screen() instanceof MobileDepositFragment), 10));

        // Not registered: the agreement from the server; accepting registers and opens the deposit screen.
        setRegistration("unregistered");
        AppHost.tapDrawerChild("mobiledeposit");
        // The member is still signed in from the first step, so the same drawer entry is tapped
        // again with the new state.
        assertTrue(AppHost.runUntil(() -> screen() instanceof AgreementFragment, 30));
        String agreement = ((TextView) AppHost.current().findViewById(R.id.agreementText)).getText().toString();
        assertTrue(agreement, agreement.startsWith("Mobile Deposit Agreement") && agreement.contains("keep the paper check for 60 days"));
        AppHost.current().findViewById(R.id.agreementAcceptBtn).performClick();
        assertTrue(AppHost.runUntil(() -> screen() instanceof MobileDepositFragment, 30));
        assertTrue(AppHost.runUntil(() -> ((TextView) AppHost.current().findViewById(R.id.depositLimit)).getText().toString()
                .contains("2500.00"), 30));
        // Reads the member at index 1, so it relies on that entry being the one setRegistration
        // changed for "casey".
        assertEquals("registered", StandInServer.data().getAsJsonObject("banking").getAsJsonArray("members").get(1)
                .getAsJsonObject().get("rdc").getAsString());
    }
}
