package com.elmera.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elmera.R;
import com.elmera.entities.suffix.Suffix;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.DepositInterface;
import com.elmera.ui.views.TitleBar;
import com.elmera.vertify.model.DepositModel;

import java.util.List;

/**
 * The remote deposit user agreement. MainActivity.openMobileDeposit opens it while UserSettings holds
 * the agreement text (the registration query answered "User Not Registered"), and
 * MobileDepositFragment replaces itself with it on that same answer.
 * <p>
 * Accept registers the member through the same registration call the deposit screen makes
 * (DepositModel.depositRegistration, muRegQuery), with the acceptance path instead of the query
 * path. Once the server answers "OK" the model has cleared the agreement text, and this screen is
 * replaced by the deposit screen. Decline goes back.
 */
public class AgreementFragment extends BaseSupportFragment implements View.OnClickListener {

    /**
     * The registration handler path for accepting the agreement; the deposit screen queries with
     * "mobdep_regquery.ashx". The answer is read like the query's: "OK" means registered.
     */
    public static final String REGISTRATION_ACCEPT_PATH = "mobdep_regaccept.ashx";

    TextView agreementText;
    Button acceptBtn;
    Button declineBtn;

    public static AgreementFragment newInstance() {
        return new AgreementFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_agreement, container, false);
        agreementText = (TextView) parentView.findViewById(R.id.agreementText);
        acceptBtn = (Button) parentView.findViewById(R.id.agreementAcceptBtn);
        declineBtn = (Button) parentView.findViewById(R.id.agreementDeclineBtn);
        acceptBtn.setOnClickListener(this);
        declineBtn.setOnClickListener(this);
        showAgreement();
        return parentView;
    }

    /**
     * The agreement comes from the deposit service and is usually HTML; plain text is shown as
     * it is, so its line breaks survive.
     */
    private void showAgreement() {
        // UserSettings may not exist yet, so a null instance counts as no agreement text.
        String contents = UserSettings.getInstance() != null ? UserSettings.getInstance().getEuaContents() : null;
        // With no text there is nothing to accept, so Accept stays disabled.
        if (contents == null || contents.trim().isEmpty()) {
            agreementText.setText(getString(R.string.agreement_empty));
            acceptBtn.setEnabled(false);
        } else if (contents.contains("<") && contents.contains(">")) {
            agreementText.setText(Html.fromHtml(contents));
            acceptBtn.setEnabled(true);
        } else {
            agreementText.setText(contents);
            acceptBtn.setEnabled(true);
        }
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        titleBar.setHeadingText("Mobile Deposit");
        super.setTitleBar(titleBar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.agreementAcceptBtn:
                accept();
                break;
            case R.id.agreementDeclineBtn:
                decline();
                break;
        }
    }

    private void accept() {
        if (!NetworkHelper.isNetworkAvailable(activity)) {
            UIHelper.createInternetDialog(activity, false).show();
            return;
        }
        Suffix suffix = depositSuffix();
        if (suffix == null) {
            UIHelper.showToast(activity, getString(R.string.agreement_no_account));
            return;
        }
        // Disabled so a second tap cannot send a second registration; the callbacks that keep this
        // screen enable it again.
        acceptBtn.setEnabled(false);
        activity.onLoadingStarted();
        // The model runs these callbacks inside its own Realm transaction (it stores the new
        // agreement state around them), so they only change screens and never write to Realm.
        DepositModel.depositRegistration(REGISTRATION_ACCEPT_PATH, new DepositInterface() {
            @Override
            public void onCaseOne(String state) {
                // Still not registered: the model stored whatever agreement text came back.
                activity.onLoadingFinished();
                // The user may have left while waiting; getString and the views need an attached
                // fragment.
                if (!isAdded()) return;
                acceptBtn.setEnabled(true);
                showAgreement();
                // Shows the server's state unless it is empty or the plain "User Not Registered",
                // which gets the app's own wording.
                showDialog("Registration", state != null && !state.trim().isEmpty()
                        && !state.equalsIgnoreCase("User Not Registered") ? state : getString(R.string.agreement_not_registered), false);
            }

            @Override
            public void onCaseTwo(String message) {
                // Registered but pending approval (or disabled): leave the deposit flow the way
                // the deposit screen does for the same answer.
                activity.onLoadingFinished();
                if (!isAdded()) return;
                // leave is true, so closing the dialog clears the stack and opens the first menu
                // item.
                showDialog("Registration Pending", message, true);
            }

            @Override
            public void onCaseThree(String remainingLimit) {
                // Registered and approved: the model cleared the agreement text, so the deposit
                // screen opens registered and shows the limit from its own query.
                activity.onLoadingFinished();
                if (!isAdded()) return;
                openDeposit(MobileDepositFragment.newInstance(true));
            }

            @Override
            public void onFailure(String message) {
                activity.onLoadingFinished();
                if (!isAdded()) return;
                acceptBtn.setEnabled(true);
                // Accept is enabled again so the member can retry.
                showDialog("Error", message, false);
            }
        }, suffix);
    }

    /**
     * Back to the screen before the agreement; when the agreement is the only entry (restored
     * from the saved screen) back would offer to quit, so the first menu item opens instead.
     */
    private void decline() {
        // More than one entry means there is an earlier screen to return to.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            activity.popBackStack();
        } else {
            goHome();
        }
    }

    private void goHome() {
        // Clears the whole back stack first, so back has nothing to return to after the first menu
        // item opens.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Opens the first drawer group by position 0 and its adapter ID.
        activity.onGroupClick(null, null, 0, activity.drawerListView.getAdapter().getItemId(0));
    }

    /**
     * Puts the deposit screen in this screen's place. MainActivity opens the agreement with a
     * "group_child" tag, which addDockableSupportFragment pops when the new screen has the same
     * tag; the deposit screen opens it without a tag (replaceDockableSupportFragment swaps the top
     * entry).
     */
    private void openDeposit(Fragment fragment) {
        String tag = getTag();
        // The tag is null when the deposit screen put this one in place.
        if (tag != null) {
            activity.addDockableSupportFragment(fragment, tag, true);
        } else {
            activity.replaceDockableSupportFragment(fragment, true);
        }
    }

    private void showDialog(String title, String message, final boolean leave) {
        UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (leave) {
                    goHome();
                }
            }
        }, title, message == null ? "" : message).show();
    }

    /**
     * The account sent with the registration: the first one the deposit screen offers (savings
     * type "S", deposit access "D", not an IRA), as its registration query sends; any account
     * otherwise, since registration is for the member.
     */
    private Suffix depositSuffix() {
        if (UserSettings.getInstance() == null || UserSettings.getInstance().getUser() == null) {
            return null;
        }
        List<Suffix> suffixes = UserSettings.getInstance().getUser().getSuffixes();
        if (suffixes == null || suffixes.isEmpty()) {
            return null;
        }
        // The first matching account in list order wins.
        for (Suffix suffix : suffixes) {
            if (suffix.getType() != null && suffix.getType().equalsIgnoreCase("s")
                    && suffix.getAccess() != null && suffix.getAccess().contains("D")
                    && !Boolean.TRUE.equals(suffix.getIra())) {
                return suffix;
            }
        }
        // No deposit account matched, so the first account is sent.
        return suffixes.get(0);
    }
}
