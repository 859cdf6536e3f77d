/*
 * Follows start-up through SplashActivity. The first start shows the app's details, fetches the
 * configuration into NSConfig and opens SignInActivity styled from it. A start with nothing
 * modified goes on without loading. With the update-every-launch setting on, each newer entry
 * added to the server's Changes list is recorded as the modified version, even one that only
 * touches content files or leaves empty client settings. A second test starts a splash that is not
 * the task root and expects it to finish itself.
 */
package com.elmera;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.elmera.activities.SignInActivity;
import com.elmera.activities.SplashActivity;
import com.elmera.entities.ns_config.NSConfig;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void splashFetchesTheConfigurationAndOpensSignIn() {
        SplashActivity splash = (SplashActivity) AppHost.start();
        String details = splash.textDetails.getText().toString();
        // The details text must contain both "121" and "3.0.0"; passing it as the message shows
        // the whole text when the assertion fails.
        assertTrue(details, details.contains("121") && details.contains("3.0.0"));

        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
        NSConfig config = NSConfig.getInstance();
        assertEquals("https://eft.example", config.getHostName());
        // The fetched configuration records version "2"; the later starts below must move it to
        // "3" and then "4".
        assertEquals("2", config.getModifiedVersionNumber());
        assertEquals("#0B3D5C", config.getMenuBackgroundColor());
        assertFalse(config.getMenuItems().isEmpty());
        TextView forgot = AppHost.current().findViewById(R.id.txtForgotUsername);
        // The forgot-username link takes its colour from the fetched variable text colour, so the
        // splash fetch must have finished before SignInActivity drew it.
        assertEquals(Color.parseColor(config.getVariableTextColor()), forgot.getCurrentTextColor());

        ((FloatingActionMenu) AppHost.current().findViewById(R.id.menuBtn)).toggle(false);
        // The condition never holds, so this only lets the menu's opening run for the limit of 1
        // before all five buttons must be VISIBLE.
        AppHost.runUntil(() -> false, 1);
        for (int id : new int[]{R.id.fabContactBtn, R.id.fabJoinBtn, R.id.fabLoanBtn, R.id.fabLocationBtn, R.id.fabPrivacyBtn}) {
            assertEquals(View.VISIBLE, AppHost.current().findViewById(id).getVisibility());
        }

        // A second start with nothing modified goes on to sign-in without fetching.
        splash = (SplashActivity) AppHost.start();
        // Right after the second start nothing is loading, because nothing was modified since the
        // first fetch.
        assertFalse(splash.loading);
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 10));

        // Updated on every launch (the Settings switch): a later change to content files, which
        // have no fetch here, is passed over on the way to sign-in.
        config.setNsConfigSetting(true);
        // Selects the first customer's first client application in StandInServer's data; entries
        // added to its Changes list below are seen by the next start.
        JsonObject app = StandInServer.data().getAsJsonArray("customers").get(0).getAsJsonObject()
                .getAsJsonArray("ClientApplications").get(0).getAsJsonObject();
        // Version 3 modifies only content_file, which has no fetch here, yet the start must still
        // reach sign-in and the stored version must move from 2 to 3.
        app.getAsJsonArray("Changes").add(new Gson().fromJson("{VersionNumber: 3, ModifiedServices: [content_file]}", JsonObject.class));
        AppHost.start();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
        assertEquals("3", config.getModifiedVersionNumber());

        // A change that leaves no client settings at all.
        app.add("ClientSettings", new JsonObject());
        app.getAsJsonArray("Changes").add(new Gson().fromJson("{VersionNumber: 4, ModifiedServices: [client_setting]}", JsonObject.class));
        AppHost.start();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
        assertEquals("4", config.getModifiedVersionNumber());
    }

    @Test
    public void splashOpenedOverItsRunningTaskFinishes() {
        ActivityController<SplashActivity> again = Robolectric.buildActivity(SplashActivity.class);
        // Marking the activity as not the task root makes it look opened over a running task.
        // setup() then runs it through create, start and resume, and by then it must have called
        // finish. destroy() releases it.
        shadowOf(again.get()).setIsTaskRoot(false);
        again.setup();
        assertTrue(again.get().isFinishing());
        again.destroy();
    }
}
