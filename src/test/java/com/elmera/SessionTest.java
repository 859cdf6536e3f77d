/*
 * Checks session handling after sign-in. The keep-alive request succeeds while the session lasts,
 * a server setting of zero session minutes leads to the logout page with an expiry message, and a
 * member's own log off shows a different message. assertMessage waits for the latest alert,
 * compares its text and taps its positive button to dismiss it.
 */
package com.elmera;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elmera.activities.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void keepAliveHoldsTheSessionUntilItExpiresAndLogOffEndsIt() {
        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        // A minute in, the keep-alive finds the session live and goes on.
        assertTrue(AppHost.runUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(l -> String.valueOf(l.msg).startsWith("<--- HTTP 200") && l.msg.contains("/eft/keepalive/")), 120));
        AppHost.runUntil(() -> false, 1);
        assertTrue(AppHost.current() instanceof MainActivity);

        // The server ends the session: the next round leads to sign-in.
        JsonObject banking = StandInServer.data().getAsJsonObject("banking");
        // Zero session minutes makes the session end at the next keep-alive. It is set back to 20
        // afterwards so that logIn below gets a normal session.
        banking.addProperty("sessionMinutes", 0);
        assertTrue(AppHost.logoutPageStarts(120));
        assertMessage(R.string.session_expired_msg);
        banking.addProperty("sessionMinutes", 20);

        AppHost.logIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        assertTrue(AppHost.logOff());
        assertMessage(R.string.tech_logont_dmessage);
    }

    private static void assertMessage(int text) {
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppHost.current().getString(text), shadowOf(dialog).getMessage().toString());
        // Dismissing the alert lets the next step go on with no alert in front.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
