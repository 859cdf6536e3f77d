/*
 * Drives sign-in through SignInActivity in three attempts. An empty username is refused at the
 * form, a wrong password leaves the same screen up with the refusal toast, and the right password
 * reaches MainActivity. The test then checks what sign-in saved and built: stored credentials that
 * decrypt back to the typed values, and a drawer coloured and filled from NSConfig. It also checks
 * that page "0" loads the account summary through UIHelper.SSO.
 */
package com.elmera;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;

import com.elmera.NSA_security.RijndaelCrypt;
import com.elmera.activities.MainActivity;
import com.elmera.activities.SignInActivity;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void refusedThenSignedInToTheServedMenu() {
        // The username is empty, so the required-field error is set on txtUsername and loading
        // stays false: no request was started.
        SignInActivity signIn = (SignInActivity) AppHost.signIn("", "Demo1234");
        assertEquals("Username is required", ((EditText) signIn.findViewById(R.id.txtUsername)).getError().toString());
        assertFalse(signIn.loading);
        AppHost.logIn("demo", "wrong");
        assertTrue(AppHost.runUntil(() -> "The username or password you entered is incorrect.".equals(ShadowToast.getTextOfLatestToast()), 60));
        // Reference comparison: after the refusal the same SignInActivity must still be current,
        // not a new one.
        assertTrue(AppHost.current() == signIn);

        AppHost.logIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        MainActivity main = (MainActivity) AppHost.current();
        UserSettings settings = UserSettings.getInstance();
        // Both values are stored encrypted; decrypting each and joining them with a space gives
        // "demo Demo1234" only if the values from the successful attempt were saved.
        assertEquals("demo Demo1234", RijndaelCrypt.getInstance().decrypt(settings.getUserName()) + " "
                + RijndaelCrypt.getInstance().decrypt(settings.getPassword()));
        assertEquals(Color.parseColor(NSConfig.getInstance().getMenuBackgroundColor()),
                ((ColorDrawable) main.findViewById(R.id.drawer_frame).getBackground()).getColor());
        assertEquals(NSConfig.getInstance().getMenuItems().size(), main.drawerListView.getExpandableListAdapter().getGroupCount());
        assertEquals("0", AppHost.shownFragment().getTag());
        // The expected URL is built by the same UIHelper.SSO call, so this compares the route that
        // was loaded rather than a hand-written string.
        assertEquals(UIHelper.SSO(main, "/Account/Summary"), shadowOf(AppHost.shownWebView()).getLastLoadedUrl());
    }
}
