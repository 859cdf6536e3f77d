/*
 * Shows a fingerprint prompt that runs a scan through the Reprint library and reports success to a
 * listener supplied by the caller. The scan starts when the dialog's content is created. A failure
 * only updates the status text and leaves the dialog open. Both ways of closing the dialog,
 * dismiss and cancel, also stop the pending scan. A separate static helper stores in preferences
 * whether the device has fingerprint hardware.
 */
package com.elmera.fingerPrint;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.github.ajalt.reprint.core.AuthenticationFailureReason;
import com.github.ajalt.reprint.core.AuthenticationListener;
import com.github.ajalt.reprint.core.Reprint;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.shawnlin.preferencesmanager.PreferencesManager;

public class FingerprintAuthDialog extends Dialog implements AuthenticationListener {


	/**
	 * Callback the owner receives once a scan succeeds; it runs before the dialog updates its
	 * status and closes.
	 */
	public interface FingerPrintLoginListener {
		void onSuccess();
	}

	private FingerPrintLoginListener fingerPrintLoginListener;
	private TextView mCancelButton;
	private TextView status;
	private Context context;

	public FingerprintAuthDialog(Context context, FingerPrintLoginListener fingerPrintLoginListener) {
		super(context);
		this.context = context;
		this.fingerPrintLoginListener = fingerPrintLoginListener;
	}

	public static FingerprintAuthDialog getInstance(Context context, FingerPrintLoginListener loginListener) {
		return new FingerprintAuthDialog(context, loginListener);
	}

	/**
	 * Sets the TouchAccess preference to true exactly when the package manager reports the
	 * fingerprint feature, and to false otherwise, overwriting it on every call.
	 */
	public static void checkFingerPrint(Context context) {
		boolean isFingerPrint = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
		if (isFingerPrint)
			PreferencesManager.putBoolean(AppConstants.TouchAccess, true);
		else
			PreferencesManager.putBoolean(AppConstants.TouchAccess, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back presses and outside taps can't close the dialog, so the user can only leave through
		// the cancel button, and that path runs cancel() below.
		setCancelable(false);
		setContentView(R.layout.fingerprint_dialog_content);
		mCancelButton = findViewById(R.id.cancel_button);
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				cancel();
			}
		});
		status = findViewById(R.id.fingerprint_status);
		// Started after the status view is looked up, so that view already exists when the first
		// callback writes to it.
		Reprint.authenticate(this);
	}

	@Override
	public void onSuccess(int moduleTag) {
		fingerPrintLoginListener.onSuccess();
		status.setTextColor(context.getResources().getColor(R.color.success_color));
		status.setText(context.getString(R.string.fingerprint_success));
		dismiss();
	}

	/**
	 * The dialog stays open even when the failure is fatal; the library's message is shown when
	 * present, and otherwise the reason's enum name.
	 */
	@Override
	public void onFailure(AuthenticationFailureReason failureReason, boolean fatal, CharSequence errorMessage, int moduleTag, int errorCode) {
		status.setTextColor(context.getResources().getColor(R.color.colorPrimary));
		if (errorMessage != null) {
			status.setText(errorMessage);
		} else
			status.setText(failureReason.name());
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Stops the scan on every dismissal, including the one that follows a successful scan.
		Reprint.cancelAuthentication();
	}

	@Override
	public void cancel() {
		super.cancel();
		Reprint.cancelAuthentication();
	}

}
