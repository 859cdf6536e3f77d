/*
 * Checks that turning Remember on before logging in keeps the username, and the switch turned on,
 * on the sign-in screen shown after log off.
 */
package com.elmera;

import android.widget.EditText;
import android.widget.Switch;

import com.elmera.activities.MainActivity;
import com.elmera.activities.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RememberMeTest {

    @Test
    public void theSignInScreenShowsTheRememberedUserNameAfterLogOff() {
        AppHost.start();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
        ((Switch) AppHost.current().findViewById(R.id.txtRemember)).setChecked(true);
        AppHost.logIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        assertTrue(AppHost.logOff());
        assertEquals("demo", ((EditText) AppHost.current().findViewById(R.id.txtUsername)).getText().toString());
        assertTrue(((Switch) AppHost.current().findViewById(R.id.txtRemember)).isChecked());
    }
}
