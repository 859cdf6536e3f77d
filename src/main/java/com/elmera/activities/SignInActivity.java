/*
 * Signs a user in. onCreate reads the launch bundle to show any logout or session-expired dialog,
 * docks the SignInFragment and caches the device token. doLogin then posts the credentials with
 * device analytics through WebServiceFactory. A successful reply may first show an upgrade prompt;
 * ContinueLogin then saves the encrypted credentials and settings in Realm and routes to a web
 * page named by the first requirement or to LoadingActivity. Failures become a dialog or a toast.
 * The request callbacks update the loading flag, the loader view and loginSucceeded, which
 * onBackPressed and isLoginSucceeded read.
 */
package com.elmera.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ajalt.reprint.core.Reprint;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elmera.NSA_security.NSASecurity;
import com.elmera.NSA_security.RijndaelCrypt;
import com.elmera.R;
import com.elmera.constants.APIConstants;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.MemberAnalytics;
import com.elmera.entities.user.User;
import com.elmera.entities.user.UserSettings;
import com.elmera.fragments.ExternalWebviewFragment;
import com.elmera.fragments.SignInFragment;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.LoadingListener;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.ui.views.AnyTextView;
import com.elmera.versionComp.Version;
import com.shawnlin.preferencesmanager.PreferencesManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Acts as its own LoadingListener, so fragments can drive the shared loader through onLoadingStart
 * and onLoadingFinish as well as through onLoadingStarted and onLoadingFinished.
 */
public class SignInActivity extends KeepAliveActivity implements LoadingListener {
    @BindView(R.id.mainFrameLayout)
    FrameLayout mainFrameLayout;
    @BindView(R.id.loader)
    public LinearLayout loader;
    @BindView(R.id.loaderText)
    public AnyTextView loaderText;
    /**
     * Device IP, read once in onCreate and sent as UserHostAddress in the analytics of every
     * login.
     */
    String ipAddress;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Taken from the launch bundle's loginFromState extra and left null when that extra is missing
     * or empty. The value "Logout", together with AppConstants.GoForlogout, triggers the logout
     * dialogs in onCreate.
     */
    public String loginFromState;
    /**
     * Taken from the bundle's messageToshow extra. Only the value "sessionexpired" selects the
     * session-expired dialog.
     */
    public String sessionmessage;
    /**
     * Set false in onCreate and true in every onPause, so onResume can only send the user to
     * SplashActivity after the activity has been paused at least once.
     */
    public boolean isGoToSplash;
    /**
     * True between onLoadingStarted and onLoadingFinished. While it is true, onBackPressed shows a
     * toast instead of leaving.
     */
    public boolean loading;

    /**
     * Set to true only when a login reaches ContinueLogin, and to false when the request fails.
     * isLoginSucceeded reads it back.
     */
    public boolean loginSucceeded = false;
    public String dataa = "";
    public boolean logout = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        ButterKnife.bind(this);
        isGoToSplash = false;

        // Each extra is read only when the bundle exists and the string is non-null and non-empty;
        // otherwise the field keeps null.
        if (getIntent().getBundleExtra(AppConstants.Bundle) != null &&
                getIntent().getBundleExtra(AppConstants.Bundle).getString(AppConstants.loginFromState) != null
                && !getIntent().getBundleExtra(AppConstants.Bundle).getString(AppConstants.loginFromState).isEmpty()) {
            loginFromState = getIntent().getBundleExtra(AppConstants.Bundle).getString(AppConstants.loginFromState);
        }

