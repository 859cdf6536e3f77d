/*
 * Sets the member account name for the current user. The submit button validates the text field,
 * checks connectivity, then posts the name with the user's context id and reports the outcome. The
 * fragment can only be hosted by SignInActivity, which supplies the loading indicator and
 * back-stack navigation. The title bar is set up again on every resume with a back arrow that pops
 * the stack. On success a dialog shows the name the server returned and then unwinds the back
 * stack to entry 1; on failure a toast shows an API code taken from the error message.
 */
package com.elmera.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andreabaccega.widget.FormEditText;
import com.elmera.NSA_security.NSASecurity;
import com.elmera.R;
import com.elmera.activities.SignInActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.AccountName;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.TitleBar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetUsernameFragment extends Fragment {
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.accountName)
    AnyEditTextView accountName;
    @BindView(R.id.header_main)
    TitleBar titlebar;
    @BindView(R.id.layoutOne)
    LinearLayout layoutOne;

    Unbinder unbinder;
    SignInActivity activity;

    public static SetUsernameFragment newInstance() {
        Bundle args = new Bundle();
        SetUsernameFragment fragment = new SetUsernameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException under any other activity. This reference serves every
        // later dialog, toast and navigation call.
        activity = (SignInActivity) context;
    }

    @Override
    public void onResume() {
        // This uses the view bound in onCreateView, which runs before onResume in the fragment
        // lifecycle.
        setTitlebar(titlebar);
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_set_username, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public void setTitlebar(TitleBar titleBar) {
        // Called from onResume, this reassigns the field to the same bound view.
        this.titlebar = titleBar;
        titleBar.setHeadingText("Account Name");
        titleBar.showLeftButton(R.mipmap.back_arrow);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.popBackStack();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private boolean validate() {
        // AnyEditTextView must be a FormEditText to sit in this array; adding fields here extends
        // validation to them.
        FormEditText[] toValidate = {accountName};
        boolean valid = true;
        for (FormEditText aToValidate : toValidate) {
            // Once a field fails, valid stays false for the rest of the loop. Every field is still
            // tested, so each one shows its own error.
            if (!aToValidate.testValidity() || !valid)
                valid = false;
            else
                valid = true;
        }
        // The result is true only if every field passed; with a single field it is that field's
        // own result.
        return valid;
    }

    private void setAccountName() {
        // Validation comes first, so invalid input sends no request and shows no connectivity
        // dialog. Loading starts only when a request is actually sent, and both callbacks end it.
        if (!validate()) {
            return;
        } else if (!NetworkHelper.isNetworkAvailable(activity)) {
            UIHelper.createInternetDialog(activity, false).show();
            return;
        } else {
            activity.onLoadingStarted();
            // The request carries a POST authorization header, the URL-encoding constant, and a
            // body made of the typed name and the user's context id.
            WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).setAccountName(NSASecurity.getAuthorizationHeader("POST", activity), AppConstants.URLENCODE, new AccountName(accountName.getText().toString(), UserSettings.getInstance().getUser().getContextID()), new CallbackRetrofit<AccountName>() {
                @Override
                public void onSuccess(AccountName savedName, Response response) {
                    // Loading is finished before the dialog, just as in onFailure, so the
                    // indicator clears whatever the outcome.
                    activity.onLoadingFinished();
                    UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.popBackStackTillEntry(1);
                        }
                    }, "Account Name", "Your member account name is \"" + savedName.getAccountName() + "\"").show();
                }

                @Override
                public void onFailure(RetrofitError error) {
                    activity.onLoadingFinished();
                    // The toast shows only the code extracted from the error message, not the full
                    // message.
                    String apiCode = NSASecurity.getApiCode(error.getMessage());
                    UIHelper.showToast(activity, apiCode);
                }
            });
        }
    }

    @OnClick(R.id.submitBtn)
    public void onClick() {
        // A button tap is the only path into setAccountName.
        setAccountName();
    }
}
