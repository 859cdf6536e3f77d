/*
 * Runs the launch screen. Unless it is not the task root, it sets up Crashlytics, preferences and
 * the fingerprint check, then either fetches fresh configuration through NSModel or goes straight
 * to sign-in after 2000 ms. NSModel reports back through the NSConfigListener methods: they fill
 * the version text, color the title and, 2000 ms later, call goToLoginListener, which records the
 * config date and calls goToLogin. goToLogin opens MainActivity when the app is marked open and
 * SignInActivity otherwise.
 */
package com.elmera.activities;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.elmera.NSA_security.NSModel;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.fingerPrint.FingerprintAuthDialog;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.LoadingListener;
import com.elmera.interfaces.NSConfigListener;
import com.elmera.ui.views.AnyImageView;
import com.shawnlin.preferencesmanager.PreferencesManager;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

public class SplashActivity extends BaseActivity implements NSConfigListener, LoadingListener {


    @BindView(R.id.splash)
    AnyImageView splash;
    @BindView(R.id.loader)
    public LinearLayout loader;
    @BindView(R.id.text_title)
    public TextView textTitle;
    @BindView(R.id.text_details)
    public TextView textDetails;
    @BindView(R.id.lin_version_details)
    public LinearLayout linVersionDetails;
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When this is not the task root, the activity finishes right after super.onCreate, so no
        // layout or bindings are created.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        Fabric.with(this, new Crashlytics());

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Preferences are named and initialized before any PreferencesManager read or write below.
        new PreferencesManager(this).setName(AppConstants.PreferencesName).init();
        FingerprintAuthDialog.checkFingerPrint(this);

        // Configuration is fetched when none exists or when the stored language differs from the
        // system language, and both cases show version "0". The fetch is skipped only when the
        // existing config has isNsConfigSetting false and UIHelper.isNsConfigCall() is also false.
        if (NSConfig.getInstance() == null) {
            PreferencesManager.putString(AppConstants.ChangeLanguae, Resources.getSystem().getConfiguration().locale.getLanguage());
            showVersionDetails("0");
            onLoadingStarted();
            NSModel.getInstance(this, this).fetchAccess_token();
        } else if ((PreferencesManager.getString(AppConstants.ChangeLanguae) !=null) &&
                !PreferencesManager.getString(AppConstants.ChangeLanguae).equals(Resources.getSystem().getConfiguration().locale.getLanguage())) {
            AppConstants.languageChanged = true;
            PreferencesManager.putString(AppConstants.ChangeLanguae, Resources.getSystem().getConfiguration().locale.getLanguage());
            showVersionDetails("0");
            onLoadingStarted();
            NSModel.getInstance(this, this).fetchAccess_token();
        } else if (!NSConfig.getInstance().isNsConfigSetting() && !UIHelper.isNsConfigCall()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToLogin();
                }
            }, 2000);
        } else {
            showVersionDetails(NSConfig.getInstance().getModifiedVersionNumber());
            onLoadingStarted();
            NSModel.getInstance(this, this).fetchAccess_token();
        }

    }

    public void showVersionDetails(String nsConfigVersion) {
        linVersionDetails.setVisibility(View.VISIBLE);
        // The first line is the version label with nsConfigVersion and the app version code in
        // brackets; customer ID and app version follow on their own lines.
        setLoaderText(false, "", getResources().getString(R.string.str_version) + nsConfigVersion
                + " (" + UIHelper.getAppVersionCode(this) + ")\n "
                + getResources().getString(R.string.str_customer_id) + NSModel.customerID + "\n "
                + getResources().getString(R.string.str_app_version) + UIHelper.getAppVersion(this));
    }

    private void goToLogin() {
        if (AppConstants.IsAppOpen) {
            changeActivity(MainActivity.class, true);
        } else {

            String screenstate = PreferencesManager.getString(AppConstants.SCREEN_STATE);
            Bundle loginBundle = new Bundle();

            // loginFromState "Splash" is passed only when no screen state is stored, and the state
            // is then written back unchanged.
            if (TextUtils.isEmpty(screenstate)) {
                loginBundle.putString(AppConstants.loginFromState, "Splash");
            }
            PreferencesManager.putString(AppConstants.SCREEN_STATE, screenstate);
            changeActivity(SignInActivity.class, loginBundle, true);
        }
    }

    @Override
    public void goToLoginListener() {

        onLoadingFinished();
        Realm realm = Realm.getInstance(UIHelper.getRealmConfig());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // goToLogin runs inside the transaction, after languageChanged is cleared and the
                // current date is stored on NSConfig.
                AppConstants.languageChanged = false;
                NSConfig.getInstance().setNsConfigDate(UIHelper.getCurrentDate());
                goToLogin();

            }
        });
        realm.close();
    }

    @Override
    public void setLoaderText(boolean isTitle, String title, String text) {
        if (isTitle) {
            textTitle.setText(title);
            textTitle.setVisibility(View.VISIBLE);
        }
        textDetails.setText(text);
    }

    @Override
    public void setTitleColorAndGoToLogin(boolean isSuccess) {

        // Success colors the title green (#008000) and failure colors it red. Either way, the move
        // to goToLoginListener waits 2000 ms.
        if (isSuccess) {
            textTitle.setTextColor(Color.parseColor("#008000"));
        } else {
            textTitle.setTextColor(Color.parseColor("#FF0000"));
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToLoginListener();
            }
        }, 2000);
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
        // Unlike SignInActivity, this leaves the details text in place when loading ends.
        if (loader != null) {
            loader.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            loader.setVisibility(View.INVISIBLE);
        }
        loading = false;
    }
}
