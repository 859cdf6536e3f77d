/*
 * Runs a forgot-password or forgot-username screen during sign-in. The user enters an account
 * name, last four digits, date of birth and postal code, and submitting sends them in a request to
 * the host from NSConfig, with path choosing the flow. When path equals
 * SignInFragment.memberPinPath, the reply's email, temporary password and new expiration are
 * shown, and OK logs in with that temporary password. Any other path shows the account name in a
 * dialog and then pops back. Views are bound in onCreateView, unbound in onDestroyView, and the
 * title bar is set up again on each resume.
 */
package com.elmera.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.elmera.entities.MemberPin;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MemberPinFragment extends Fragment{

	@BindView(R.id.header_main)             TitleBar    		titlebar;
	@BindView(R.id.accountName)             AnyEditTextView     accountName;
	@BindView(R.id.last4digits)             AnyEditTextView     last4digits;
	@BindView(R.id.dateOfBirth)             AnyEditTextView     dateOfBirth;
	@BindView(R.id.postalCode)              AnyEditTextView     postalCode;
	@BindView(R.id.submitBtn)               Button     			submitBtn;
	@BindView(R.id.layoutOne)               LinearLayout     	layoutOne;
	@BindView(R.id.emailAddress)            AnyEditTextView     emailAddress;
	@BindView(R.id.tempPassword)            AnyEditTextView     tempPassword;
	@BindView(R.id.newExpiration)           AnyEditTextView     newExpiration;
	@BindView(R.id.okBtn)                   Button     			okBtn;
	@BindView(R.id.note)                    AnyTextView     	note;
	@BindView(R.id.layoutTwo)               LinearLayout     	layoutTwo;
	@BindView(R.id.accountLabel)            AnyTextView     	accountLabel;

	/**
	 * Chooses the reset flow; kept in the arguments too, so a recreated fragment reads it back in
	 * onAttach.
	 */
	String          path;
	/**
	 * Set in onAttach; the cast requires the host to be a SignInActivity.
	 */
	SignInActivity activity;
	Unbinder unbinder;

	public static MemberPinFragment newInstance(String path) {
		Bundle args = new Bundle();
		MemberPinFragment fragment = new MemberPinFragment();
		args.putString("path", path);
		fragment.setArguments(args);
		fragment.path = path;
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (SignInActivity) activity;
		// Reads the path back from the arguments, which keeps it set after the fragment is
		// recreated.
		path = getArguments().getString("path");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.fragment_member_pin, container, false);
		unbinder = ButterKnife.bind(this, parentView);
		return parentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		note.setText(Html.fromHtml("<b>Note:</b> Please keep this information on a safe place for future use."));
	}

	@Override
	public void onResume() {
		// Runs before super.onResume; setTitlebar needs path from onAttach and the views bound in
		// onCreateView.
		setTitlebar(titlebar);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@OnClick({R.id.submitBtn, R.id.okBtn, R.id.dateOfBirth})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submitBtn:
				memberPinReset();
				break;
			// Opens UIHelper's date picker on this field rather than relying on typed input.
			case R.id.dateOfBirth:
				UIHelper.DatePicker(activity, v);
				break;
			case R.id.okBtn:
				if (validateTempPass()) {
					// Reuses the submitted account name as the login name, with the temporary
					// password shown from the reset reply.
					activity.doLogin(accountName.getText().toString(), tempPassword.getText().toString(), true);
				}
				break;
		}
	}

	public void setTitlebar(TitleBar titleBar) {
		this.titlebar = titleBar;

		// The password flow relabels the account field as a username; other paths keep the
		// layout's own label and hint.
		if (path.equals(SignInFragment.memberPinPath)) {
			titleBar.setHeadingText(getString(R.string.forgot_password));
			accountLabel.setText(getString(R.string.username));
			accountName.setHint(getString(R.string.user_name_pass));
		} else {
			titleBar.setHeadingText(getString(R.string.forgot_username_j));
		}

		titleBar.showLeftButton(R.mipmap.back_arrow);
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.popBackStack();
			}
		});
	}

	private boolean validate() {
		FormEditText[] allFields = {accountName, last4digits, dateOfBirth, postalCode};

		boolean allValid = true;
		for (FormEditText field : allFields) {
			// testValidity is called before && so every field is checked and can show its error,
			// even after an earlier field fails.
			allValid = field.testValidity() && allValid;
		}

		return allValid;
	}

	private boolean validateTempPass() {
		// Only checks that the field is not empty; any non-empty text passes.
		if (tempPassword.getText().length() == 0) {
			UIHelper.showToast(activity, "Tempory password is required.");
			return false;
		}
		return true;
	}

	private void memberPinReset() {
		if (!validate()) {    // controls for input fields...
			return;
		}

		// Checked before onLoadingStarted, so no loading state is left running when the network is
		// down.
		if (!NetworkHelper.isNetworkAvailable(activity)) {
			UIHelper.createInternetDialog(activity, false).show();
			return;
		}

		// Both callbacks below call onLoadingFinished, ending this loading state on success and on
		// failure.
		activity.onLoadingStarted();

		String host             = NSConfig.getInstance().getHostName();
		String method           = "PUT";
		String contentType      = AppConstants.URLENCODE;

		// Authorization header computed by NSASecurity from the method name and the activity.
		String authorization = NSASecurity.getAuthorizationHeader(method, activity);

		// The account name is passed as both of the first two constructor arguments.
		MemberPin request = new MemberPin(accountName.getText().toString(), accountName.getText().toString(),
										  last4digits.getText().toString(), dateOfBirth.getText().toString(),
										  postalCode.getText().toString());

		WebServiceFactory.getInstance(host).memberPinReset(authorization, contentType, path, request, new CallbackRetrofit<MemberPin>() {
			@Override
			public void onSuccess(MemberPin model, Response response) {
				activity.onLoadingFinished();

				if (path.equals(SignInFragment.memberPinPath)) {
					layoutTwo.setVisibility(View.VISIBLE);
					layoutOne.setVisibility(View.GONE);
					emailAddress.setText(model.getEmailAddress());
					tempPassword.setText(model.getTempPassword());
					newExpiration.setText(model.getNewExpiration());
				} else {
					// If getSameAsNumber is false, the message quotes the account name, for
					// example: Your member account name is "jdoe". If it is true, the fixed
					// same-as-account-number text is used.
					String message = !model.getSameAsNumber() ? "Your member account name is " + "\"" + model.getAccountName() + "\"" :
								"Your member account name is the same as your Account Number";
					UIHelper.singleButtonDialog(activity, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							activity.popBackStack();
						}
					}, "Account Name", message).show();
				}
			}

			@Override
			public void onFailure(RetrofitError retrofitError) {
				activity.onLoadingFinished();
				// Shows the code NSASecurity extracts from the error message rather than the raw
				// message.
				String apiCode = NSASecurity.getApiCode(retrofitError.getMessage());
				UIHelper.showToast(activity, apiCode);
			}
		});
	}

}
