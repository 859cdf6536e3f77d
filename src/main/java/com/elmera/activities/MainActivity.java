/*
 * Hosts the signed-in app shell: a side drawer built from the NSConfig menu items, a dock frame
 * that shows screens as fragments, an offers web view and a progress bar. Drawer clicks go through
 * onGroupClick and onChildClick. These pick a fragment by the lowercased item name and tag it
 * "group" or "group_child". onStart saves that tag under SCREEN_STATE, and initFragments reads it
 * back to reopen the same screen. Logout can call the service, open the logout web page, or go
 * straight to sign-in; the service and direct paths clear the saved screen. Lifecycle callbacks
 * set the shared AppConstants.shouldLogout flag, which onStart checks before sending the user to
 * splash or sign-in.
 */
package com.elmera.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmera.Bus.CloseEvent;
import com.elmera.NSA_security.NSASecurity;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.MenuItem;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.suffix.Suffixes;
import com.elmera.entities.user.User;
import com.elmera.entities.user.UserSettings;
import com.elmera.fragments.ATM_LocationsFragment;
import com.elmera.fragments.AgreementFragment;
import com.elmera.fragments.BranchLocationMainFragment;
import com.elmera.fragments.DepositHistoryFragment;
import com.elmera.fragments.InternalWebviewFragment;
import com.elmera.fragments.MobileDepositFragment;
import com.elmera.fragments.P2PSettingsFragment;
import com.elmera.fragments.P2pPaymentFragment;
import com.elmera.fragments.SettingFragment;
import com.elmera.fragments.SocialMediaFragment;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.LoadingListener;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.services.GeneralSingleton;
import com.elmera.ui.viewbinders.ExpandableListAdapter;
import com.elmera.ui.views.TitleBar;
import com.shawnlin.preferencesmanager.PreferencesManager;
import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * this class holds all the fragments which have Dock behavior
 * this means, if you want to move from one fragment to another and to move with previous fragment
 * or not
 */

public class MainActivity extends KeepAliveActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, DrawerLayout.DrawerListener, LoadingListener {

