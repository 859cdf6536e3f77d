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

    public static ActivityController<? extends Activity> controller;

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
        ActivityController<? extends Activity> previous = controller;
        try {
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
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
                continue;
            }
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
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
        ((EditText) current().findViewById(R.id.txtUsername)).setText(userName);
        ((EditText) current().findViewById(R.id.txtPassword)).setText(password);
        current().findViewById(R.id.btnLogin).performClick();
        return current();
    }

    public static boolean runUntilShown(Class<? extends Activity> type, int seconds) {
        return runUntil(() -> type.isInstance(current()), seconds);
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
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
}
