package com.elmera.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.elmera.BuildConfig;
import com.elmera.NSA_security.RijndaelCrypt;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.ClientApplicationsItem;
import com.elmera.entities.ns_config.MenuItem;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.interfaces.LoadingListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the activities, fragments and models: dialogs and toasts, the Realm
 * configuration, the single-sign-on URL, device and app details, web view timeouts, PDF
 * downloads and a few formatters.
 */
public class UIHelper {

    private static final String TAG = "UIHelper";

    /**
     * The stored NSConfig is fetched again once it is older than this (one day).
     */
    public static final long NS_CONFIG_REFRESH_PERIOD = 24L * 60 * 60 * 1000;

    /**
     * How long a web view page may take before checkWebviewLoad stops it.
     */
    public static final long WEBVIEW_LOAD_TIMEOUT = 60 * 1000;

    /**
     * 30,000 ms, applied to the connect and to each read separately.
     */
    private static final int DOWNLOAD_TIMEOUT = 30 * 1000;

    /**
     * Runs the web view load timeout on the main thread. The web view fragments cancel it with
     * handler.removeCallbacks(runnable) when the page finishes or the screen stops.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The pending timeout armed by the latest checkWebviewLoad; null until the first call.
     */
    public static Runnable runnable;

    /**
     * Written only inside the synchronized getRealmConfig, so two threads cannot build two
     * configurations.
     */
    private static RealmConfiguration realmConfiguration;

    // ---------------------------------------------------------------------------------------
    // Realm and stored configuration
    // ---------------------------------------------------------------------------------------

    /**
     * The one configuration every Realm of the app is opened with. Built once and reused, so all
     * callers share the same store.
     */
    public static synchronized RealmConfiguration getRealmConfig() {
        if (realmConfiguration == null) {
            // A schema change is not migrated: the file is deleted and recreated, so everything
            // stored in it is lost and must be fetched again.
            realmConfiguration = new RealmConfiguration.Builder()
                    .name("elmera.realm")
                    .schemaVersion(1)
                    .deleteRealmIfMigrationNeeded()
                    .build();
        }
        return realmConfiguration;
    }

    /**
     * True when the configuration must be fetched again: no NSConfig stored yet, no fetch date
     * recorded, or the last fetch (NSConfig.getNsConfigDate, set by SplashActivity) is at least
     * NS_CONFIG_REFRESH_PERIOD old. A date in the future (clock turned back) also counts as due.
     */
    public static boolean isNsConfigCall() {
        NSConfig nsConfig = NSConfig.getInstance();
        if (nsConfig == null || nsConfig.getNsConfigDate() == null) {
            return true;
        }
        // Milliseconds since the last fetch. Example: fetched 25 hours ago gives 90,000,000, which
        // is at least 86,400,000, so a new fetch is due.
        long age = getCurrentDate().getTime() - nsConfig.getNsConfigDate().getTime();
        return age < 0 || age >= NS_CONFIG_REFRESH_PERIOD;
    }

