/*
 * After a start reaches SignInActivity, the test runs for up to 2 more units and expects the
 * in-app update check to have logged "updateAvailability : 1" under the inappupdate tag. Sign-in
 * must still show SignInFragment, with no dialog opened.
 */
package com.elmera;

import com.elmera.activities.SignInActivity;
import com.elmera.fragments.SignInFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void withNoUpdateTheSignInScreenStaysAsItIs() {
        AppHost.start();
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
        AppHost.runUntil(() -> false, 2);
        assertTrue(AppHost.current() instanceof SignInActivity && AppHost.shownFragment() instanceof SignInFragment);
        assertTrue(ShadowLog.getLogsForTag("inappupdate").stream().anyMatch(l -> l.msg.equals("updateAvailability : 1")));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
