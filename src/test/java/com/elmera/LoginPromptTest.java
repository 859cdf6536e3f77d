/*
 * Signs in the demo member repeatedly against server data that is edited between attempts. First,
 * each sign-in requirement is checked to open an external web page whose URL equals UIHelper.SSO
 * for the matching API path, and back returns to the sign-in form; the requirement is cleared
 * afterwards. Then a login prompt for a newer version shows a two-button dialog. Upgrade opens the
 * store listing, and Continue at the next sign-in reaches MainActivity.
 */
package com.elmera;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.elmera.activities.MainActivity;
import com.elmera.activities.SignInActivity;
import com.elmera.constants.APIConstants;
import com.elmera.fragments.ExternalWebviewFragment;
import com.elmera.fragments.SignInFragment;
import com.elmera.helpers.UIHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginPromptTest {

    @Test
    public void requirementsOpenTheirPagesAndAHigherVersionPromptContinues() {
        StandInServer.start();
        // The object at index 0 is edited in place and the sign-ins below use "demo", so the edits
        // are expected to reach those sign-ins.
        JsonObject demo = StandInServer.data().getAsJsonObject("banking").getAsJsonArray("members").get(0).getAsJsonObject();
        AppHost.start();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
        for (String[] requirement : new String[][]{{"PinChange", APIConstants.changeLoginPassword},
                {"accountname", APIConstants.changeAccountName}, {"signup", APIConstants.Credentials}}) {
            // Replaces the Requirements array on each pass, so only one requirement is active at a
            // time.
            demo.add("Requirements", JsonParser.parseString("[\"" + requirement[0] + "\"]"));
            AppHost.logIn("demo", "Demo1234");
            assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof ExternalWebviewFragment, 60));
            assertEquals(UIHelper.SSO(AppHost.current(), requirement[1]), shadowOf(AppHost.shownWebView()).getLastLoadedUrl());
            AppHost.current().onBackPressed();
            // Back must return to the sign-in form before the next pass logs in again.
            assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof SignInFragment, 10));
        }
        // Removed so that the version prompt below is not preceded by a requirement page.
        demo.remove("Requirements");

        // JsonParser accepts this lenient form, with unquoted keys and single-quoted strings.
        demo.add("AndroidLoginPrompt", JsonParser.parseString("{Date: '2025-06-01', Version: '9.1', Prompt: 'Version 9.1 is available.'}"));
        AppHost.logIn("demo", "Demo1234");
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Joining the message and the two button labels with spaces checks all three at once: the
        // positive button reads "Continue" and the negative one "Upgrade".
        assertEquals("Version 9.1 is available. Continue Upgrade", shadowOf(dialog).getMessage() + " "
                + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // Upgrade opens the store page of this app's id; Continue, at the next sign-in, goes on.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The started intent is read only after the main looper has run the click's work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.holyrosary.nsconfig",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        AppHost.logIn("demo", "Demo1234");
        // Waits for a dialog instance other than the first, which shows that the prompt appears
        // again at the next sign-in.
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog, 60));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
    }
}
