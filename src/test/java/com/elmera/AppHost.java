package com.elmera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elmera.activities.SignInActivity;
import com.elmera.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Android plays for the app: starts the launcher activity, runs the main
 * looper while the background calls finish, and starts each activity that the app asks for.
 */
public final class AppHost {

    /**
     * The activity in front, replaced on every launch; null until start or a launch has run, so
     * current() needs one first.
     */
    public static ActivityController<? extends Activity> controller;

    /** The intents for other apps (no component) that runUntil passed over, oldest first. */
    public static final List<Intent> toOtherApps = new ArrayList<>();

    private AppHost() {
    }

    public static Activity current() {
        return controller.get();
    }

    /** Starts the servers' stand-in and the launcher activity. */
    public static Activity start() {
        StandInServer.start();
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) {
        // Same order as Android: the old screen pauses before the new one is set up and stops only
        // after it. A screen that is not finishing stays alive, as it would on the back stack.
        ActivityController<? extends Activity> previous = controller;
        try {
            // Only intents with a component get here, because runUntil sends the rest to
            // toOtherApps.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (previous != null) {
                previous.pause();
            }
            controller = Robolectric.buildActivity(type, intent).setup();
            if (previous != null) {
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, a tenth of a second of its clock at a time, following each activity
     * that the app starts, until done holds or the seconds (of real time) run out.
     */
    public static boolean runUntil(BooleanSupplier done, int seconds) {
        // Real time, not looper time. Each pass moves the looper clock 100 ms and sleeps 20 ms, so
        // 60 seconds allow at most about 3,000 passes, up to 300 s of looper clock.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Takes at most one started intent per pass; a chain of starts is followed one pass at
            // a time.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                // Skips the sleep and the checks, so done is first tested against the newly set-up
                // activity.
                continue;
            } else if (next != null) {
                toOtherApps.add(next);
            }
            // Checked only after an idle step, so even a condition already true costs one 100 ms
            // step.
            if (done.getAsBoolean()) {
                return true;
            }
            // Tested after done, so a condition that holds at the deadline still counts as
            // success.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag for the caller and reports the wait as not done.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** From the start: the sign-in screen, the member's name and password typed, Log In tapped. */
    public static Activity signIn(String userName, String password) {
        start();
        if (!runUntilShown(SignInActivity.class, 60)) {
            throw new AssertionError("no sign-in screen");
        }
        logIn(userName, password);
        return current();
    }

    public static boolean runUntilShown(Class<? extends Activity> type, int seconds) {
        return runUntil(() -> type.isInstance(current()), seconds);
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is GONE or INVISIBLE hides its whole subtree. Empty texts are skipped, and
        // children are walked depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the drawer child with this menu Name in MainActivity's drawer list (its group expanded first). */
    public static void tapDrawerChild(String name) {
        android.widget.ExpandableListView list = ((com.elmera.activities.MainActivity) current()).drawerListView;
        // Assumes the drawer's groups and children are in the same order as NSConfig's menu items;
        // the first child with the name wins.
        List<com.elmera.entities.ns_config.MenuItem> groups = com.elmera.entities.ns_config.NSConfig.getInstance().getMenuItems();
        for (int g = 0; g < groups.size(); g++) {
            for (int c = 0; c < groups.get(g).getChilds().size(); c++) {
                if (groups.get(g).getChilds().get(c).getName().equals(name)) {
                    // A child has a flat position only while its group is expanded.
                    list.expandGroup(g);
                    list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(g, c)), 0);
                    return;
                }
            }
        }
        throw new AssertionError("no drawer child " + name);
    }

    /** Taps the drawer group with this menu Name in MainActivity's drawer list. */
    public static void tapDrawerGroup(String name) {
        android.widget.ExpandableListView list = ((com.elmera.activities.MainActivity) current()).drawerListView;
        List<com.elmera.entities.ns_config.MenuItem> groups = com.elmera.entities.ns_config.NSConfig.getInstance().getMenuItems();
        for (int g = 0; g < groups.size(); g++) {
            if (groups.get(g).getName().equals(name)) {
                list.performItemClick(null, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(g)), 0);
                return;
            }
        }
        throw new AssertionError("no drawer group " + name);
    }

    /** On the sign-in screen shown: types the name and password and taps Log In (a second after any earlier tap). */
    public static void logIn(String userName, String password) {
        // Moves the looper clock a second first, so this tap comes at least a second after any
        // earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) current().findViewById(R.id.txtUsername)).setText(userName);
        ((EditText) current().findViewById(R.id.txtPassword)).setText(password);
        current().findViewById(R.id.btnLogin).performClick();
    }

    /** The fragment shown in the current activity's mainFrameLayout, or null. */
    public static android.support.v4.app.Fragment shownFragment() {
        // Null when the activity is not a support FragmentActivity or nothing is in
        // mainFrameLayout.
        return current() instanceof android.support.v4.app.FragmentActivity ? ((android.support.v4.app.FragmentActivity) current())
                .getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) : null;
    }

    /** The web view of the fragment shown in mainFrameLayout. */
    public static android.webkit.WebView shownWebView() {
        // Expects a shown fragment with a view.
        return shownFragment().getView().findViewById(R.id.webView);
    }

    /** From MainActivity: Log Off in the drawer, Yes, then {@link #logoutPageStarts}. */
    public static boolean logOff() {
        tapDrawerGroup("logoff");
        // The log-off confirmation is taken to be the latest alert dialog; its positive button is
        // Yes.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return logoutPageStarts(10);
    }

    /** Once MainActivity shows its Logout page: the page's start as the web view reports it; runs until the sign-in screen. */
    public static boolean logoutPageStarts(int seconds) {
        // Waits for the fragment tagged "Logout" before touching its web view.
        if (!runUntil(() -> shownFragment() != null && "Logout".equals(shownFragment().getTag()), seconds)) {
            return false;
        }
        android.webkit.WebView web = shownWebView();
        // Robolectric's web view loads nothing, so the client's page start is called here with the
        // URL the app last loaded.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        return runUntilShown(SignInActivity.class, 60);
    }

    /** Installs a Google Maps app that takes the code's http://maps.google.com direction intents. */
    public static void installMapsApp() throws Exception {
        android.content.ComponentName maps = new android.content.ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        android.content.IntentFilter view = new android.content.IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        // The activity is added first; the filter below is attached to that entry.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(maps, view);
    }

    /** Runs the main looper for about a second of real time. */
    public static void idle() {
        // done never holds, so this always runs to the one-second deadline.
        runUntil(() -> false, 1);
    }

    /** From the start, as a new process would (no screen open, no re-login pending): demo signed in, MainActivity shown. */
    public static com.elmera.activities.MainActivity signInDemo() {
        // Resets the static flags to a fresh process's values so a test that ran earlier cannot
        // steer the start.
        com.elmera.constants.AppConstants.IsAppOpen = false;
        com.elmera.constants.AppConstants.isLoginCheck = false;
        signIn("demo", "Demo1234");
        if (!runUntilShown(com.elmera.activities.MainActivity.class, 60)) {
            throw new AssertionError("not signed in");
        }
        idle();
        return (com.elmera.activities.MainActivity) current();
    }

    /** The drawer menu that the servers' stand-in serves (started here), for a test to change before the app asks. */
    public static com.google.gson.JsonArray servedMenu() {
        // Started first so that data() holds the served tree; the menu is read from the first
        // customer's first client application.
        StandInServer.start();
        return StandInServer.data().getAsJsonArray("customers").get(0).getAsJsonObject()
                .getAsJsonArray("ClientApplications").get(0).getAsJsonObject().getAsJsonArray("MenuItems");
    }
}
