/*
 * Runs the sign-in screen inside SignInActivity: it checks the username and password fields and
 * passes them to the activity's doLogin, or skips the form when a stored session is still alive or
 * a fingerprint prompt succeeds. onAttach keeps the host activity, onCreateView binds the views,
 * and onViewCreated wires the listeners, colors the floating menu and starts an asynchronous
 * app-update check. Each onResume then re-checks the config, fills remembered values and may show
 * the fingerprint dialog. The static flags AppConstants.isLoginCheck and AppConstants.otp,
 * together with the isBack field, decide whether a resume tries an automatic login. The floating
 * menu routes each configured link to a browser, a PDF download or an in-app web view.
 */
package com.elmera.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andreabaccega.widget.FormEditText;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.elmera.NSA_security.RijndaelCrypt;
import com.elmera.R;
import com.elmera.activities.MainActivity;
import com.elmera.activities.SignInActivity;
import com.elmera.activities.SplashActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.fingerPrint.FingerprintAuthDialog;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.KeepAliveStatus;
import com.elmera.ui.dialog.QuickBalanceDialog;
import com.elmera.ui.views.AnyEditTextView;
import com.shawnlin.preferencesmanager.PreferencesManager;

public class SignInFragment extends Fragment {

    @BindView(R.id.txtUsername)
    AnyEditTextView txtUsername;
    @BindView(R.id.txtPassword)
    public AnyEditTextView txtPassword;
    @BindView(R.id.txtRemember)
    Switch txtRemember;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.menuBtn)
    FloatingActionMenu menuBtn;
    @BindView(R.id.fabJoinBtn)
    FloatingActionButton fabJoinBtn;
    @BindView(R.id.fabLoanBtn)
    FloatingActionButton fabLoanBtn;
    @BindView(R.id.fabPrivacyBtn)
    FloatingActionButton fabPrivacyBtn;
    @BindView(R.id.fabLocationBtn)
    FloatingActionButton fabLocationBtn;
    @BindView(R.id.fab_menu_bg)
    View fabMenuBg;
    @BindView(R.id.fabContactBtn)
    FloatingActionButton fabContactBtn;

    /**
     * Holds the last fingerprint dialog so that setRememberValue can see whether one is still
     * showing and not stack a second one on repeated resumes.
     */
    Dialog dialog;
    public static String memberPinPath = "memberPinReset";
    public static String memberAccountNamePath = "memberAccountName";

    @BindView(R.id.btnQuickBalance)
    TextView btnQuickBalance;

    Unbinder unbinder;
    SignInActivity activity;
    /**
     * Stays null until the quick balance button first opens a dialog, and is replaced on each
     * later open.
     */
    public QuickBalanceDialog quickDialog;

    /**
     * Read and reset only in setRememberValue's touch-ID branch, so while touch ID is off a true
     * value stays set across resumes.
     */
    public boolean isBack = false;

    /**
     * The arguments bundle is empty and this class never reads arguments back.
     */
    public static SignInFragment newInstance() {
        Bundle args = new Bundle();
        SignInFragment fragment = new SignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast needs the host to be a SignInActivity; attaching to any other activity throws
        // ClassCastException here. Every later call to doLogin, keepAlive or changeActivity
        // depends on this field.
        this.activity = (SignInActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        // The unbinder is kept so that onDestroyView can release the bindings. Binding must happen
        // here, before onViewCreated reaches any bound view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Automatic resume of an existing session happens only when a user is stored, touch ID is
        // off, the activity has no loginFromState and isLoginCheck is true. A live session moves
        // on to MainActivity. A dead one leaves the form in place with no message.
        if (UserSettings.getInstance() != null && UserSettings.getInstance().getUser() != null && !UserSettings.getInstance().getTouchID() && activity.loginFromState == null && AppConstants.isLoginCheck)
        {
            checkNSConfigDate();
        activity.keepAlive(UserSettings.getInstance().getUser().getContextID(), new KeepAliveStatus() {
            @Override
            public void SendKeepAliveStatus(boolean isAlive) {
                if (isAlive) {
                    activity.changeActivity(MainActivity.class, true);
                }
            }
        });
        } else if (UserSettings.getInstance() != null && !UserSettings.getInstance().getTouchID() && UserSettings.getInstance() != null) {
            // With touch ID off and no automatic resume, the saved screen-state preference is
            // overwritten with null.
            PreferencesManager.putString(AppConstants.SCREEN_STATE, null);
        }
        // Color.parseColor throws IllegalArgumentException on a malformed color string, so the
        // configured button color must already be valid when the view is created.
        setMenuBtnColor();
        createCustomAnimation();

        menuBtn.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                // The menu state drives the buttons: opening shows only the buttons whose links
                // are configured, and closing hides all of them.
                if (opened) {
                    setFabButtonsVisibility(true);
                } else {
                    setFabButtonsVisibility(false);
                }
            }
        });
        txtPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard Go action runs the same validation as the login button but skips
                // its one-second debounce.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    loginWithValidation();
                    handled = true;
                }
                return handled;
            }
        });
        txtPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the username sets otp, so the next touch on the password field clears
                // its text once and resets the flag. Returning false lets normal focus and cursor
                // handling go on.
                if (AppConstants.otp) {
                    txtPassword.setText("");
                    AppConstants.otp = false;
                }
                return false;
            }
        });
        txtUsername.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                AppConstants.otp = true;
                return false;
            }
        });

        checkUpdate();
    }

    // In-app update check
    private void checkUpdate() {
        try {
            Log.d("inappupdate", "checkUpdateAndLogin called");

            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // The callback runs after the outer try has finished, so it needs its own try
                    // to keep an exception from escaping.
                    try {
                        Log.d("inappupdate", "checkUpdate : appUpdateInfoTask : onSuccess");
                        Log.d("inappupdate", "updateAvailability : " + appUpdateInfo.updateAvailability());
                        Log.d("inappupdate", "isUpdateTypeAllowed flexible: " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
                        Log.d("inappupdate", "isUpdateTypeAllowed immediate: " + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE));

                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            showUpdateDialog();
                        }
                    } catch (Exception e) {
                        Log.d("inappupdate", "checkUpdate : appUpdateInfoTask : onSuccess exception" + e);
                        e.printStackTrace();
                    }
                }
            });

            appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("inappupdate", "checkUpdate : appUpdateInfoTask : onFailure exception" + e);
                }
            });
        } catch (Exception e) {
            Log.d("inappupdate", "checkUpdate : exception" + e);
            e.printStackTrace();
        }
    }

    private void showUpdateDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Please update the App to access the latest version");

            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goToPlayStore();
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // With cancel disabled, back presses and taps outside do not dismiss the dialog; only
            // Update or Cancel close it. Cancel leaves the user on the sign-in form.
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            Log.d("inappupdate", "showUpdateDialog : exception" + e);
        }
    }

    private void goToPlayStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.holyrosary.nsconfig"));
            // Setting the package limits the intent to that one store app. If the app is absent,
            // startActivity throws, and the catch only logs it, so the user sees nothing.
            intent.setPackage("com.android.vending");
            startActivity(intent);
        } catch (Exception e) {
            Log.d("inappupdate", "goToPlayStore : exception" + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores pan mode, because the forgot links switch the window to resize mode before they
        // open a web view.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Because this runs before setRememberValue, the isLoginCheck == false test there is
        // already false on this path. A return from a link is caught by isBack instead.
        AppConstants.isLoginCheck = true;
        checkNSConfigDate();
        setRememberValue();
    }

    private void checkNSConfigDate() {
        // When UIHelper reports that the config needs fetching, the user is sent to
        // SplashActivity; otherwise nothing happens.
        if (UIHelper.isNsConfigCall()) {
            activity.changeActivity(SplashActivity.class, true);
        }
    }

    private void setRememberValue() {
        // Without settings there is nothing to remember, so the quick balance button is hidden and
        // the method stops before any touch-ID logic runs.
        if (UserSettings.getInstance() == null) {
            btnQuickBalance.setVisibility(View.GONE);
            return;
        }
        // A null quick-balance value counts as off.
        if (UserSettings.getInstance().getQuickBalance() != null && UserSettings.getInstance().getQuickBalance()) {
            btnQuickBalance.setVisibility(View.VISIBLE);
        } else {
            btnQuickBalance.setVisibility(View.GONE);
        }

        txtRemember.setChecked(UserSettings.getInstance().getRememberMe());
        // Only the username is filled in, and only when remember-me is on and a stored name
        // exists. The stored name is encrypted, so it is decrypted first. The password field is
        // never filled here.
        if (txtRemember.isChecked() && UserSettings.getInstance().getUserName() != null) {
            txtUsername.setText(RijndaelCrypt.getInstance().decrypt(UserSettings.getInstance().getUserName()));
        }
        if (UserSettings.getInstance().getTouchID()) {
            // Any of these states skips the fingerprint prompt for this resume and clears
            // loginFromState and isBack, so the next resume can prompt again. isBack is set
            // whenever the user leaves through a forgot link or a menu link, so coming back from
            // those pages does not reopen the prompt.
            if (activity.loginFromState != null && activity.loginFromState.equals("Logout")
                    || activity.loginFromState != null && activity.loginFromState.equals("LoadingScreen")
                    || PreferencesManager.getBoolean(AppConstants.CHANGE_PASSWORD) == true
                    || AppConstants.isLoginCheck == false
                    || isBack) {
                activity.loginFromState = null;
                isBack = false;
            } else if (dialog != null && dialog.isShowing()) {

            } else {
                dialog = FingerprintAuthDialog.getInstance(activity, new FingerprintAuthDialog.FingerPrintLoginListener() {
                    @Override
                    public void onSuccess() {
                        // After a fingerprint match from the Splash state, a full login runs with
                        // the stored credentials. Any other state only tests the existing session,
                        // and a dead session leaves the user on the form.
                        if (activity.loginFromState != null && activity.loginFromState.equals("Splash")) {
                            login();
                        } else
                            activity.keepAlive(UserSettings.getInstance().getUser().getContextID(), new KeepAliveStatus() {
                                @Override
                                public void SendKeepAliveStatus(boolean isAlive) {
                                    if (isAlive) {
                                        activity.changeActivity(MainActivity.class, true);
                                    }
                                }
                            });
                    }
                });
                dialog.show();
            }
        }

    }


    private void setMenuBtnColor() {
        // The same color goes to the normal, pressed and ripple states, so pressing the button
        // does not visibly change its color.
        menuBtn.setMenuButtonColorNormal(Color.parseColor(NSConfig.getInstance().getButtonColorTop()));
        menuBtn.setMenuButtonColorPressed(Color.parseColor(NSConfig.getInstance().getButtonColorTop()));
        menuBtn.setMenuButtonColorRipple(Color.parseColor(NSConfig.getInstance().getButtonColorTop()));
    }

    private void loginWithValidation() {
        FormEditText[] allFields = {txtUsername, txtPassword};

        boolean allValid = true;
        for (FormEditText field : allFields) {
            // testValidity is called before the && so that every field is tested and shows its own
            // error, even after an earlier field fails. For example, with both fields empty, both
            // are marked rather than only the username.
            allValid = field.testValidity() && allValid;
        }

        if (allValid) {
            UIHelper.hideSoftKeyboard(activity);
            // An empty host name stops the login with a toast, so no request is sent without a
            // service address.
            if (!NSConfig.getInstance().getHostName().equals("")) {
                activity.doLogin(txtUsername.getText().toString(), txtPassword.getText().toString(), txtRemember.isChecked());
            } else {
                UIHelper.showToast(getActivity(), "Service Issue , Please Try Again Later");
            }
        }
    }

    public void login() {
        // Requires both a stored username and a stored password, because each is decrypted and
        // handed straight to doLogin along with the stored remember-me value.
        activity.doLogin(RijndaelCrypt.getInstance().decrypt(UserSettings.getInstance().getUserName()),
                RijndaelCrypt.getInstance().decrypt(UserSettings.getInstance().getPassword()), UserSettings.getInstance().getRememberMe());
    }

    /**
     * Holds the elapsedRealtime time of the last accepted login click. Changes to the wall clock
     * do not affect it, and it starts at 0, so the first click always passes.
     */
    private long mLastClickTime = 0;

    @OnClick({R.id.txtForgotUsername, R.id.txtForgotPassword, R.id.btnLogin, R.id.btnQuickBalance, 2131230948})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // Only accepted clicks move the baseline. Clicks at 5000 ms and 5600 ms: the
                // second is dropped (600 < 1000). A third click at 6100 ms passes, because it is
                // measured from 5000 ms (1100 ≥ 1000).
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                loginWithValidation();
                break;
            case R.id.btnQuickBalance:
                // A logged-in user must be stored, because getUser() is dereferenced. Without
                // suffixes the tap does nothing. The dialog is shown on the activity's platform
                // fragment manager, not the support one.
                if (UserSettings.getInstance().getUser().getSuffixes() != null) {
                    quickDialog = QuickBalanceDialog.newInstance(activity, UserSettings.getInstance().getUser().getSuffixes());
                    quickDialog.show(activity.getFragmentManager(), null);
                }
                break;
            case R.id.txtForgotPassword:
                // Both flags are set before the URL check, so they change even when no
                // forgot-password URL is configured and nothing opens.
                AppConstants.isLoginCheck = false;
                isBack = true;
                if (NSConfig.getInstance().getForgotPasswordUrl() != null) {
                    // Resize mode lets the web view shrink above the keyboard. The page address is
                    // the configured web-view base URL followed by the forgot-password path.
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    activity.addDockableSupportFragment(ExternalWebviewFragment.newInstance("Forgot Password", NSConfig.getInstance().getPreProdBaseWebViewURL() + NSConfig.getInstance().getForgotPasswordUrl()), MemberPinFragment.class.getSimpleName(), true);
                }
                break;
            case R.id.txtForgotUsername:
                AppConstants.isLoginCheck = false;
                isBack = true;
                // Follows the same flag and window-mode steps as the password link, with the
                // forgot-username path.
                if (NSConfig.getInstance().getForgotUserNameUrl() != null) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    activity.addDockableSupportFragment(ExternalWebviewFragment.newInstance("Forgot Username", NSConfig.getInstance().getPreProdBaseWebViewURL() + NSConfig.getInstance().getForgotUserNameUrl()), MemberPinFragment.class.getSimpleName(), true);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public boolean checkWriteStoragePermission() {
        // When the permission is missing, a request is raised and false is returned. The caller
        // does not retry, so the user must tap again after granting.
        if (!activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return false;
        } else {
            return true;
        }
    }

    @OnClick({R.id.fabContactBtn, R.id.fabJoinBtn, R.id.fabLoanBtn, R.id.fabLocationBtn, R.id.fabPrivacyBtn, 2131230948})
    public void onViewClicked(View view) {
        // Both flags are set on every tap, before any branch, so a resume after any menu link
        // skips the automatic login and the fingerprint prompt once.
        AppConstants.isLoginCheck = false;
        isBack = true;
        switch (view.getId()) {
            case R.id.fabContactBtn:
                // Routing rule, used by every button below. A link that contains ".pdf" and also a
                // space or "%20" opens in an external viewer, for example "docs/rate sheet.pdf". A
                // link with ".pdf" and neither is downloaded under the given name, for example
                // "docs/rates.pdf". Any other link opens in the web view fragment. Only the PDF
                // branches close the menu.
                if (NSConfig.getInstance().getContactCULink().contains(".pdf")) {
                    if (NSConfig.getInstance().getContactCULink().contains(" ") || NSConfig.getInstance().getContactCULink().contains("%20")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NSConfig.getInstance().getContactCULink()));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            // No app can handle the link, so a short toast replaces the crash that
                            // startActivity would otherwise cause.
                            Toast.makeText(activity, R.string.unable_open, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (checkWriteStoragePermission()) {
                            UIHelper.DownloadPdfFromUrl(activity, "Contact", NSConfig.getInstance().getContactCULink());
                        }
                    }
                    menuBtn.close(true);
                } else {
                    activity.addDockableSupportFragment(ExternalWebviewFragment.newInstance("Contact", NSConfig.getInstance().getContactCULink()), MemberPinFragment.class.getSimpleName(), true);
                }
                break;
            case R.id.fabJoinBtn:
                // Same routing as the contact button; a download is saved under the name
                // JoinCreditUnion.
                if (NSConfig.getInstance().getJoinCULink().contains(".pdf")) {
                    if (NSConfig.getInstance().getJoinCULink().contains(" ") || NSConfig.getInstance().getJoinCULink().contains("%20")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NSConfig.getInstance().getJoinCULink()));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.unable_open, Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        if (checkWriteStoragePermission()) {
                            UIHelper.DownloadPdfFromUrl(activity, "JoinCreditUnion", NSConfig.getInstance().getJoinCULink());
                        }
                    }
                    menuBtn.close(true);
                } else {
                    activity.addDockableSupportFragment(ExternalWebviewFragment.newInstance("Join the Credit Union", NSConfig.getInstance().getJoinCULink()), MemberPinFragment.class.getSimpleName(), true);
                }
                break;
            case R.id.fabLoanBtn:
                // Same routing; a download is saved under the name ApplyForLoan.
                if (NSConfig.getInstance().getApplyLoanLink().contains(".pdf")) {
                    if (NSConfig.getInstance().getApplyLoanLink().contains(" ") || NSConfig.getInstance().getApplyLoanLink().contains("%20")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NSConfig.getInstance().getApplyLoanLink()));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.unable_open, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (checkWriteStoragePermission()) {
                            UIHelper.DownloadPdfFromUrl(activity, "ApplyForLoan", NSConfig.getInstance().getApplyLoanLink());
                        }
                    }
                    menuBtn.close(true);
                } else {
                    activity.addDockableSupportFragment(ExternalWebviewFragment.newInstance("Apply for a Loan", NSConfig.getInstance().getApplyLoanLink()), MemberPinFragment.class.getSimpleName(), true);
                }
                break;
            case R.id.fabLocationBtn:
                // Same routing; a download is saved under the name BranchLocation.
                if (NSConfig.getInstance().getBranchLocationLink().contains(".pdf")) {
                    if (NSConfig.getInstance().getBranchLocationLink().contains(" ") || NSConfig.getInstance().getBranchLocationLink().contains("%20")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NSConfig.getInstance().getBranchLocationLink()));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.unable_open, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (checkWriteStoragePermission()) {
                            UIHelper.DownloadPdfFromUrl(activity, "BranchLocation", NSConfig.getInstance().getBranchLocationLink());
                        }
                    }
                    menuBtn.close(true);
                } else {
                    activity.addDockableSupportFragment(ExternalWebviewFragment.newInstance("Branch Location", NSConfig.getInstance().getBranchLocationLink()), MemberPinFragment.class.getSimpleName(), true);
                }
                break;
            case R.id.fabPrivacyBtn:
                // Same routing; a download is saved under the name PrivacyPolicy.
                if (NSConfig.getInstance().getPrivacyLink().contains(".pdf")) {
                    if (NSConfig.getInstance().getPrivacyLink().contains(" ") || NSConfig.getInstance().getPrivacyLink().contains("%20")) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(NSConfig.getInstance().getPrivacyLink()));
                        try {
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, R.string.unable_open, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (checkWriteStoragePermission()) {
                            UIHelper.DownloadPdfFromUrl(activity, "PrivacyPolicy", NSConfig.getInstance().getPrivacyLink());
                        }
                    }
                    menuBtn.close(true);
                } else {
                    activity.addDockableSupportFragment(ExternalWebviewFragment.newInstance("Privacy Policy", NSConfig.getInstance().getPrivacyLink()), MemberPinFragment.class.getSimpleName(), true);
                }
                break;
        }
    }

    private void setFabButtonsVisibility(boolean isVisible) {
        // Opening shows each button only when its link is non-null and non-empty, so an
        // unconfigured link has no button. Closing hides all five and the dimmed background.
        if (isVisible) {
            fabMenuBg.setVisibility(View.VISIBLE);
            if (NSConfig.getInstance().getJoinCULink() != null && !NSConfig.getInstance().getJoinCULink().equals("")) {
                fabJoinBtn.setVisibility(View.VISIBLE);
            }
            if (NSConfig.getInstance().getBranchLocationLink() != null && !NSConfig.getInstance().getBranchLocationLink().equals("")) {
                fabLocationBtn.setVisibility(View.VISIBLE);
            }
            if (NSConfig.getInstance().getPrivacyLink() != null && !NSConfig.getInstance().getPrivacyLink().equals("")) {
                fabPrivacyBtn.setVisibility(View.VISIBLE);
            }
            if (NSConfig.getInstance().getApplyLoanLink() != null && !NSConfig.getInstance().getApplyLoanLink().equals("")) {
                fabLoanBtn.setVisibility(View.VISIBLE);
            }
            if (NSConfig.getInstance().getContactCULink() != null && !NSConfig.getInstance().getContactCULink().equals("")) {
                fabContactBtn.setVisibility(View.VISIBLE);
            }
        } else {
            fabMenuBg.setVisibility(View.GONE);
            fabJoinBtn.setVisibility(View.GONE);
            fabLocationBtn.setVisibility(View.GONE);
            fabPrivacyBtn.setVisibility(View.GONE);
            fabLoanBtn.setVisibility(View.GONE);
            fabContactBtn.setVisibility(View.GONE);
        }

    }

    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();
        // The icon shrinks to 20% in 50 ms, then grows back in 150 ms once the shrink has
        // finished. The overshoot interpolator, with tension 2, applies to all four animators, so
        // the icon briefly grows past full size.
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menuBtn.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menuBtn.getMenuIconView(), "scaleY", 1.0f, 0.2f);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menuBtn.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menuBtn.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);
        scaleInX.setDuration(150);
        scaleInY.setDuration(150);
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The icon is swapped at the start of the grow phase, while it is at its smallest,
                // and the image is chosen from the menu's isOpened state at that moment.
                menuBtn.getMenuIconView().setImageResource(menuBtn.isOpened()
                        ? R.mipmap.btn_add : R.mipmap.cancel);
            }
        });
        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));
        menuBtn.setIconToggleAnimatorSet(set);
    }
}
