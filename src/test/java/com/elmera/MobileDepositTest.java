/*
 * Runs a full mobile check deposit for the demo member after granting the camera permission and
 * feature. capture() drives the camera flow: it builds CameraActivity from the intent the deposit
 * screen started, fires the preview's surface callbacks, taps capture and delivers the result back
 * to MainActivity, while ShadowCheckCamera sets the next picture. Between steps the server's "rdc"
 * data is edited to produce duplicate, amount-mismatch and preprocessing errors. The submit checks
 * fail in the order front, then back, then amount. The test ends with a member whose account list
 * is null.
 */
package com.elmera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.elmera.activities.MainActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.user.UserSettings;
import com.elmera.fragments.MobileDepositFragment;
import com.elmera.helpers.UIHelper;
import com.elmera.vertify.model.DepositModel;
import com.elmera.vertify.activities.CameraActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import io.realm.Realm;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MobileDepositTest {

    /**
     * Set after sign-in; text() reads views through it.
     */
    private MainActivity main;

    private TextView text(int id) {
        return main.findViewById(id);
    }

    /**
     * Taps a side's capture, takes the picture in CameraActivity (its preview surface made, as
     * Android makes it) and hands its result back to the deposit screen. Returns the picture.
     */
    private byte[] capture(int overlayId) throws Exception {
        main.findViewById(overlayId).performClick();
        // Taken here, so that AppHost.runUntil does not start it as the next screen.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() takes the activity through create, start and resume before the preview is looked
        // up.
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
        SurfaceView preview = shot.findViewById(R.id.cameraPreview);
        // The fake holder does not create a surface by itself, so each registered callback is told
        // the surface exists before capture is tapped.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        shot.findViewById(R.id.cameraCaptureBtn).performClick();
        // The result goes to MainActivity together with the intent that started the camera, as a
        // real activity result would.
        shadowOf(main).receiveResult(camera, shadowOf(shot).getResultCode(), shadowOf(shot).getResultIntent());
        // Any other result code means there is no picture, so null is returned after the deposit
        // screen has seen the result.
        if (shadowOf(shot).getResultCode() != CameraActivity.RESULT_PICTURE) {
            return null;
        }
        // The picture comes back as a file path in the intent extra; its bytes are returned so a
        // later capture can offer the same picture again.
        return Files.readAllBytes(Paths.get(shadowOf(shot).getResultIntent().getStringExtra(AppConstants.VIP_INTENT_DEPOSIT_IMAGE)));
    }

    private boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredMemberDepositsACheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        main = (MainActivity) AppHost.current();
        AppHost.tapDrawerChild("mobiledeposit");
        assertTrue(AppHost.runUntil(() -> text(R.id.depositLimit) != null
                && text(R.id.depositLimit).getText().toString().contains("5000.00"), 30));
        Fragment screen = main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
        assertTrue(screen instanceof MobileDepositFragment);

        // Savings and checking take deposits; the auto loan is not offered.
        Spinner accounts = main.findViewById(R.id.spinner);
        // The account spinner's adapter holds three entries.
        assertEquals(3, accounts.getAdapter().getCount());
        main.findViewById(R.id.submitBtn).performClick();
        // With nothing captured, submit stops at the first check, the front image.
        assertEquals("Front image is required", ShadowToast.getTextOfLatestToast());

        accounts.setSelection(2);
        AppHost.runUntil(() -> text(R.id.txtAccount).length() > 0, 5);
        // Position 2 selects the account whose suffix reads "10"; position 1, later on, gives "0".
        assertEquals("10", text(R.id.suffixNo).getText().toString());
        ((TextView) main.findViewById(R.id.txtAmount)).setText("42.50");
        // A capture without a usable picture is refused.
        ShadowCheckCamera.nextPicture(new byte[0]);
        // An empty picture is refused, so capture() returns null and the photo-processing failure
        // text is shown as a toast.
        assertNull(capture(R.id.overlayfrontcapture));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.photo_process_failed), ShadowToast.getTextOfLatestToast());
        // Kept so the same picture can be offered again later to trigger the previously-deposited
        // check.
        byte[] front = capture(R.id.overlayfrontcapture);
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.overlayone).isClickable(), 30));
        // The back is taken once the front's initialization is answered, as its loader makes a person wait.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE, 30));
        // The front is saved in the app's file directory both as a PNG and as a colour JPEG.
        assertTrue(main.getFileStreamPath("front.png").isFile() && main.getFileStreamPath("front_color.jpg").isFile());
        main.findViewById(R.id.submitBtn).performClick();
        // The front is present now, so the next check to fail is the back.
        assertEquals("Back image is required", ShadowToast.getTextOfLatestToast());

        capture(R.id.overlaybackcapture);
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.overlaytwo).isClickable(), 30));
        ((TextView) main.findViewById(R.id.txtAmount)).setText("");
        main.findViewById(R.id.submitBtn).performClick();
        // With both images present, the empty amount is what fails.
        assertEquals("Amount is required", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.txtAmount)).setText("42.50");
        main.findViewById(R.id.submitBtn).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30));
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The server appended deposit 1002, and the message names the amount and the account.
        assertTrue(message, message.startsWith("Your deposit of $42.50 to Everyday Checking was received (deposit 1002)"));
        JsonArray deposits = StandInServer.data().getAsJsonObject("rdc").getAsJsonArray("deposits");
        assertEquals("1002", deposits.get(deposits.size() - 1).getAsJsonObject().get("Deposit_ID").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.runUntil(() -> false, 1);
        // OK on the receipt clears the amount field.
        assertEquals("", text(R.id.txtAmount).getText().toString());

        // A front without an amount is refused; the same check again is found among the deposits.
        accounts.setSelection(1);
        AppHost.runUntil(() -> "0".equals(text(R.id.suffixNo).getText().toString()), 5);
        capture(R.id.overlayfrontcapture);
        // The receipt cleared the amount, so the front is refused with "Invalid Amount".
        assertTrue(AppHost.runUntil(() -> toast("Invalid Amount"), 30));
        ((TextView) main.findViewById(R.id.txtAmount)).setText("42.50");
        // Offering the same bytes as the deposited front makes the server report a previously
        // deposited check.
        ShadowCheckCamera.nextPicture(front);
        capture(R.id.frontrecapture);
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing(), 30));
        assertEquals("This check appears to have been previously deposited. Do you want to continue",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // A check that reads another amount than the one typed.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // The server now reads 50.00 from the check while 42.50 is typed, which produces the
        // mismatch toast.
        StandInServer.data().getAsJsonObject("rdc").addProperty("carAmount", "50.00");
        capture(R.id.frontrecapture);
        assertTrue(AppHost.runUntil(() -> toast("Amount return from Vertifi is $ 50.00, mismatch to the input amount $ 42.50"), 30));

        // A back image that the preprocessing refuses: its error is shown, not the accepted input's "OK".
        capture(R.id.overlaybackcapture);
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.overlaytwo).getVisibility() == View.VISIBLE, 30));
        // The preprocessing error is set after the back capture, so it applies when submit is
        // tapped.
        StandInServer.data().getAsJsonObject("rdc").addProperty("preProcessing", "Back image unreadable");
        main.findViewById(R.id.submitBtn).performClick();
        assertTrue(AppHost.runUntil(() -> toast("Back image unreadable"), 30));
        // The session, member and account sent were kept out of the log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(DepositModel.session) || l.msg.contains(DepositModel.account)));

        // A new front after the back: the back must be taken again.
        StandInServer.data().getAsJsonObject("rdc").remove("carAmount");
        // With carAmount removed, the recaptured front no longer produces the mismatch.
        capture(R.id.frontrecapture);
        // The condition is never true, so this only runs the app for the full bound of 2 before
        // the back is taken.
        AppHost.runUntil(() -> false, 2);
        capture(R.id.overlaybackcapture);
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.overlaytwo).isClickable(), 30));
        capture(R.id.frontrecapture);
        // Recapturing the front after the back brings back the back capture overlay, and submit
        // again reports the back as required.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.overlaybackcapture).getVisibility() == View.VISIBLE, 30));
        AppHost.runUntil(() -> false, 2);
        main.findViewById(R.id.submitBtn).performClick();
        assertEquals("Back image is required", ShadowToast.getTextOfLatestToast());

        // A member without an account list: the screen opens without accounts.
        Realm.getInstance(UIHelper.getRealmConfig()).executeTransaction(realm -> UserSettings.getInstance().getUser().setSuffixes(null));
        // The suffix list was cleared in a Realm transaction before the screen is reopened.
        AppHost.tapDrawerChild("mobiledeposit");
        // Comparing against the earlier fragment makes sure a new deposit screen instance was
        // created.
        assertTrue(AppHost.runUntil(() -> AppHost.shownFragment() != screen && AppHost.shownFragment() instanceof MobileDepositFragment, 10));
        AppHost.runUntil(() -> false, 2);
        // Without suffixes, no adapter is set on the spinner.
        assertNull(((Spinner) main.findViewById(R.id.spinner)).getAdapter());
    }
}
