/*
 * Shows the settings screen: switches for Quick View balances, offers, touch ID and per-launch
 * config updates, plus version and customer-id text. The view is inflated and its switches set up
 * only on the first onCreateView. Later calls rebind the cached view and refresh only the three
 * text lines. Every switch change goes through onCheckedChanged, which stores the new value in
 * UserSettings or NSConfig inside one Realm transaction and shows a toast or opens the touch ID
 * agreement. The class also holds helpers for finding a fingerprint in a device list and for
 * deleting and renewing the Firebase instance token.
 */
package com.elmera.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.iid.FirebaseInstanceId;
import com.elmera.NSA_security.NSModel;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.member_devices.Authorization;
import com.elmera.entities.member_devices.MemberDevice;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.UIHelper;
import com.elmera.ui.views.AnySwitchButton;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;
import com.shawnlin.preferencesmanager.PreferencesManager;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

public class SettingFragment extends BaseSupportFragment implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.quickBalance)
    AnySwitchButton quickBalance;
    @BindView(R.id.showOffer)
    AnySwitchButton showOffers;
    @BindView(R.id.touchID)
    AnySwitchButton touchID;
    @BindView(R.id.touchLL)
    LinearLayout touchLL;
    @BindView(R.id.reSkin)
    AnySwitchButton reSkin;
    @BindView(R.id.version)
    AnyTextView version;
    @BindView(R.id.customer_id)
    AnyTextView customerId;
    @BindView(R.id.appVersion)
    AnyTextView appVersion;
    @BindView(R.id.lin_show_offer)
    LinearLayout linShowOffer;
    @BindView(R.id.lin_quick_balances)
    LinearLayout linQuickBalances;
    boolean ischeckedStatus;

    /**
     * The inflated view outlives onDestroyView, so the same hierarchy and switch states are reused
     * when the view is created again.
     */
    View parentView;
    Unbinder unbinder;
    Authorization[] authorizations = {new Authorization(1, true), new Authorization(2, true)};
    private boolean toggleButtonState;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first pass runs setCheckboxView. Later passes just rebind, because
        // onDestroyView nulled the fields. The switches keep their on-screen state, and their
        // change listeners were never removed.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_setting, container, false);
            unbinder = ButterKnife.bind(this, parentView);
            setCheckboxView();
        } else {
            unbinder = ButterKnife.bind(this, parentView);
        }
        // The text is the version label, the modified version, then the version code in
        // parentheses. For example, version 2.1 with code 35 gives the label followed by "2.1
        // (35)".
        String versionText = getString(R.string.str_version) + NSConfig.getInstance().getModifiedVersionNumber() + " (" + UIHelper.getAppVersionCode(activity) + ")";
        version.setText(versionText);
        String customerIdText = getString(R.string.str_customer_id) + NSModel.customerID;
        customerId.setText(customerIdText);
        String appVer = getString(R.string.str_app_version) + UIHelper.getAppVersion(activity);
        appVersion.setText(appVer);
        return parentView;
    }

    private void setCheckboxView() {
        // The touch ID row is shown only when the TouchAccess preference is true.
        if (PreferencesManager.getBoolean(AppConstants.TouchAccess))
            touchLL.setVisibility(View.VISIBLE);
        else
            touchLL.setVisibility(View.GONE);

        // Without a user choice, fall back to the stored Quick View default
        if (UserSettings.getInstance().getQuickBalance() == null && NSConfig.getInstance().getLastStoredQuickviewDefaultSetting() != null && !NSConfig.getInstance().getLastStoredQuickviewDefaultSetting().isEmpty()) {
            // A stored default of "1" turns the switch on; any other non-empty value, such as "0",
            // leaves it off.
            quickBalance.setChecked(NSConfig.getInstance().getLastStoredQuickviewDefaultSetting().equals("1"));
        } else {
            // A null user value with no stored default means off; the null check avoids unboxing a
            // null Boolean.
            quickBalance.setChecked(UserSettings.getInstance().getQuickBalance() == null ? false : UserSettings.getInstance().getQuickBalance());
        }

        showOffers.setChecked(NSConfig.getInstance().getShowOffers());
        touchID.setChecked(UserSettings.getInstance().getTouchID());
        reSkin.setChecked(NSConfig.getInstance().isNsConfigSetting());
        // Listeners are attached only after the initial setChecked calls, so loading the saved
        // state triggers no toasts and no writes.
        quickBalance.setOnCheckedChangeListener(this);
        showOffers.setOnCheckedChangeListener(this);
        touchID.setOnCheckedChangeListener(this);
        reSkin.setOnCheckedChangeListener(this);
        // The Quick View row is visible only when the status is exactly "1"; null, empty or any
        // other value hides it.
        if (NSConfig.getInstance().getEnableQuickViewStatus() != null && !NSConfig.getInstance().getEnableQuickViewStatus().isEmpty() && NSConfig.getInstance().getEnableQuickViewStatus().equals("1"))
            linQuickBalances.setVisibility(View.VISIBLE);
        else
            linQuickBalances.setVisibility(View.GONE);
        // The sense is reversed here: "1" hides the offers row, and any other value shows it.
        if (NSConfig.getInstance().getHideShowOffersOption() != null && !NSConfig.getInstance().getHideShowOffersOption().isEmpty() && NSConfig.getInstance().getHideShowOffersOption().equals("1"))
            linShowOffer.setVisibility(View.GONE);
        else
            linShowOffer.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        titleBar.setHeadingText("Settings");
        super.setTitleBar(titleBar);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every change is wrapped in one transaction because the setters below write Realm-backed
        // objects; the instance is closed after the commit.
        Realm realm = Realm.getInstance(UIHelper.getRealmConfig());
        realm.beginTransaction();
        switch (buttonView.getId()) {
            // Both branches show a toast and then store the new Quick View choice.
            case R.id.quickBalance:
                if (isChecked)
                    UIHelper.showToast(activity, "Quick View is a convenient way to review your balance and recent transactions. It is not recommended for devices you may share with others. It is your responsibility to ensure that you take precautions to protect your account information on your device.");
                else
                    UIHelper.showToast(activity, "Quick View will not be shown on login screen.");

                UserSettings.getInstance().setQuickBalance(isChecked);
                break;
            case R.id.showOffer:
                if (isChecked) {
                    // Besides storing the flag, this shows or hides the activity's web view at
                    // once.
                    activity.webView.setVisibility(View.VISIBLE);
                    UIHelper.showToast(activity, "Offers will be displayed.");
                } else {
                    activity.webView.setVisibility(View.GONE);
                    UIHelper.showToast(activity, "Offers will not be displayed.");
                }
                NSConfig.getInstance().setShowOffers(isChecked);
                break;
            case R.id.touchID:
                if (isChecked) {
                    // Without a prior agreement, the TouchIDFragment is opened and the stored flag
                    // is left unchanged. Only when the agreement was already given is true saved.
                    if (!UserSettings.getInstance().getTouchAgreement())
                        activity.addDockableSupportFragment(TouchIDFragment.newInstance(), TouchIDFragment.class.getSimpleName(), true);
                    else {
                        UserSettings.getInstance().setTouchID(isChecked);
                    }
                } else
                    UserSettings.getInstance().setTouchID(isChecked);
                break;
            case R.id.reSkin:
                if (isChecked)
                    UIHelper.showToast(activity, "App will be update on every launch.");
                else
                    UIHelper.showToast(activity, "App will not be update on every launch.");
                NSConfig.getInstance().setNsConfigSetting(isChecked);
                break;
        }
        // The commit runs for every id, including ids the switch does not handle.
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The empty listener leaves the dialog to close itself. Any exception from building or showing
     * it is caught and printed.
     */
    private void showError(String msg) {
        try {
            UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }, "Error", msg).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    int index;

    /**
     * This returns true at the first matching fingerprint and leaves index at that position; with
     * no match, index ends at the list size. For example, with fingerprints a, b, "b" gives index
     * 1 and "c" gives index 2.
     */
    boolean contains(List<MemberDevice> list, String fingerPrint) {
        index = 0;
        for (MemberDevice md : list) {
            if (md.getFingerprint().equals(fingerPrint))
                return true;
            index++;
        }
        return false;
    }

    public void enableFCM() {
        // This only triggers the token request; the returned value is not kept.
        FirebaseInstanceId.getInstance().getToken();
    }

    public void disableFCM() {
        // It runs on a worker thread because deleteInstanceId is a blocking network call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                    // The stored token is cleared before a new one is requested. If deletion
                    // throws, both the clearing and the new request are skipped.
                    PreferencesManager.putString(AppConstants.DeviceToken, "");
                    // Request a fresh token after the old instance id is deleted
                    enableFCM();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
