package com.elmera;

import android.Manifest;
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

import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInLinksTest {

    @Test
    public void forgotLinksAndLinkButtonsOpenTheServedLinks() {
        StandInServer.start();
        JsonObject settings = StandInServer.data().getAsJsonArray("customers").get(0).getAsJsonObject()
                .getAsJsonArray("ClientApplications").get(0).getAsJsonObject().getAsJsonObject("ClientSettings");
        settings.addProperty("applyLoanLink", "");
        settings.addProperty("privacyLink", "https://web.example/docs/privacy.pdf");
        AppHost.start();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));

        String[] links = {"Credential/ForgotPassword", "Credential/ForgotUsername", "contact", "join", "locations"};
        int[] ids = {R.id.txtForgotPassword, R.id.txtForgotUsername, R.id.fabContactBtn, R.id.fabJoinBtn, R.id.fabLocationBtn};
        for (int i = 0; i < ids.length; i++) {
            if (i > 1) {
                openMenu();
            }
            AppHost.current().findViewById(ids[i]).performClick();
            assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof ExternalWebviewFragment, 10));
            assertEquals("https://web.example/" + links[i], shadowOf(AppHost.shownWebView()).getLastLoadedUrl());
            AppHost.current().onBackPressed();
            assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() instanceof SignInFragment, 10));
        }
        assertEquals(View.GONE, AppHost.current().findViewById(R.id.fabLoanBtn).getVisibility());

        // A .pdf link is downloaded, then handed to a viewer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openMenu();
        AppHost.current().findViewById(R.id.fabPrivacyBtn).performClick();
        assertTrue(AppHost.runUntil(() -> AppConstants.isDowloaded, 60));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ShareOne/PrivacyPolicy.pdf").isFile());
    }

    private static void openMenu() {
        ((FloatingActionMenu) AppHost.current().findViewById(R.id.menuBtn)).toggle(false);
        AppHost.runUntil(() -> false, 1);
    }
}
