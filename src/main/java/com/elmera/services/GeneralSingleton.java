package com.elmera.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elmera.Bus.BusProvider;
import com.elmera.Bus.CloseEvent;
import com.elmera.NSA_security.NSASecurity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Keeps the signed-in session alive while MainActivity is open. Every KEEP_ALIVE_PERIOD_MS it sends
 * the same keepalive request as KeepAliveActivity, on the main looper. When the server answers that
 * the session has expired (error code 122, or a different ContextID echoed back), the timer stops
 * and a CloseEvent("logout") is posted, which MainActivity.onClose turns into the logout flow.
 * Network errors and other error codes leave the timer running.
 */
public class GeneralSingleton {

    public static final String TAG = "GeneralSingleton";

    private static final long KEEP_ALIVE_PERIOD_MS = 60000;

    /**
     * The API code the server sends in an error reply when the session has expired.
     */
    public static final int SESSION_EXPIRED_CODE = 122;

    private static GeneralSingleton instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The session being kept alive, or null while the timer is stopped.
     */
    private String contextID;

    private final Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            keepAlive();
        }
    };

    private GeneralSingleton(Context context) {
        // The application context is kept so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized GeneralSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new GeneralSingleton(context);
        }
        return instance;
    }

    /**
     * Starts (or restarts, for a new session) the periodic keep-alive; the first request goes out
     * at once. An empty context ID starts nothing.
     */
    public void startKeepAlive(String contextID) {
        // Stopping first means a restart never leaves two runs queued, and an empty ID still ends
        // the previous session.
        stopKeepAlive();
        if (contextID == null || contextID.equals("")) {
            return;
        }
        this.contextID = contextID;
        // post rather than postDelayed: the first keepalive goes out at once, later ones every
        // KEEP_ALIVE_PERIOD_MS.
        handler.post(keepAliveRunnable);
    }

    private void stopKeepAlive() {
        handler.removeCallbacks(keepAliveRunnable);
        contextID = null;
    }

    private void scheduleNext() {
        // Removing before posting keeps at most one pending run, whichever callback reschedules.
        handler.removeCallbacks(keepAliveRunnable);
        handler.postDelayed(keepAliveRunnable, KEEP_ALIVE_PERIOD_MS);
    }

    /**
     * True while the given session is still the one being kept alive and still belongs to the
     * signed-in user; a session left behind by a logout or a later login is dropped silently.
     */
    private boolean isCurrentSession(String sessionID) {
        // After stopKeepAlive contextID is null, so a late reply for any session fails here.
        if (!sessionID.equals(contextID)) {
            return false;
        }
        UserSettings userSettings = UserSettings.getInstance();
        if (userSettings == null || userSettings.getUser() == null
                || !sessionID.equals(userSettings.getUser().getContextID())) {
            // A signed-in user with another session, or none, stops the timer. A contextID
            // mismatch alone belongs to a newer timer and leaves it running.
            stopKeepAlive();
            return false;
        }
        return true;
    }

    private void keepAlive() {
        // Copied so each callback checks the session this request was sent for, not whatever
        // contextID holds when the reply arrives.
        final String sessionID = contextID;
        if (sessionID == null || !isCurrentSession(sessionID)) {
            return;
        }
        WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).keepAlive(NSASecurity.getAuthorizationHeader("GET", context),
                AppConstants.URLENCODE, sessionID, new CallbackRetrofit<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Response response) {
                        if (!isCurrentSession(sessionID)) {
                            return;
                        }
                        // This relies on the body being a TypedByteArray, as OKHttpClientCreator's
                        // client delivers every body.
                        String body = new String(((TypedByteArray) response.getBody()).getBytes());
                        try {
                            // Alive only when the server echoes the same ContextID.
                            if (new JSONObject(body).getString("ContextID").equals(sessionID)) {
                                scheduleNext();
                            } else {
                                sessionExpired();
                            }
                        } catch (JSONException e) {
                            // A body without ContextID says nothing about the session.
                            Log.e(TAG, "keepalive reply without ContextID: " + body);
                            scheduleNext();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        if (!isCurrentSession(sessionID)) {
                            return;
                        }
                        // Network errors have no API code and only wait for the next round.
                        JSONObject jsonResponse = error.getMessage() == null ? null : NSASecurity.getJsonApiCode(error.getMessage());
                        // optInt gives 0 when "code" is absent, so only an explicit 122 ends the
                        // session.
                        if (jsonResponse != null && jsonResponse.optInt("code") == SESSION_EXPIRED_CODE) {
                            sessionExpired();
                        } else {
                            scheduleNext();
                        }
                    }
                });
    }

    /**
     * Stops the timer, forgets the screen to restore (as KeepAliveActivity does for code 122) and
     * asks MainActivity to log out.
     */
    private void sessionExpired() {
        stopKeepAlive();
        // Cleared so the next login does not reopen the screen left behind.
        PreferencesManager.putString(AppConstants.SCREEN_STATE, null);
        BusProvider.getInstance().post(new CloseEvent("logout"));
    }
}
