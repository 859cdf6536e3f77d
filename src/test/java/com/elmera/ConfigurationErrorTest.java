/*
 * Checks the app's handling of a failed configuration call. With StyleValues removed from the
 * first client application, startup ends in a dialog showing ClientSettings.maintenanceVerbiage.
 * Once the styles are put back, its positive button leads on to the sign-in screen.
 */
package com.elmera;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.elmera.activities.SignInActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationErrorTest {

    @Test
    public void aFailedConfigurationCallOffersRetryWithTheMaintenanceText() {
        StandInServer.start();
        JsonObject app = StandInServer.data().getAsJsonArray("customers").get(0).getAsJsonObject()
                .getAsJsonArray("ClientApplications").get(0).getAsJsonObject();
        // Removed before AppHost.start so the first configuration response lacks it, and kept so
        // it can be served again.
        JsonElement styles = app.remove("StyleValues");
        AppHost.start();

        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 60));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getAsJsonObject("ClientSettings").get("maintenanceVerbiage").getAsString(),
                shadowOf(dialog).getMessage().toString());

        // Served again without a bottom button colour: the screens keep the default status bar colour.
        styles.getAsJsonObject().remove("buttonColorBottom");
        app.add("StyleValues", styles);
        // The positive button makes the call again, now answered with the restored styles.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
    }
}