    /**
     * Reused by the direct sign-in path of logout to carry the login-from state and optional
     * message to SignInActivity.
     */
    Bundle bundle;
    /**
     * Filled by ButterKnife.bind in onCreate; the bound fields are null before binding and again
     * after the binding's unbind.
     */
    @BindView(R.id.header_main)
    public TitleBar titleBar;
    @BindView(R.id.mainFrameLayout)
    FrameLayout mainFrameLayout;
    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.left_drawer)
    public ExpandableListView drawerListView;
    @BindView(R.id.drawer_frame)
    LinearLayout drawerFrame;
    @BindView(R.id.drawer_layout)
    public DrawerLayout drawerLayout;
    ExpandableListAdapter listAdapter;
    public String index = "";
    /**
     * Tag last passed to openMobileDeposit from the mobile deposit menu branch.
     */
    public String position = "0";
    /**
     * Overwritten with lastPosition by checkposition and only logged in onChildClick.
     */
    public String savepositions = "0";
    public String lastPosition = "0";

    /**
     * Read and written only through setGoForLogout and getGoForLogout in this class.
     */
    public boolean logout = false;

    /**
     * Builds the drawer first, then restores or opens the start screen, then loads the offers
     * banner; initFragments reads the drawer adapter, so initDrawer must run before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //requestFeature must be called before adding content
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dock);
        ButterKnife.bind(this);
        // Cleared so the onStart that follows this onCreate skips its redirect check; onResume,
        // onPause and onStop set it back to true.
        AppConstants.shouldLogout = false;

        // After 60000 ms (one minute) this starts the keep-alive for the user's context id; the
        // Handler posts to the looper of the thread that runs onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GeneralSingleton.getInstance(MainActivity.this).startKeepAlive(UserSettings.getInstance().
                        getUser().getContextID());
            }
        }, 60000);

        AppConstants.IsAppOpen = true;
        initDrawer();
        initFragments();
        showOffers();
        Log.e("OnCreate", "OnCreate");
        Log.e("CheckLog", String.valueOf(getSupportFragmentManager().getBackStackEntryCount()));
    }

    /**
     * This function is to call DrawerLayout and initialize it.
     */
    public void initDrawer() {
        // Color.parseColor throws IllegalArgumentException if the configured value is not a color
        // string such as "#RRGGBB".
        drawerFrame.setBackgroundColor(Color.parseColor(NSConfig.getInstance().getMenuBackgroundColor()));
        // The adapter wraps the same list that onGroupClick and onChildClick index, so drawer
        // positions line up with menu indexes.
        listAdapter = new ExpandableListAdapter(this, NSConfig.getInstance().getMenuItems());
        drawerListView.setAdapter(listAdapter);
        drawerListView.setOnGroupClickListener(this);
        drawerListView.setOnChildClickListener(this);
        drawerLayout.addDrawerListener(this);
    }


    /**
     * this function is to initialize the main fragments
     */
    public void initFragments() {

        // Hides the progress bar before the first screen is chosen.
        onLoadingFinished();
       // Holds the dock fragment tag saved in onStart: for example "2_1" for group 2, child 1, "2"
       // for a group screen, or null after logout.
       String screen_status=  PreferencesManager.getString(AppConstants.SCREEN_STATE);
        Log.e("ScreenStateInitial",String.valueOf(screen_status));
        Log.e("zero","zero");


        if (screen_status != null && !screen_status.equals("")) {
            Log.e("Second", "Second");


                if (screen_status.contains("_")) {
                    Log.e("Third", "Third");

                    // For example, "2_1" splits into group 2 and child 1, and that child opens as
                    // if tapped; a part that is not digits makes parseInt throw
                    // NumberFormatException.
                    String[] indexPoint = screen_status.split("_");
                    int group = Integer.parseInt(indexPoint[0]);
                    int child = Integer.parseInt(indexPoint[1]);
                    // parent and v are passed as null; onChildClick does not read them.
                    onChildClick(null, null, group, child, drawerListView.getExpandableListAdapter().getChildId(group, child));
                }
                else

                {
                    Log.e("Fourth", "Fourth");
                    Log.e("ScreenState",screen_status);
                    // A group screen's tag is its group number; any other tag opens the first group.
                    int group = screen_status.matches("\\d+") ? Integer.parseInt(screen_status) : 0;
                    // A tag such as "Logout", or "-1" from a new-tab page, fails the digit match
                    // and opens group 0.
                    onGroupClick(null, null, group, drawerListView.getAdapter().getItemId(group));
                }
            }


        else {
            Log.e("First", "First");

            // With no saved screen the first group opens; if that group has children and no
            // special name, the default case adds nothing.
            onGroupClick(null, null, 0, drawerListView.getAdapter().getItemId(0));


        }


    }


    private void showOffers() {

        // The web view is shown only when offers are enabled; otherwise it keeps its layout
        // visibility. The URL still loads when an account exists.
        if (NSConfig.getInstance().getShowOffers())
            webView.setVisibility(View.VISIBLE);
        if (UserSettings.getInstance().getUser().getMaster().getAccount() != null) {
            // Width is at least 320 and height is width/7, at least 50. For example, 1080 gives
            // 154; 300 becomes 320, and 320/7 = 45 is raised to 50.
            int width = UIHelper.getScreenWidth(this);
            if (width <= 319)
                width = 320;
            int height = width / 7;
            if (height <= 49)
                height = 50;

            String url = NSConfig.getInstance().getDeepTargetID().trim() + "/trgtframes.ashx?Method=M&DTA=" + UserSettings.getInstance().getUser().getMaster().getAccount() +
                    "&Channel=Mobile&Width=" + width + "&Height=" + height;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
            Log.e("Ads", url);
        }
    }

    /**
     * Fetches suffixes, stores them on the Realm user record, then calls logout(false,
     * "MainActivity", false), which opens the logout page; a failed request also logs out the same
     * way.
     */
    private void getSuffixPref() {
        if (!NetworkHelper.isNetworkAvailable(MainActivity.this)) {
            UIHelper.createInternetDialog(MainActivity.this, false);
            return;
        }

        onLoadingStarted();

        String authorizationValue = NSASecurity.getAuthorizationHeader("GET", MainActivity.this);
        WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).getSuffixPref(authorizationValue,
                AppConstants.URLENCODE,
                UserSettings.getInstance().getUser().getContextID(), new CallbackRetrofit<Suffixes>() {
                    @Override
                    public void onSuccess(final Suffixes value, Response response) {
                        // Finds the stored UserSettings row that matches the current user name and
                        // password. The one-element final array lets the transaction's inner class
                        // reach it.
                        final UserSettings[] myUserSetting = {Realm.getInstance(UIHelper.getRealmConfig()).where(UserSettings.class).equalTo("userName",
                                UserSettings.getInstance().getUserName()).equalTo("password",
                                UserSettings.getInstance().getPassword()).findFirst()};

                        Realm.getInstance(UIHelper.getRealmConfig()).executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                // copyFromRealm gives a detached copy that can be changed;
                                // copyToRealm writes it back as a managed object that is then set
                                // on the found settings row.
                                User user = realm.copyFromRealm(UserSettings.getInstance().getUser());
                                user.setSuffixes(value.getSuffixes());
                                myUserSetting[0].setUser(realm.copyToRealm(user));
                                logout(false, "MainActivity", false);

                            }
                        });
                    }

                    @Override
                    public void onFailure(RetrofitError error) {

                        logout(false, "MainActivity", false);
                    }
                });
    }

    public void setGoForLogout(boolean goForLogout) {
        logout = goForLogout;
    }

    public boolean getGoForLogout() {
        return logout;
    }

    /**
     * With hittingService true the service is called. Otherwise className decides: "MainActivity"
     * opens the logout web page in the dock, and any other name goes straight to sign-in.
     * sessionExpired is read only on that direct path.
     */
    public void logout(final boolean hittingService, String className, final boolean sessionExpired) {

        if (hittingService) {

            // Without a network a dialog is shown and nothing else changes.
            if (!NetworkHelper.isNetworkAvailable(MainActivity.this)) {
                UIHelper.createInternetDialog(MainActivity.this, false);
                return;
            }

            onLoadingStarted();

            String authorizationValue = NSASecurity.getAuthorizationHeader("GET", MainActivity.this);
            WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).logout(authorizationValue,
                    "application/x-www-form-urlencoded",
                    UserSettings.getInstance().getUser().getContextID(), new CallbackRetrofit<Void>() {
                        @Override
                        public void onSuccess(Void value, Response response) {
                            onLoadingFinished();
                            Log.d("Logout", new String(((TypedByteArray) response.getBody()).getBytes()));
                            // Clearing the saved screen makes the next initFragments open group 0.
                            PreferencesManager.putString(AppConstants.SCREEN_STATE, null);
                            Bundle bundle = new Bundle();
                            bundle.putString(AppConstants.loginFromState, "Logout");
                            changeActivity(SignInActivity.class, bundle,true);

                        }

                        @Override
                        public void onFailure(RetrofitError error) {
                            onLoadingFinished();
                            // The error message is mapped to display text, and the user stays on
                            // the current screen.
                            String displayMessage = NSASecurity.getApiCode(error.getMessage());
                            UIHelper.showToast(MainActivity.this, displayMessage);
                        }
                    });
        } else {

            if (className.equals("MainActivity"))
                addDockableSupportFragment(InternalWebviewFragment.newInstance("Logout", NSConfig.getInstance().getPreProdBaseWebViewURL() + "/log/out", false), "Logout", true);
            else {

                AppConstants.checkSSO = true;
                // GoForlogout is set when the request came from InternalWebviewFragment or from the
                // Logout page (log off, or a session that expired), so sign-in shows its message;
                // checkSSO is always set on this path.
                AppConstants.GoForlogout = className.equals("InternalWebviewFragment") || className.equals("Logout");
                PreferencesManager.putString(AppConstants.SCREEN_STATE, null);
                // Replaces the field bundle rather than using a local one.
                bundle = new Bundle();
                bundle.putString(AppConstants.loginFromState, "Logout");
                if (sessionExpired)
                    bundle.putString(AppConstants.messageToshow, "sessionexpired");
                changeActivity(SignInActivity.class, bundle, true);

            }

        }
    }

    /**
     * Pairs with hideSideMenu: this shows the drawer frame and unlocks swiping, and hideSideMenu
     * hides it and locks the drawer closed.
     */
    public void visibleSideMenu() {
        UIHelper.hideSoftKeyboard(this, titleBar);
        drawerFrame.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    public void hideMenuIcon() {

        titleBar.hideMenuButton();
    }

    public void showMenuIcon() {

        titleBar.ShowMenuButton();

    }

    public void hideSideMenu() {
        // The null check lets this run before binding or after unbind.
        if (drawerLayout != null) {
            UIHelper.hideSoftKeyboard(this, titleBar);
            drawerFrame.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // get throws IndexOutOfBoundsException if groupPosition is past the menu list, for example
        // a saved group number larger than the current menu.
        switch (NSConfig.getInstance().getMenuItems().get(groupPosition).getName().toLowerCase(Locale.getDefault())) {
            case "logoff":
                // The confirm dialog calls logout only from its click listener, which opens the
                // logout web page.
                drawerLayout.closeDrawer(Gravity.START);
                UIHelper.createQuitDialog(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        logout(false, "MainActivity", false);
                    }
                }, "Logout", R.string.logout_string).show();
                break;
            case "socialmedia": {
                drawerLayout.closeDrawer(Gravity.START);
                webView.reload();
                // Group screens are tagged with the group number as text, such as "4", which
                // initFragments parses back.
                addDockableSupportFragment(SocialMediaFragment.newInstance(), "" + groupPosition, true);
            }
            break;
            case "settings":
                drawerLayout.closeDrawer(Gravity.START);
                webView.reload();
                addDockableSupportFragment(SettingFragment.newInstance(), "" + groupPosition, true);
                break;
            default:

                // Groups with children do nothing here. A childless group with a null link only
                // closes the drawer and reloads the offers.
                if (NSConfig.getInstance().getMenuItems().get(groupPosition).getChilds().size() == 0) {
                    drawerLayout.closeDrawer(Gravity.START);
                    webView.reload();
                    if (NSConfig.getInstance().getMenuItems().get(groupPosition).getLinkURL() != null) {
                        setAddsVisible(View.VISIBLE);
                        // When checkSSO is true the link goes through UIHelper.SSO; otherwise it
                        // is appended to the pre-prod base URL. The direct sign-in path of logout
                        // sets checkSSO.
                        addDockableSupportFragment(InternalWebviewFragment.newInstance(NSConfig.getInstance().getMenuItems().get(groupPosition).getDisplayText(),
                                AppConstants.checkSSO ? UIHelper.SSO(this, NSConfig.getInstance().getMenuItems().get(groupPosition).getLinkURL()) :
                                        NSConfig.getInstance().getPreProdBaseWebViewURL() + NSConfig.getInstance().getMenuItems().get(groupPosition).getLinkURL(), false), "" + groupPosition, true);
                    }
                }
                break;
        }

        // Returning false leaves the click unconsumed, so the list still expands or collapses the
        // group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                long id) {
        // Every child click closes the drawer and reloads the offers view before the screen is
        // chosen.
        drawerLayout.closeDrawer(Gravity.START);
        webView.reload();
        Log.e("checkposition",checkposition());
        Log.e("poss",savepositions);

        final MenuItem subMenuItem = NSConfig.getInstance().getMenuItems().get(groupPosition).getChilds().get(childPosition);

        switch (subMenuItem.getName().toLowerCase(Locale.getDefault())) {
            case "payments":
                setChildName("payments");
                addDockableSupportFragment(P2pPaymentFragment.newInstance(), groupPosition + "_" + childPosition, true);
                return true;
            case "p2psettings":
                setChildName("p2psettings");
                addDockableSupportFragment(P2PSettingsFragment.newInstance(), groupPosition + "_" + childPosition, true);
                return true;
            case "mobiledeposit":

                Log.e("GrourpPosition", String.valueOf(groupPosition));
                Log.e("ChildPosition", String.valueOf(childPosition));

                setChildName("mobiledeposit");
                // All three branches call openMobileDeposit; only group 3, child 0 uses the tag "0"
                // instead of "group_child", so it restores to the first group rather than this
                // child.
                if (groupPosition == 3 && childPosition == 0) {

                    // Both position and lastPosition become "0" on this path; checkposition later
                    // copies lastPosition into savepositions.
                    position = "0";
                    openMobileDeposit(position);
                    lastPosition = "0";
                    return true;
                }
                if (groupPosition != 3) {
                    position = groupPosition + "_" + childPosition;
                    openMobileDeposit(position);
                    lastPosition = groupPosition + "_" + childPosition;
                    return true;
                } else {
                    position = groupPosition + "_" + childPosition;
                    openMobileDeposit(position);
                    lastPosition = groupPosition + "_" + childPosition;
                    return true;
                }

            case "depositedcheckslist":
                setChildName("depositedcheckslist");
                addDockableSupportFragment(DepositHistoryFragment.newInstance(), groupPosition + "_" + childPosition, true);
                return true;
            case "surchargefreeatms": {
                setChildName("surchargefreeatms");
                // A non-empty link opens in the web view; an empty or null link opens the native
                // ATM screen. Branch locations follows the same rule.
                if (subMenuItem.getLinkURL() != null && !subMenuItem.getLinkURL().equals("")) {
                    openUrlInWebView(subMenuItem, groupPosition, childPosition);
                } else {
                    addDockableSupportFragment(ATM_LocationsFragment.newInstance(), groupPosition + "_" + childPosition, true);

                }
            }
            return true;
            case "branchlocations": {
                setChildName("branchlocations");
                if (subMenuItem.getLinkURL() != null && !subMenuItem.getLinkURL().equals("")) {
                    openUrlInWebView(subMenuItem, groupPosition, childPosition);

                } else {
                    addDockableSupportFragment(BranchLocationMainFragment.newInstance(), groupPosition + "_" + childPosition, true);

                }
            }
            return true;
        }
        // Any other item name opens its link in the web view. With a null link nothing is added,
        // but the click is still consumed.
        openUrlInWebView(subMenuItem, groupPosition, childPosition);
        return true;
    }

    /**
     * Links that contain "http" are used as they are. For other links, "/Account/Summary" goes
     * through SSO and the rest get the pre-prod base prefix. New-tab pages are tagged "-1", which
     * restores as group 0.
     */
    private void openUrlInWebView(MenuItem subMenuItem, int groupPosition, int childPosition) {
        if (subMenuItem.getLinkURL() != null) {

            if (subMenuItem.getLinkURL().contains("http"))
                addDockableSupportFragment(InternalWebviewFragment.newInstance(subMenuItem.getDisplayText(), subMenuItem.getLinkURL(), subMenuItem.isOpenInNewTab()), !subMenuItem.isOpenInNewTab() ? groupPosition + "_" + childPosition : "-1", true);
            else {
                addDockableSupportFragment(InternalWebviewFragment.newInstance(subMenuItem.getDisplayText(), subMenuItem.getLinkURL().equals("/Account/Summary") ?
                                UIHelper.SSO(this, subMenuItem.getLinkURL()) : NSConfig.getInstance().getPreProdBaseWebViewURL() + subMenuItem.getLinkURL(), subMenuItem.isOpenInNewTab())
                        , !subMenuItem.isOpenInNewTab() ? groupPosition + "_" + childPosition : "-1", true);
            }
        }
    }

    /**
     * If the EUA contents are null, MobileDepositFragment(true) opens; "pending" or "disabled"
     * opens MobileDepositFragment(false); any other value opens AgreementFragment. Each is tagged
     * with position.
     */
    public void openMobileDeposit(String position) {
        if (UserSettings.getInstance().getEuaContents() == null)
            addDockableSupportFragment(MobileDepositFragment.newInstance(true), position, true);
        else if (UserSettings.getInstance().getEuaContents().equals("pending"))
            addDockableSupportFragment(MobileDepositFragment.newInstance(false), position, true);
        else if (UserSettings.getInstance().getEuaContents().equals("disabled"))
            addDockableSupportFragment(MobileDepositFragment.newInstance(false), position, true);
        else
            addDockableSupportFragment(AgreementFragment.newInstance(), position, true);
    }


    @Override
    public void onLoadingStarted() {

        // The null checks let this run before binding or after unbind. The frame stays visible and
        // the progress bar shows over it.
        if (mainFrameLayout != null) {
            mainFrameLayout.setVisibility(View.VISIBLE);
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingFinished() {
        mainFrameLayout.setVisibility(View.VISIBLE);
        if (progressBar != null)
            progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }


    @Override
    public void popBackStack() {
        // An open drawer is closed first, so one back step closes it instead of popping a screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.popBackStack();
        }
    }

    @Override
    public int getDockFrameLayoutId() {
        // onStart uses this id to find the current screen and save its tag.
        return R.id.mainFrameLayout;
    }

    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Opening and closing the drawer both hide the keyboard and move focus to the main layout,
        // so no text field keeps it.
        UIHelper.hideSoftKeyboard(this);
        mainLayout.requestFocus();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        UIHelper.hideSoftKeyboard(this);
        mainLayout.requestFocus();
    }

    @Subscribe
    public void onClose(CloseEvent event) {
        // The message "logout" opens the logout web page; any other message goes straight to
        // sign-in.
        if (event.getMsg().equals("logout")) {
            logout(false, "MainActivity", false);
        } else {
            changeActivity(SignInActivity.class, true);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("onRestart", "onRestart");

    }

    /**
     * When shouldLogout is set after a restart, the current screen tag is saved so it can be
     * restored, and the user is sent to splash or sign-in. A mobile deposit screen is left as it
     * is, and a web view screen is left while secondary auth is set. With no fragment in the dock
     * frame, the saved screen is cleared.
     */
    @Override
    protected void onStart() {
        Log.e("Start","Start");
        // When isDowloaded is true the redirect check is skipped once and the flag is reset. The
        // else covers only that reset, so super.onStart runs in both cases.
        if(!AppConstants.isDowloaded) {
            if (AppConstants.shouldLogout) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(getDockFrameLayoutId());


                // The current dock fragment's tag is saved, or null when the frame is empty.
                PreferencesManager.putString(AppConstants.SCREEN_STATE, fragment != null ? fragment.getTag() : null);
                Log.e("framelayoutid", String.valueOf(getDockFrameLayoutId()));
                Log.e("ScreenTag", String.valueOf(PreferencesManager.getString(AppConstants.SCREEN_STATE)));

                // The NSConfig check comes first and sends the user to splash. A mobile deposit
                // screen stays through the empty statement. A web view screen stays only while
                // secondaryAuth is set, and every other screen goes to sign-in.
                if (UIHelper.isNsConfigCall())
                    changeActivity(SplashActivity.class, true);
                else if (getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof MobileDepositFragment)
                    ;
                else if (getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof InternalWebviewFragment) {

                    if (!AppConstants.secondaryAuth)
                        changeActivity(SignInActivity.class, true);
                } else changeActivity(SignInActivity.class, true);
            }
        }
        else

        AppConstants.isDowloaded = false;
              super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume, onPause and onStop all set the flag, so any later onStart, such as on return
        // from the background, runs the redirect check.
        AppConstants.shouldLogout = true;
        Log.e("Resume", "Resume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppConstants.shouldLogout = true;
        Log.e("onPause", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppConstants.shouldLogout = true;
        Log.e("onStop", "onStop");
    }

    public String checkposition(){

        // Assigns lastPosition to savepositions and returns that value.
        return savepositions = lastPosition;
    }
    /**
     * onLoadingStart and onLoadingFinish forward to onLoadingStarted and onLoadingFinished, so
     * both pairs of names behave the same.
     */
    @Override
    public void onLoadingStart() {
        onLoadingStarted();
    }

    @Override
    public void onLoadingFinish() {
        onLoadingFinished();
    }


    public void setAddsVisible(int visibility) {
        // Has no effect when offers are disabled, so the web view keeps its layout visibility.
        if (NSConfig.getInstance().getShowOffers())
            webView.setVisibility(visibility);

    }
}
