/*
 * Checks what happens when the signed-in app is stopped and started again. The open drawer screen
 * is saved under SCREEN_STATE as a group and child index, such as 5_2, and is reopened after the
 * member is signed in again. onRatesPage unhides a served menu child and opens it, and
 * stopAndStartAgain runs the activity lifecycle on the same controller. Other cases keep the
 * current activity during secondary authentication, route an out-of-date configuration through the
 * splash screen, and save nothing when no screen is docked.
 */
package com.elmera;

import com.elmera.activities.MainActivity;
import com.elmera.activities.SignInActivity;
import com.elmera.activities.SplashActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.helpers.UIHelper;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RestoreScreenTest {

    /** Signed in from the start, on the Rates page (child 2 of group 5, shown for this test). */
    private static MainActivity onRatesPage() {
        // Unhides child 2 of group 5 in the served menu before sign-in, so the drawer lists the
        // Rates link.
        AppHost.servedMenu().get(5).getAsJsonObject().getAsJsonArray("Children").get(2).getAsJsonObject().addProperty("IsHidden", false);
        MainActivity main = AppHost.signInDemo();
        AppHost.tapDrawerChild("ratesLink");
        AppHost.idle();
        return main;
    }

    private static void stopAndStartAgain() {
        // Pause, stop, restart and resume on one controller imitate leaving the app and returning
        // to the same activity instance.
        AppHost.controller.pause().stop().restart().resume();
    }

    private static void opens(String tag) {
        AppHost.idle();
        // Tags are made of the group and child indexes, so 5_2 is child 2 of group 5.
        assertEquals(tag, DrawerWebPagesTest.page().getTag());
    }

    @Test
    public void stoppedAndStartedAgainSignsInAndReopensTheSavedScreen() {
        MainActivity before = onRatesPage();
        stopAndStartAgain();
        assertEquals("5_2", PreferencesManager.getString(AppConstants.SCREEN_STATE));
        // The restart starts the sign-in activity; the next started activity is only peeked at,
        // not taken from the queue.
        assertEquals(SignInActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        // The session is still alive, so the sign-in screen signs the member in again at once.
        assertTrue(AppHost.runUntil(() -> AppHost.current() instanceof MainActivity && AppHost.current() != before, 60));
        opens("5_2");
        assertEquals("https://web.example/rates", DrawerWebPagesTest.url());
    }

    @Test
    public void secondaryAuthStaysAndDueConfigGoesThroughSplash() {
        MainActivity main = onRatesPage();
        // With a SecondaryAuth page started, the restart below must leave the same MainActivity in
        // place.
        DrawerWebPagesTest.client().onPageStarted(DrawerWebPagesTest.web(), "https://web.example/SecondaryAuth/Verify", null);
        stopAndStartAgain();
        AppHost.idle();
        assertSame(main, AppHost.current());
        // The rates page loads again before the next restart, so that restart is checked against
        // the old configuration date alone.
        DrawerWebPagesTest.client().onPageStarted(DrawerWebPagesTest.web(), "https://web.example/rates", null);

        // Dating the configuration two refresh periods back makes it due, so the restart goes
        // through SplashActivity before MainActivity.
        Realm.getInstance(UIHelper.getRealmConfig()).executeTransaction(realm ->
                NSConfig.getInstance().setNsConfigDate(new Date(System.currentTimeMillis() - 2 * UIHelper.NS_CONFIG_REFRESH_PERIOD)));
        stopAndStartAgain();
        assertTrue(AppHost.runUntilShown(SplashActivity.class, 10));
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        opens("5_2");
    }

    @Test
    public void stoppedWithNoScreenDockedSavesNoneAndGoesToSignIn() {
        onRatesPage();
        // Cleared first, so a null after the restart shows that nothing was saved rather than an
        // earlier value.
        PreferencesManager.putString(AppConstants.SCREEN_STATE, null);
        // The first drawer group (Deposit, moved up) has children, so signing in docks no screen.
        Collections.swap(NSConfig.getInstance().getMenuItems(), 0, 2);
        try {
            AppHost.signInDemo();
            assertNull(AppHost.shownFragment());
            stopAndStartAgain();
            assertNull(PreferencesManager.getString(AppConstants.SCREEN_STATE));
            assertEquals(SignInActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
        } finally {
            Collections.swap(NSConfig.getInstance().getMenuItems(), 0, 2);
        }
    }
}