    public static Date getCurrentDate() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Keeps the client application whose ID every later config call uses (NSConfig
     * clientApplicationID, as a string). The service is asked for one customer's applications and
     * the first one returned is used. An empty or missing list leaves the stored ID unchanged.
     */
    public static void saveClientApplicationIDs(Realm realm, final NSConfig nsConfig, ArrayList<ClientApplicationsItem> clientApplications) {
        if (nsConfig == null || clientApplications == null || clientApplications.isEmpty()) {
            Applog.Error(TAG, "No client application returned; keeping client application ID "
                    + (nsConfig != null ? nsConfig.getClientApplicationID() : null));
            return;
        }
        // Only the first application is kept; any others in the list are ignored.
        final ClientApplicationsItem clientApplication = clientApplications.get(0);
        // Runs synchronously on the caller's thread, so realm must be open on this thread. The
        // setter must stay inside the write transaction.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                nsConfig.setClientApplicationID(String.valueOf(clientApplication.getID()));
            }
        });
        // Reads the value just committed.
        Applog.Debug(TAG, "Client application ID " + nsConfig.getClientApplicationID()
                + " (" + clientApplication.getName() + ") of " + clientApplications.size());
    }

    /**
     * Sorts the items in place by their Index, lowest first; items with the same Index keep their
     * order. Children are not touched: NSModel sorts each child list itself.
     */
    public static void sortList(List<MenuItem> menuItems) {
        if (menuItems == null || menuItems.size() < 2) {
            return;
        }
        // Collections.sort is stable, which keeps equal Index values in their order.
        // Integer.compare is used because subtracting two indexes can overflow.
        Collections.sort(menuItems, new Comparator<MenuItem>() {
            @Override
            public int compare(MenuItem first, MenuItem second) {
                return Integer.compare(first.getIndex(), second.getIndex());
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Single sign-on
    // ---------------------------------------------------------------------------------------

    /**
     * URL that signs the member into the web site and then opens path there:
     * {BaseWebViewURL}/SSO/SignOn?EncryptedContextID=..&EncryptionIV=..&RedirectPath={path}, the
     * query names of WebService.sso. The context ID of the signed-in user is encrypted with
     * RijndaelCrypt (an empty string when nobody is signed in); the IV is RijndaelCrypt.getIV of
     * the private key, as in the Authorization header. Every value is URL-encoded. The activity
     * is not needed to build the URL.
     */
    public static String SSO(Activity activity, String path) {
        NSConfig nsConfig = NSConfig.getInstance();

        // Nobody signed in still gives an encrypted value, so the parameter is always present.
        String contextID = "";
        UserSettings userSettings = UserSettings.getInstance();
        if (userSettings != null && userSettings.getUser() != null && userSettings.getUser().getContextID() != null) {
            contextID = userSettings.getUser().getContextID();
        }

        String encryptedContextID = RijndaelCrypt.getInstance().encrypt(contextID.getBytes(StandardCharsets.UTF_8));
        // Call this only once NSConfig is stored: its private key and web view URL are read here.
        String encryptionIV = RijndaelCrypt.getIV(nsConfig.getPrivateKey());

        String baseUrl = nsConfig.getPreProdBaseWebViewURL() != null ? nsConfig.getPreProdBaseWebViewURL().trim() : "";
        // Trailing slashes are dropped so the joined URL has no "//". Example: "base//" becomes
        // "base", then "base/SSO/SignOn".
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }

        // The path is encoded so its own '?' and '&' stay inside RedirectPath. Example:
        // "/Accounts?id=5" becomes "%2FAccounts%3Fid%3D5".
        String url = baseUrl + "/SSO/SignOn"
                + "?EncryptedContextID=" + urlEncode(encryptedContextID)
                + "&EncryptionIV=" + urlEncode(encryptionIV)
                + "&RedirectPath=" + urlEncode(path);
        Applog.Debug(TAG, "SSO to " + path);
        return url;
    }

    private static String urlEncode(String value) {
        // A null value is sent as an empty parameter rather than the text "null".
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: '+', '/' and '=' of Base64 text become %2B, %2F and %3D, and a space
            // becomes '+'.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dialogs and toasts
    // ---------------------------------------------------------------------------------------

    public static void showToast(Context context, String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * One OK button that runs listener. Not cancelable, so the listener always runs.
     */
    public static Dialog singleButtonDialog(Activity activity, DialogInterface.OnClickListener listener, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        setTitle(builder, title);
        builder.setMessage(message);
        // The button closes the dialog even when listener is null.
        builder.setPositiveButton("OK", listener);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Tells the user there is no connection, and shows itself: MainActivity calls it without
     * show(), and the callers that do call show() again leave it unchanged. With finishActivity
     * the OK button also closes the activity, for screens that cannot go on without the network
     * (LoadingActivity).
     */
    public static Dialog createInternetDialog(final Activity activity, final boolean finishActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("No Internet Connection");
        builder.setMessage("No internet connection available. Please check your connection and try again.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
        // When the button finishes the activity, Back and outside taps cannot close the dialog, so
        // the user cannot stay on a screen that needs the network.
        builder.setCancelable(!finishActivity);
        AlertDialog dialog = builder.create();
        // Showing a window on a finishing activity can fail with a bad window token. The dialog is
        // still returned, unshown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Yes runs listener; No only closes the dialog.
     */
    public static Dialog createQuitDialog(Activity activity, DialogInterface.OnClickListener listener, String title, int messageResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        setTitle(builder, title);
        builder.setMessage(messageResId);
        builder.setPositiveButton("Yes", listener);
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * A message from a string resource with one OK button that runs listener; not cancelable.
     */
    public static Dialog singleButtonDialog(Activity activity, DialogInterface.OnClickListener listener, String title, int messageResId) {
        return singleButtonDialog(activity, listener, title, activity.getString(messageResId));
    }

    /**
     * Two buttons and an icon; not cancelable, so one of the two listeners always runs.
     */
    public static Dialog doubleButtonDialog(Activity activity, int iconResId, DialogInterface.OnClickListener positiveListener,
                                            DialogInterface.OnClickListener negativeListener, String positiveText,
                                            String negativeText, String title, String message) {
        AlertDialog.Builder builder = doubleButtonBuilder(activity, positiveListener, negativeListener, positiveText, negativeText, title, message);
        builder.setIcon(iconResId);
        return builder.create();
    }

    public static Dialog doubleButtonDialogwithouticon(Activity activity, DialogInterface.OnClickListener positiveListener,
                                                       DialogInterface.OnClickListener negativeListener, String positiveText,
                                                       String negativeText, String title, String message) {
        return doubleButtonBuilder(activity, positiveListener, negativeListener, positiveText, negativeText, title, message).create();
    }

    private static AlertDialog.Builder doubleButtonBuilder(Activity activity, DialogInterface.OnClickListener positiveListener,
                                                           DialogInterface.OnClickListener negativeListener, String positiveText,
                                                           String negativeText, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        setTitle(builder, title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(negativeText, negativeListener);
        builder.setCancelable(false);
        return builder;
    }

    /**
     * A message without a title and one OK button that runs listener; not cancelable.
     */
    public static Dialog createMessageDialog(Activity activity, DialogInterface.OnClickListener listener, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton("OK", listener);
        builder.setCancelable(false);
        return builder.create();
    }

    /**
     * Connection/configuration failure: Retry runs retryListener; a second button labelled
     * buttonText runs otherListener, and is left out when buttonText is empty. Not cancelable.
     */
    public static Dialog retryDialog(Activity activity, DialogInterface.OnClickListener retryListener,
                                    DialogInterface.OnClickListener otherListener, String buttonText,
                                    String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        setTitle(builder, title);
        builder.setMessage(message);
        builder.setPositiveButton("Retry", retryListener);
        // A null or blank buttonText gives a dialog with Retry alone.
        if (buttonText != null && !buttonText.trim().isEmpty()) {
            builder.setNegativeButton(buttonText, otherListener);
        }
        builder.setCancelable(false);
        return builder.create();
    }

    private static void setTitle(AlertDialog.Builder builder, String title) {
        // A null or empty title leaves the dialog without a title area.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
    }

    /**
     * Date of birth picker for the view (an EditText): starts on the date already written there,
     * or today, allows no date after today, and writes the chosen date as MM/dd/yyyy.
     */
    public static void DatePicker(Activity activity, final View view) {
        // Locale.US keeps the digits and the parsing independent of the device language.
        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Calendar calendar = Calendar.getInstance();
        if (view instanceof TextView) {
            String current = ((TextView) view).getText().toString().trim();
            if (!current.isEmpty()) {
                try {
                    calendar.setTime(format.parse(current));
                } catch (ParseException e) {
                    // Not a date written by this picker: start on today.
                }
            }
        }

        // The month is 0-based here, the same as Calendar.MONTH, so the values pass straight
        // through.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker picker, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, dayOfMonth);
                if (view instanceof TextView) {
                    ((TextView) view).setText(format.format(chosen.getTime()));
                    ((TextView) view).setError(null);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Days after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    // ---------------------------------------------------------------------------------------
    // Keyboard, screen and device
    // ---------------------------------------------------------------------------------------

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view's window token still lets the keyboard be hidden when no view has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(activity, view);
    }

    public static void hideSoftKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Keeps the activity in the orientation it has now, including the reversed ones, until the
     * caller sets another.
     */
    public static void lockOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        // The rotation is measured from the device's natural orientation. Landscape at ROTATION_0
        // happens on devices that are naturally landscape; on phones it is ROTATION_90. The
        // reverse cases are the other two rotations.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else {
            // Portrait at ROTATION_270 is the upright case on a device whose natural orientation
            // is landscape.
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            }
        }
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // In pixels, not dp, and it changes when the screen rotates.
        return displayMetrics.widthPixels;
    }

    /**
     * versionName of this package, e.g. "3.0.0"; the build's version name if the package manager
     * cannot answer.
     */
    public static String getAppVersion(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null && packageInfo.versionName != null) {
            return packageInfo.versionName;
        }
        return BuildConfig.VERSION_NAME;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo != null ? packageInfo.versionCode : BuildConfig.VERSION_CODE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Applog.Error(TAG, "Package info not found: " + e.getMessage());
            return null;
        }
    }

    /**
     * First IPv4 address of an interface that is not the loopback (Wi-Fi or mobile data), e.g.
     * "10.0.2.15"; null when the device has none.
     */
    public static String GetDeviceipMobileData() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            // Interfaces come in the order the system reports them; the first match wins, and IPv6
            // addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Applog.Error(TAG, "IP address: " + e.getMessage());
        }
        return null;
    }

    /**
     * True when Google Play services can be used; otherwise the user is told and false is
     * returned, so the map screens skip the map.
     */
    public static boolean checkPlayServices(Activity activity) {
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            // The result code, for example SERVICE_MISSING, is logged as its number.
            Applog.Error(TAG, "Google Play services not available: " + result);
            showToast(activity, "Google Play services is not available on this device.");
            return false;
        }
        return true;
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public static boolean isDeviceLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        try {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Web views and PDF downloads
    // ---------------------------------------------------------------------------------------

    /**
     * Arms the load timeout of a web view page. Unless the page finishes first (the fragment then
     * sets AppConstants.pageTimeOut and removes runnable from handler), after WEBVIEW_LOAD_TIMEOUT
     * the load is stopped, the activity's loader is hidden and the user is told. A new call
     * replaces the previous timeout.
     */
    public static void checkWebviewLoad(final Activity activity, final WebView webView, final String url) {
        // handler and runnable are static, so one timeout is pending across all web views at a
        // time.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // Reset before arming, so that a page which finished earlier does not mark this load as
        // done.
        AppConstants.pageTimeOut = false;
        runnable = new Runnable() {
            @Override
            public void run() {
                // True here means the fragment marked the page finished, so a timeout that was not
                // removed in time does nothing.
                if (AppConstants.pageTimeOut) {
                    return;
                }
                // Set before the finishing check, so the page is treated as timed out even when
                // nothing is shown.
                AppConstants.pageTimeOut = true;
                Applog.Error(TAG, "Page did not finish loading in time: " + url);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                try {
                    webView.stopLoading();
                } catch (Exception e) {
                    // The web view may already be destroyed.
                }
                if (activity instanceof LoadingListener) {
                    ((LoadingListener) activity).onLoadingFinished();
                }
                showToast(activity, "The page is taking too long to load. Please try again.");
            }
        };
        handler.postDelayed(runnable, WEBVIEW_LOAD_TIMEOUT);
    }

    /**
     * Handles the downloads the web view's pages start. A PDF (by MIME type or ".pdf" in the URL)
     * is downloaded with DownloadPdfFromUrl and opened; anything else, and a PDF when
     * openInViewer is set, is handed to the app that views that URL. tag names the caller in the
     * log.
     */
    public static void DownloadPdfFile(WebView webView, final Activity activity, final String tag, final boolean openInViewer) {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Applog.Debug(tag, "Download " + url + " (" + mimetype + ")");
                // The URL check catches PDFs sent with a generic MIME type; ".pdf" anywhere in the
                // URL, query included, counts.
                boolean isPdf = (mimetype != null && mimetype.toLowerCase(Locale.US).contains("pdf"))
                        || url.toLowerCase(Locale.US).contains(".pdf");
                if (isPdf && !openInViewer) {
                    // The name comes from Content-Disposition when present, otherwise from the
                    // last path segment of the URL.
                    DownloadPdfFromUrl(activity, URLUtil.guessFileName(url, contentDisposition, "application/pdf"), url);
                } else {
                    openInOtherApp(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    /**
     * Downloads the PDF at url on a background thread into AppConstants.FOLDER_PATH (or the app's
     * own external files folder when that cannot be created) as fileName, ".pdf" added when
     * missing, then opens it with an ACTION_VIEW intent of type application/pdf whose FileProvider
     * content URI the viewer may read. The web view's
     * cookies for url are sent, so pages behind the sign-in work. While it runs, a LoadingListener
     * activity shows its loader. A failed download, or no app to open it, is told with a toast.
     */
    public static void DownloadPdfFromUrl(final Activity activity, String fileName, final String url) {
        if (activity == null || url == null || url.trim().isEmpty()) {
            return;
        }
        // The file and the cookies are resolved on the calling thread, before the worker starts.
        final File file = new File(getDownloadFolder(activity), pdfFileName(fileName));
        final String cookies = getCookies(url);

        setLoading(activity, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The network call must stay off the main thread, where Android rejects it.
                final boolean saved = download(url.trim(), cookies, file);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loader is hidden before the finishing check, so every
                        // setLoading(true) is matched.
                        setLoading(activity, false);
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (saved) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // The authority must match the FileProvider declared in the manifest,
                            // and the folder must be covered by its paths; otherwise getUriForFile
                            // throws IllegalArgumentException.
                            intent.setDataAndType(FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".fileprovider", file), "application/pdf");
                            // NO_HISTORY keeps the viewer out of the back stack. The read grant
                            // lets it open a content URI it has no other access to.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            openInOtherApp(activity, intent);
                        } else {
                            showToast(activity, "Unable to download the file. Please try again.");
                        }
                    }
                });
            }
        }, "DownloadPdf").start();
    }

    /**
     * Starts another app. AppConstants.isDowloaded is set first so that MainActivity, when it
     * comes back, does not treat the return as a restart that needs a new sign-in.
     */
    private static void openInOtherApp(Activity activity, Intent intent) {
        AppConstants.isDowloaded = true;
        try {
            // ActivityNotFoundException, when no app can handle the intent, is a RuntimeException.
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No app for it.
            AppConstants.isDowloaded = false;
            Applog.Error(TAG, "Unable to open " + intent.getData() + ": " + e);
            Toast.makeText(activity, R.string.unable_open, Toast.LENGTH_SHORT).show();
        }
    }

    private static File getDownloadFolder(Activity activity) {
        File folder = new File(AppConstants.FOLDER_PATH);
        // mkdirs returns false when the folder already exists, so isDirectory is checked first.
        if (folder.isDirectory() || folder.mkdirs()) {
            return folder;
        }
        // Null when external storage is not available; the internal files folder is used then.
        File base = activity.getExternalFilesDir(null);
        if (base == null) {
            base = activity.getFilesDir();
        }
        folder = new File(base, "ShareOne");
        // The result is not checked; a folder that cannot be made shows up later as a failed
        // download.
        folder.mkdirs();
        return folder;
    }

    /**
     * Example: "Privacy Policy" gives "Privacy_Policy.pdf"; "a.pdf" stays "a.pdf".
     */
    private static String pdfFileName(String fileName) {
        // Any character other than letters, digits, '.', '_' and '-' becomes '_', so no path
        // separator survives. Example: "Statement 3/2" gives "Statement_3_2.pdf".
        String name = fileName == null ? "" : fileName.trim().replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty()) {
            name = "document";
        }
        if (!name.toLowerCase(Locale.US).endsWith(".pdf")) {
            name = name + ".pdf";
        }
        return name;
    }

    private static String getCookies(String url) {
        try {
            // Null when there are no cookies for url; the request then goes without a Cookie
            // header.
            return CookieManager.getInstance().getCookie(url);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean download(String url, String cookies, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(DOWNLOAD_TIMEOUT);
            connection.setReadTimeout(DOWNLOAD_TIMEOUT);
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            // Only 200 counts as success; any other status, 206 included, returns false.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Applog.Error(TAG, "Download of " + url + " failed: HTTP " + connection.getResponseCode());
                return false;
            }
            // try-with-resources closes both streams, also when the copy fails partway.
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 only at the end of the stream.
                for (int read; (read = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, read);
                }
            }
            return true;
        } catch (IOException e) {
            Applog.Error(TAG, "Download of " + url + " failed: " + e);
            return false;
        }
    }

    private static void setLoading(Activity activity, boolean loading) {
        // Activities that are not a LoadingListener show no loader.
        if (activity instanceof LoadingListener) {
            if (loading) {
                ((LoadingListener) activity).onLoadingStarted();
            } else {
                ((LoadingListener) activity).onLoadingFinished();
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Formatting
    // ---------------------------------------------------------------------------------------

    /**
     * Decodes a Base64 image (a "data:image/..;base64," prefix is allowed). Null when the text is
     * empty or not an image.
     */
    public static Bitmap Base64Bitmap(String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        String data = base64.trim();
        // Example: "data:image/png;base64,AAAA" leaves "AAAA".
        if (data.startsWith("data:") && data.contains(",")) {
            data = data.substring(data.indexOf(',') + 1);
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // Base64.decode throws IllegalArgumentException on bad input; decodeByteArray returns
            // null for bytes that are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            Applog.Error(TAG, "Not Base64 image data: " + e.getMessage());
            return null;
        }
    }

    /**
     * 24-hour branch hours to 12-hour text: "08:00:00" gives "8:00 AM", "17:30" gives "5:30 PM".
     * Null or empty gives "" and any other text is returned unchanged.
     */
    public static String timeFormat(String time) {
        if (time == null || time.trim().isEmpty()) {
            return "";
        }
        String value = time.trim();
        SimpleDateFormat output = new SimpleDateFormat("h:mm a", Locale.US);
        for (String pattern : new String[]{"HH:mm:ss", "HH:mm"}) {
            SimpleDateFormat input = new SimpleDateFormat(pattern, Locale.US);
            // Not lenient, so "25:00" is rejected instead of becoming "1:00 AM", and is returned
            // unchanged.
            input.setLenient(false);
            try {
                return output.format(input.parse(value));
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return value;
    }

    /**
     * Amount with thousands separators and two decimals: "1234.5" gives "1,234.50", "-20.0" gives
     * "-20.00". Text that is not a number is returned unchanged.
     */
    public static String getThousandFigureNumber(String number) {
        if (number == null) {
            // Null gives "", while other text that is not a number is returned as given.
            return "";
        }
        try {
            // Commas are removed first, so "1,234.5" parses too. Locale.US fixes ',' and '.' as
            // the separators, whatever the device language.
            double value = Double.parseDouble(number.trim().replace(",", ""));
            return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