        if (getIntent().getBundleExtra(AppConstants.Bundle) != null &&
                getIntent().getBundleExtra(AppConstants.Bundle).getString(AppConstants.messageToshow) != null
                && !getIntent().getBundleExtra(AppConstants.Bundle).getString(AppConstants.messageToshow).isEmpty()) {
            sessionmessage = getIntent().getBundleExtra(AppConstants.Bundle).getString(AppConstants.messageToshow);
        }
        // A non-empty message other than "sessionexpired" shows no dialog, and no message at all
        // shows the generic logout dialog. Either dialog's button clears AppConstants.GoForlogout,
        // so a later onCreate with state Logout no longer passes this check.
        if (AppConstants.GoForlogout && loginFromState != null && !loginFromState.isEmpty() && loginFromState.equals("Logout")) {
            if (sessionmessage != null && !sessionmessage.isEmpty()) {
                if (sessionmessage.equals("sessionexpired")) {
                    UIHelper.singleButtonDialog(this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppConstants.GoForlogout = false;
                        }
                    }, " ", R.string.session_expired_msg).show();
                }

            } else {
                UIHelper.singleButtonDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConstants.GoForlogout = false;
                    }
                }, " ", R.string.tech_logont_dmessage).show();
            }
        }

        // Reprint is initialized before the sign-in fragment is docked, so it is ready before the
        // fragment is added.
        Reprint.initialize(this);
        initFragment();

        ipAddress = UIHelper.GetDeviceipMobileData();
        Log.d("Ip", "Ip:" + ipAddress);
        // The device token is cached in preferences. It is fetched from FirebaseInstanceId and
        // written back only when no value is stored, so later launches reuse the stored token.
        String token = PreferencesManager.getString(AppConstants.DeviceToken);
        if (token == null) {
            token = FirebaseInstanceId.getInstance().getToken();
            PreferencesManager.putString(AppConstants.DeviceToken, token);
        }
        Log.d("Token", "Token:" + token);
    }

    private void initFragment() {
        addDockableSupportFragment(SignInFragment.newInstance(), SignInFragment.class.getSimpleName(), true);
    }

    /**
     * Sends the login request; remember is passed through to ContinueLogin and stored in
     * UserSettings. Without a network it shows the internet dialog, sends nothing and leaves
     * loading false.
     */
    public void doLogin(String username, String password, boolean remember) {
        if (!NetworkHelper.isNetworkAvailable(this)) {
            UIHelper.createInternetDialog(this, false).show();
            return;
        }

        // The loader is shown before the request and hidden first thing in both callbacks, so the
        // back button is blocked only while the call is in flight.
        onLoadingStarted();

        String methodType = "POST";
        // The authorization header is built for the same POST method that the login call uses.
        String authorization = NSASecurity.getAuthorizationHeader(methodType, this);
        String androidVersion = "(Android " + Build.VERSION.RELEASE + ")";
        String model = android.os.Build.MODEL;
        String manufactureName = android.os.Build.MANUFACTURER;
        // The device name is MANUFACTURER, MODEL and the bracketed release joined by spaces; for
        // example, release 9 ends the name with "(Android 9)".
        String deviceName = manufactureName + " " + model + " " + androidVersion;
        MemberAnalytics memberAnalytics = new MemberAnalytics();
        memberAnalytics.realmSet$AbsoluteUri(NSConfig.getInstance().getPreProdBaseWebViewURL());
        memberAnalytics.realmSet$UserHostAddress(ipAddress);
        memberAnalytics.realmSet$IsMobile(true);
        memberAnalytics.realmSet$IsNsMobile(true);
        memberAnalytics.realmSet$IsLogin(true);
        memberAnalytics.realmSet$DeviceName(deviceName);

        // The request body carries the username, the password and the analytics filled in above.
        final User user = new User(username, password, memberAnalytics);
        WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).doLogin(authorization, AppConstants.URLENCODE, user, new CallbackRetrofit<User>() {
            @Override
            public void onSuccess(User userResponse, Response response) {
                onLoadingFinished();
                if (userResponse != null) {


                    // The Continue/Upgrade dialog appears only when the reply's login prompt has a
                    // non-empty date, a non-empty version that is higher than the installed app
                    // version, and non-empty prompt text. Every other combination falls through to
                    // ContinueLogin directly.
                    try {
                        if (userResponse.getAndroidLoginPrompt() != null) {
                            if (userResponse.getAndroidLoginPrompt().getDate() != null && !userResponse.getAndroidLoginPrompt().getDate().isEmpty()) {

                                if (userResponse.getAndroidLoginPrompt().getVersion() != null && !userResponse.getAndroidLoginPrompt().getVersion().isEmpty()) {
                                    Version version = new Version(userResponse.getAndroidLoginPrompt().getVersion());
                                    // isNewerVersion comes from Version.isHigherThan, which
                                    // compares the prompt's version with UIHelper.getAppVersion.
                                    boolean isNewerVersion = version.isHigherThan(UIHelper.getAppVersion(SignInActivity.this));
                                    if (isNewerVersion) {


                                        if (userResponse.getAndroidLoginPrompt().getPrompt() != null && !userResponse.getAndroidLoginPrompt().getPrompt().isEmpty()) {

                                            DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    // Continue finishes the login with the values
                                                    // captured from doLogin. This call runs outside the
                                                    // surrounding try, so its exceptions are not turned
                                                    // into the service-issue toast.
                                                    ContinueLogin(username, password, userResponse, remember);

                                                    dialog.dismiss();
                                                }
                                            };

                                            DialogInterface.OnClickListener upgradeListener = new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Upgrade opens the store listing for this package
                                                    // and never calls ContinueLogin, so the sign-in is
                                                    // not completed and loginSucceeded keeps its
                                                    // previous value.
                                                    final String appPackageName = getPackageName();
                                                    try {

                                                        // The market scheme is tried first. When no activity
                                                        // can handle it, the ActivityNotFoundException
                                                        // switches to the web listing.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                                    }

                                                    dialog.dismiss();
                                                }
                                            };


                                            UIHelper.doubleButtonDialogwithouticon(SignInActivity.this, continueListener, upgradeListener, "Continue", "Upgrade", "", userResponse.getAndroidLoginPrompt().getPrompt()).show();

                                        } else {
                                            ContinueLogin(username, password, userResponse, remember);
                                        }


                                    } else {
                                        ContinueLogin(username, password, userResponse, remember);
                                    }

                                } else {
                                    ContinueLogin(username, password, userResponse, remember);
                                }


                            } else {
                                ContinueLogin(username, password, userResponse, remember);
                            }
                        } else {
                            ContinueLogin(username, password, userResponse, remember);
                        }
                    } catch (Exception ex) {
                        // Any exception from parsing the prompt version, or from a ContinueLogin
                        // called directly above, ends here with a toast and no navigation.
                        Log.e("version error", ex.toString());
                        UIHelper.showToast(SignInActivity.this, "Service Issue , Please Try Again Later");
                    }


                } else {
                    // on success data null
                    UIHelper.showToast(SignInActivity.this, "Service Issue , Please Try Again Later");
                }


            }

            @Override
            public void onFailure(RetrofitError error) {
                onLoadingFinished();
                // The attempt is marked failed before parsing, so isLoginSucceeded reports false even
                // if parsing throws.
                setLoginSucceeded(false);
                try {
                    // getJsonApiCode parses the error message. A null result means no structured
                    // code was found, so the message is looked up in the headers and then in the
                    // raw text instead.
                    JSONObject serverResponse = NSASecurity.getJsonApiCode(error.getMessage());
                    if (serverResponse == null) {
                        String message = null;
                        // Look for the message in the "apiresponse" header first
                        try {
                            JSONObject jsonObj = null;
                            // An error without a response makes this line throw. The empty catch
                            // then leaves message null, and the lookup moves on to the error text.
                            List<Header> headerList = error.getResponse().getHeaders();
                            for (Header header : headerList) {
                                // Header names are matched case-insensitively and only the first
                                // apiresponse header is parsed; its text field becomes the
                                // message.
                                if (header.getName().equalsIgnoreCase("apiresponse")) {
                                    jsonObj = new JSONObject(header.getValue());
                                    break;
                                }
                            }
                            if (jsonObj != null)
                                message = jsonObj.getString("text");
                        } catch (Exception ex) {
                        }
                        // If no header matched and the message is null, message is still null
                        // when shown.
                        if (message == null || message.isEmpty()) {
                            if (error.getMessage() != null) {
                                message = NSASecurity.getApiCode(error.getMessage());
                            }
                        }
                        UIHelper.showToast(SignInActivity.this, message);
                    } else {
                        // A structured error carries a numeric code and a text. Code 5162 gets a
                        // dialog whose button docks the reset-password web page; every other code
                        // gets a toast.
                        int code = serverResponse.getInt("code");
                        String text = serverResponse.getString("text");
                        if (code == 5162) {
                            UIHelper.singleButtonDialog(SignInActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    addDockableSupportFragment(ExternalWebviewFragment.newInstance("Change Password", UIHelper.SSO(SignInActivity.this, APIConstants.resetPassword)), ExternalWebviewFragment.class.getSimpleName(), true);

                                }
                            }, "Error", text).show();

                        } else {

                            // AppConstants.otp is set only while the fragment docked in
                            // mainFrameLayout is the SignInFragment.
                            if (getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof SignInFragment) {
                                AppConstants.otp = true;
                            }
                            UIHelper.showToast(SignInActivity.this, text);

                            // Invalidcredentrials is raised for every structured code except 5162.
                            AppConstants.Invalidcredentrials = true;

                        }


                    }
                } catch (Exception e) {
                    // A code or text field missing from the parsed JSON ends here with the generic
                    // toast.
                    e.printStackTrace();
                    UIHelper.showToast(SignInActivity.this, "Something went wrong");
                }
            }
        });

    }

    /**
     * Runs only for a reply judged successful. It marks the login succeeded first, then persists
     * the account and picks the next screen.
     */
    private void ContinueLogin(String username, String password, User userResponse, boolean remember) {
        setLoginSucceeded(true);
        final Realm realm = Realm.getInstance(UIHelper.getRealmConfig());
        // A one-element array lets the transaction's inner class replace the reference, since
        // captured locals must be effectively final. The lookup compares encrypted username and
        // password, so a match needs encrypt to return the same output for the same input.
        final UserSettings[] userSetting = {realm
                .where(UserSettings.class)
                .equalTo("userName", RijndaelCrypt.getInstance().encrypt(username.getBytes()))
                .equalTo("password", RijndaelCrypt.getInstance().encrypt(password.getBytes())).findFirst()};

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Every stored UserSettings is first cleared of remember and isLogin, so
                // afterwards at most this account has either flag set.
                RealmResults<UserSettings> results = realm.where(UserSettings.class).findAll();

                for (UserSettings userSettings : results) {
                    userSettings.setRemember(false);
                    userSettings.setIsLogin(false);
                }

                // When no record matches these credentials, a new managed record is created. A
                // matching record is reused and keeps fields such as QuickBalance.
                if (userSetting[0] == null) {
                    userSetting[0] = realm.createObject(UserSettings.class);
                }

                userSetting[0].setRemember(remember);
                userSetting[0].setIsLogin(true);
                userSetting[0].setUserName(RijndaelCrypt.getInstance().encrypt(username.getBytes()));
                userSetting[0].setPassword(RijndaelCrypt.getInstance().encrypt(password.getBytes()));
                // copyToRealm stores the reply's User and links the managed copy to the settings.
                userSetting[0].setUser(realm.copyToRealm(userResponse));

                // QuickBalance is defaulted only for a record that has none. It comes from the
                // stored quickview setting: "1", in any letter case, turns it on and any other
                // value turns it off.
                if (userSetting[0].getQuickBalance() == null) {
                    boolean quickBalanceSetting = NSConfig.getInstance().getLastStoredQuickviewDefaultSetting().equalsIgnoreCase("1");
                    userSetting[0].setQuickBalance(quickBalanceSetting);
                }
            }
        });
        realm.close();
        // Runs after the transaction has committed and the Realm has been closed.
        UserSettings.setInstanceNull();
        PreferencesManager.putBoolean(AppConstants.CHANGE_PASSWORD, false);

        // Only the first requirement is checked, in lower case. pinchange, accountname and signup
        // each dock an ExternalWebviewFragment with an SSO URL; any other value, or an empty or
        // null list, goes to LoadingActivity.
        if (userResponse.getRequirements() != null && userResponse.getRequirements().size() > 0) {
            if (userResponse.getRequirements().size() > 0) {
                String requirement = userResponse.getRequirements().get(0).getStringValue().toLowerCase(Locale.getDefault());

                if (requirement.equals("pinchange")) {
                    addDockableSupportFragment(ExternalWebviewFragment.newInstance("Change Password", UIHelper.SSO(this,
                            APIConstants.changeLoginPassword)), ExternalWebviewFragment.class.getSimpleName(), true);
                } else if (requirement.equals("accountname")) {
                    addDockableSupportFragment(ExternalWebviewFragment.newInstance("Account Name Change Page", UIHelper.SSO(this,
                            APIConstants.changeAccountName)), ExternalWebviewFragment.class.getSimpleName(), true);
                } else if (requirement.equals("signup")) {
                    addDockableSupportFragment(ExternalWebviewFragment.newInstance("SignUp  Page", UIHelper.SSO(this,
                            APIConstants.Credentials)), ExternalWebviewFragment.class.getSimpleName(), true);
                } else {
                    changeActivity(LoadingActivity.class, true);
                }
            }
        } else {
            changeActivity(LoadingActivity.class, true);
        }
    }

    /**
     * Written by ContinueLogin and by the failure callback. A login still waiting on the upgrade
     * prompt, or one that ends in the service-issue toast, leaves the previous value.
     */
    public void setLoginSucceeded(boolean succeeded){
        loginSucceeded=succeeded;
    }
    public boolean isLoginSucceeded(){
        return loginSucceeded;
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Resuming restarts at SplashActivity only after a pause and only when
        // UIHelper.isNsConfigCall() returns true.
        if (isGoToSplash && UIHelper.isNsConfigCall()) {
            changeActivity(SplashActivity.class, true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isGoToSplash = true;
    }

    @Override
    public void onLoadingStarted() {
        if (loader != null) {
            loader.setVisibility(View.VISIBLE);
        }
        loading = true;
    }

    @Override
    public void onLoadingFinished() {
        // The loader is hidden with INVISIBLE and its text and background are reset, which undoes
        // loaderError's text and loaderChangeColor's fade.
        if (loader != null) {
            loaderText.setText("");
            loader.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            loader.setVisibility(View.INVISIBLE);
        }
        loading = false;
    }

    @Override
    public void onBackPressed() {
        if (loading) {
            UIHelper.showToast(this, getString(R.string.data_loading));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Realm.getInstance(UIHelper.getRealmConfig()).close();
    }
    /**
     * A tap on the main frame hides the soft keyboard.
     */
    @OnClick(R.id.mainFrameLayout)
    public void onViewClicked() {
        UIHelper.hideSoftKeyboard(this);
    }

    /**
     * The LoadingListener callbacks onLoadingStart and onLoadingFinish delegate to the activity's
     * own loader handling.
     */
    @Override
    public void onLoadingStart() {
        onLoadingStarted();
    }

    @Override
    public void onLoadingFinish() {
        onLoadingFinished();
    }

    @Override
    public void loaderChangeColor() {

      // Darkens the loader background; onLoadingFinished sets it back to transparent.
      loader.setBackgroundColor(getResources().getColor(R.color.fadeBlack));
    }

    @Override
    public void loaderError() {
        // The session-expired text stays until onLoadingFinished clears it.
        loaderText.setText(getResources().getString(R.string.your_session_expired));

    }

    @Override
    public void keepAliveStateNotMatch() {
        // Expects the fragment docked in mainFrameLayout to be a SignInFragment. The cast throws
        // for any other fragment, and an empty container makes the login call throw.
        SignInFragment signInFragment = (SignInFragment) getSupportFragmentManager().findFragmentById(getDockFrameLayoutId());
        signInFragment.login();
    }



    /**
     * mainFrameLayout is the dock container for addDockableSupportFragment and for the lookup in
     * keepAliveStateNotMatch.
     */
    @Override
    public int getDockFrameLayoutId() {
        return R.id.mainFrameLayout;
    }
}
