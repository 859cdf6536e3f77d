/*
 * Checks the links on the sign-in screen. The forgot username and forgot password links and the
 * floating menu buttons each open a web page for their served link, and an empty loan link hides
 * its button. A recreated link page is restored, and a PDF link is downloaded and handed to a
 * viewer. Served settings are changed through StandInServer before the app starts, and openMenu
 * opens the floating menu before its buttons are clicked.
 */
package com.elmera;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.elmera.activities.SignInActivity;
import com.elmera.constants.AppConstants;
import com.elmera.fragments.ExternalWebviewFragment;
import com.elmera.fragments.SignInFragment;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInLinksTest {

    @Test
    public void forgotLinksAndLinkButtonsOpenTheServedLinks() throws Exception {
        StandInServer.start();
        JsonObject settings = StandInServer.data().getAsJsonArray("customers").get(0).getAsJsonObject()
                .getAsJsonArray("ClientApplications").get(0).getAsJsonObject().getAsJsonObject("ClientSettings");
        // An empty applyLoanLink should leave the loan button hidden, which is checked after the
        // loop.
        settings.addProperty("applyLoanLink", "");
        // A link ending in .pdf takes the download path at the end of the test instead of opening
        // a web page.
        settings.addProperty("privacyLink", "https://web.example/docs/privacy.pdf");
        AppHost.start();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));

        // links and ids are paired by index, and each expected URL is the base address followed by
        // its link.
        String[] links = {"Credential/ForgotPassword", "Credential/ForgotUsername", "contact", "join", "locations"};
        int[] ids = {R.id.txtForgotPassword, R.id.txtForgotUsername, R.id.fabContactBtn, R.id.fabJoinBtn, R.id.fabLocationBtn};
        for (int i = 0; i < ids.length; i++) {
            // The first two links are on the screen itself; the rest are in the floating menu,
            // which has to be opened first.
            if (i > 1) {
                openMenu();
            }
            AppHost.current().findViewById(ids[i]).performClick();
            assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof ExternalWebviewFragment, 10));
            assertEquals("https://web.example/" + links[i], shadowOf(AppHost.shownWebView()).getLastLoadedUrl());
            // Back returns to sign-in before the next link, so each check starts from the same
            // screen.
            AppHost.current().onBackPressed();
            assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof SignInFragment, 10));
        }
        assertEquals(View.GONE, AppHost.current().findViewById(R.id.fabLoanBtn).getVisibility());

        // A link page recreated (as on rotation) lies under the sign-in screen that the activity
        // adds again; back on it, it loads its link again.
        AppHost.current().findViewById(R.id.txtForgotPassword).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof ExternalWebviewFragment, 10));
        // After recreation the link page sits under the sign-in screen that the activity adds
        // again, so one back press brings it into view.
        AppHost.controller.recreate();
        AppHost.runUntil(() -> false, 1);
        AppHost.current().onBackPressed();
        assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof ExternalWebviewFragment, 10));
        assertEquals("https://web.example/Credential/ForgotPassword", shadowOf(AppHost.shownWebView()).getLastLoadedUrl());
        AppHost.current().onBackPressed();
        assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof SignInFragment, 10));

        // A .pdf link is downloaded, then handed to a viewer as a content URI that it may read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMenu();
        // Cleared so that the intent taken below is the viewer's intent.
        AppHost.toOtherApps.clear();
        AppHost.current().findViewById(R.id.fabPrivacyBtn).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.toOtherApps.isEmpty(), 60));
        Intent viewer = AppHost.toOtherApps.remove(0);
        assertTrue(AppConstants.isDowloaded);
        assertEquals(ContentResolver.SCHEME_CONTENT, viewer.getData().getScheme());
        // The mask keeps only the read-grant bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Comparing the saved file with what the content URI yields shows that the viewer is
        // handed the downloaded bytes.
        File saved = new File(Environment.getExternalStorageDirectory(), "ShareOne/PrivacyPolicy.pdf");
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(viewer.getData())) {
            assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
        }
    }

    private static void openMenu() {
        ((FloatingActionMenu) AppHost.current().findViewById(R.id.menuBtn)).toggle(false);
        AppHost.runUntil(() -> false, 1);
    }
}
