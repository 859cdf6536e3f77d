/*
 * Shows a screen that explains push notifications in bold-formatted text, with a continue button.
 * ButterKnife binds the views in onCreateView, and the Unbinder it returns is released in
 * onDestroyView. onViewCreated fills the text only after the binding exists. setTitleBar sets the
 * heading and then hands the bar to the base class.
 */
package com.elmera.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elmera.R;
import com.elmera.entities.member_devices.Authorization;
import com.elmera.entities.member_devices.MemberDevice;
import com.elmera.helpers.UIHelper;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;

import java.util.List;

public class PushNotificationFragment extends BaseSupportFragment {
    @BindView(R.id.continueBtn)
    Button continueBtn;
    @BindView(R.id.content)
    AnyTextView content;
    Authorization[] authorizations = {new Authorization(1, true), new Authorization(2, true)};
    int index;
    Unbinder unbinder;

    public static PushNotificationFragment newInstance() {
        Bundle args = new Bundle();
        PushNotificationFragment fragment = new PushNotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_push_notification, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields. Binding must finish
        // here, before onViewCreated reads content.
        unbinder = ButterKnife.bind(this, parent);

        return parent;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Html.fromHtml turns the <b> tags into bold spans, so the view shows styled words rather
        // than literal tags.
        content.setText(Html.fromHtml("<b>Push Notifications</b> let Mobile Banking notify you of new events even when you are not actively using your application." +
                " Turn off <b>Push Notification</b> anytime from <b>Security Settings</b>."));
    }

    @OnClick(R.id.continueBtn)
    public void onClick() {


    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        // The heading is set before the bar is passed on to the base class's own setup.
        titleBar.setHeadingText("Enable Push Notification");
        super.setTitleBar(titleBar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This may run only once per binding; the binding class throws IllegalStateException on a
        // second unbind.
        unbinder.unbind();
    }

    /**
     * This is a linear scan by fingerprint. On a match it returns true and leaves index at the
     * match's position. On no match index ends equal to the list size. For example, with
     * fingerprints a, b, c, "b" gives true with index 1, while "z" gives false with index 3. Each
     * device's fingerprint must be non-null, because equals is called on it.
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

    /**
     * The dialog's click listener does nothing. Any exception from building or showing the dialog
     * is caught and printed, so the caller never sees a failure.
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
}
