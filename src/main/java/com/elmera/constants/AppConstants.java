/*
 * Holds process-wide state as public static fields, together with fixed key strings, intent extra
 * names and content types. Flags such as the login, logout, language and page-load flags are read
 * and written directly by other classes. They therefore live only as long as the process, and
 * every reader and writer shares one copy. Any field not declared final can be reassigned by any
 * code, including the key strings.
 */
package com.elmera.constants;

import android.os.Environment;

import com.google.android.gms.maps.model.Polyline;
import com.elmera.activities.SignInActivity;

public class AppConstants {
    public static SignInActivity signInActivity;
    /**
     * Boxed Boolean fields like this start as false but can be set to null, so unboxing them needs
     * a null check.
     */
    public static Boolean IsAppOpen = false;
    public static String messageToshow = "messageToshow";
    public static String CheckSignUpRequirnmentFlag;
    public static boolean changeVertifySecurityVersion = false;
    public static boolean secondaryAuth = false;
    public static boolean checkSSO = true;
    public static boolean otp = false;
    public static boolean InputValidation = false;
    public static String lastSelectedChild = "";
    public static int repeatedSelectionCount = -1;
    public static boolean DEBUG = true;
    public static boolean Invalidcredentrials = false;
    /**
     * Coordinates are kept as strings and stay null until something assigns them.
     */
    public static String CURRENT_LAT;
    public static String CURRENT_LONG;

    /**
     * The string ends with the saddr parameter, so a start address is appended straight after it
     * to build a directions URL.
     */
    final public static String GOOGLE_DIRECTION_API = "http://maps.google.com/maps?f=d&hl=en&saddr=";
    public static boolean shouldLogout;

    public static String ChangeLanguae = "ChangeLanguae";
    public static boolean languageChanged = false;

    /**
     * Each of these is a key string. Because they are not final, a reassignment changes the key
     * that every later reader uses.
     */
    public static String PreferencesName = "pref";
    public static String User = "User";
    public static String TouchAccess = "TouchAccess";
    public static String ContextID = "contextID";
    public static String DeviceID = "DeviceID";
    public static String DeviceToken = "DeviceToken";
    public static Boolean Dontcall = false;
    public static String RandomUniqueUUID = "RandomUniqueUUID";
    public static String Bundle = "bundle";
    public static String loginFromState = "loginFromState";
    public static boolean isLoginCheck = false;
    public static boolean GoForlogout = false;
    public static final String LOGIN_SERVICE_ERROR_MSG = "Service Issue , Please Try Again Later";
    /**
     * Standard MIME types for form-encoded and JSON request bodies.
     */
    public static String URLENCODE = "application/x-www-form-urlencoded";
    public static String APPJSON = "application/json";
    public static Boolean isDowloaded = false;

    public static String CHANGE_PASSWORD = "CHANGE_PASSWORD";
    public static String SCREEN_STATE = "SCREEN_STATE";
    public static String TUTORIAL = "TUTORIAL";

    public static boolean loadingFinished = false;
    public static boolean pageTimeOut = false;
    /**
     * A single shared polyline that stays null until some code assigns one.
     */
    public static Polyline polyline = null;
    /**
     * Computed once, when the class is first loaded, from the external storage root plus a fixed
     * subfolder.
     */
    public static final String FOLDER_PATH = Environment.getExternalStorageDirectory() + "/ShareOne";


    public static final String VIP_LOG_TITLE = "VIPSample";

    //Camera Mode preference key
    public static final String VIP_PREFERENCE_CAMERA_MODE = "settings.deposit.cameraMode";
    /**
     * There is one key per side of the document, both under the same settings.deposit prefix as
     * the camera mode key.
     */
    public static final String VIP_PREFERENCE_DEPOSIT_SHOW_FRONT_INSTRUCTION =
            "settings.deposit.showFrontInstruction";
    public static final String VIP_PREFERENCE_DEPOSIT_SHOW_BACK_INSTRUCTION =
            "settings.deposit.showBackInstruction";

    //Parameters for intent to VIP Deposit
    public static final String VIP_INTENT_DEPOSIT_IMAGE = "com.vertifi.deposit.image";
    //Title to be used on the deposit overlay
    public static final String VIP_INTENT_EXTRA_DEPOSIT_OVERLAY_TITLE
            = "com.vertifi.deposit.overlay.title";
    //Boolean value to indicate if it is for front side or back side of document
    public static final String VIP_INTENT_EXTRA_DEPOSIT_ISFRONT = "com.vertifi.deposit.isFront";
    //Name for color check image
    public static final String VIP_INTENT_EXTRA_DEPOSIT_IMAGE_COLOR = "com.vertifi.deposit.image.color";
    //Name for black white check image
    public static final String VIP_INTENT_EXTRA_DEPOSIT_IMAGE_BW = "com.vertifi.deposit.image.bw";

}
