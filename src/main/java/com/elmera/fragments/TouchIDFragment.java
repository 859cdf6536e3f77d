package com.elmera.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.elmera.R;
import com.elmera.activities.MainActivity;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.UIHelper;
import com.elmera.ui.views.TitleBar;

import io.realm.Realm;

/**
 * The Touch ID terms. SettingFragment opens this screen when the Touch ID switch is turned on
 * before the terms were accepted, without saving the switch. Accept stores the agreement and turns
 * Touch ID on; Decline leaves it off. Both go back to Settings.
 */
public class TouchIDFragment extends BaseSupportFragment implements View.OnClickListener {

    public static TouchIDFragment newInstance() {
        return new TouchIDFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_touch_id, container, false);
        Button acceptBtn = (Button) parentView.findViewById(R.id.touchIdAcceptBtn);
        Button declineBtn = (Button) parentView.findViewById(R.id.touchIdDeclineBtn);
        acceptBtn.setOnClickListener(this);
        declineBtn.setOnClickListener(this);
        return parentView;
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        titleBar.setHeadingText("Touch ID");
        super.setTitleBar(titleBar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.touchIdAcceptBtn:
                // UserSettings is a Realm object, so it is written inside a transaction, as
                // SettingFragment does.
                Realm.getInstance(UIHelper.getRealmConfig()).executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        UserSettings.getInstance().setTouchAgreement(true);
                        UserSettings.getInstance().setTouchID(true);
                    }
                });
                // Settings becomes visible again, and onDestroyView then sets its switch to the
                // stored value, now on.
                activity.popBackStack();
                break;
            case R.id.touchIdDeclineBtn:
                // Decline stores nothing. The switch the user turned on is reset to the stored
                // value in onDestroyView.
                activity.popBackStack();
                break;
        }
    }

    /**
     * SettingFragment keeps its view while it is in the back stack, and the user's tap left its
     * switch on although nothing was saved. Whichever way this screen is left (Accept, Decline or
     * the back key), once Settings is shown again its switch is set to the stored value; turning it
     * off runs Settings' own handler, which stores "off" again. The pop removes this fragment before
     * it re-creates Settings' view, so the check runs after the pop, from the main looper.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity is kept in a local so the posted code still has it after this fragment is
        // gone. Without an activity there is no Settings screen to correct.
        final MainActivity host = activity;
        if (host == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Fragment shown = host.getLastAddedSuppFragment();
                // The switch is corrected only when Settings is the screen on top. If some other
                // screen is shown, nothing is done.
                if (shown instanceof SettingFragment) {
                    SettingFragment settings = (SettingFragment) shown;
                    // touchID is null when Settings has no view yet, and UserSettings may be
                    // unset.
                    if (settings.touchID != null && UserSettings.getInstance() != null
                            && settings.touchID.isChecked() != UserSettings.getInstance().getTouchID()) {
                        // The switch is changed only when it differs from the stored value, so
                        // Settings' handler runs only for a real change.
                        settings.touchID.setChecked(UserSettings.getInstance().getTouchID());
                    }
                }
            }
        });
    }
}
