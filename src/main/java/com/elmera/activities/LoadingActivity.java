/*
 * Registers this device with the member-devices service before the user reaches MainActivity.
 * onCreate reads the device UUID and the stored token and posts them; a response flagged as added
 * opens MainActivity as the new task root. Any failed call shows an error dialog that sends the
 * user to SignInActivity. getMemberDevices checks whether the UUID is already registered before
 * posting. putMemberDevices updates the record, then deletes the record for the stored device ID
 * and posts again with an empty token.
 */
package com.elmera.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.elmera.NSA_security.NSASecurity;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.member_devices.Authorization;
import com.elmera.entities.member_devices.MemberDevice;
import com.elmera.entities.member_devices.MemberDevices;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.DeveloperHelper;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoadingActivity extends DockActivity {




	Boolean checkbool;
	/**
	 * Both authorization entries are sent enabled with every post and put.
	 */
	Authorization[] authorizations = new Authorization[]{new Authorization(1, true),new Authorization(2, true)};
	int index;
	String deviceUuId ="";
	String deviceToken="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		deviceUuId = DeveloperHelper.getDeviceUUID();
		deviceToken= PreferencesManager.getString(AppConstants.DeviceToken);
		// deviceUuId must be set before this call, because postMemberDevices sends the field
		// rather than a parameter.
		postMemberDevices(deviceToken);
	}

	public void postMemberDevices(String token){

		if(NetworkHelper.isNetworkAvailable(this)){
			String auth = NSASecurity.getAuthorizationHeader("POST", this);
			// Builds a readable device name from the manufacturer, the model and the Android
			// release.
			String devicename = Build.MANUFACTURER
					+ " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")";
			WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).postMemberDevices(auth, AppConstants.URLENCODE,

					new MemberDevices(deviceUuId,token ,
							UserSettings.getInstance().getUser().getContextID(),"",

							authorizations,devicename,true,
							"2"), new CallbackRetrofit<MemberDevices>() {

						@Override
						public void onSuccess(MemberDevices memberDevices, Response response) {
							// A response without the added flag leaves the user on this screen
							// with no dialog.
							if(memberDevices.getMemberDeviceAdded())
							changeActivity(MainActivity.class, true);

						}

						@Override
						public void onFailure(RetrofitError error) {

							String errorText = NSASecurity.getApiCode(error.getMessage());
							showError(errorText);


						}

					});}
		else
		{
			// When offline, no request is sent and only the internet dialog shows.
			UIHelper.createInternetDialog(LoadingActivity.this, true).show();
		}
	}
	public void deleteMemberDevice(){

		if(NetworkHelper.isNetworkAvailable(this)){
			//GET Authorization
			String auth = NSASecurity.getAuthorizationHeader("DELETE", this);

			WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).deleteMemberDevice(auth, AppConstants.URLENCODE,

					UserSettings.getInstance().getUser().getContextID(),
					PreferencesManager.getString(AppConstants.DeviceID), new CallbackRetrofit<MemberDevices>() {

						@Override
						public void onSuccess(MemberDevices memberDevices, Response response) {

							// Re-registers with an empty token, not the stored one.
							postMemberDevices("");

						}

						@Override
						public void onFailure(RetrofitError error) {
							String errorText = NSASecurity.getApiCode(error.getMessage());
							showError(errorText);

						}

					});
		}
		else 	UIHelper.createInternetDialog(LoadingActivity.this, true).show();
	}

	public void putMemberDevices(){

		if(NetworkHelper.isNetworkAvailable(this)){

			//GET Authorization
			String auth = NSASecurity.getAuthorizationHeader("PUT", this);

			WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).putMemberDevices(auth, AppConstants.URLENCODE,

					new MemberDevices(deviceUuId,deviceToken ,
							UserSettings.getInstance().getUser().getContextID(),authorizations,"2"), new CallbackRetrofit<JsonObject>() {

						@Override
						public void onSuccess(JsonObject jsonObject, Response response) {

							// A successful update is followed by deleting the record for the
							// stored DeviceID, whose success posts again; any failure along this
							// chain ends in showError.
							deleteMemberDevice();


						}

						@Override
						public void onFailure(RetrofitError error) {

							String errorText = NSASecurity.getApiCode(error.getMessage());
							showError(errorText);

						}

					});
		}
		else 	UIHelper.createInternetDialog(LoadingActivity.this, true).show();
	}


	public void getMemberDevices() {
		if (NetworkHelper.isNetworkAvailable(this)) {
			String auth = NSASecurity.getAuthorizationHeader("GET",this);
			WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).getMemberDevices(auth,
					"application/x-www-form-urlencoded", UserSettings.getInstance().getUser().getContextID(),
					new CallbackRetrofit<MemberDevices>() {
						@Override
						public void onSuccess(MemberDevices memberDevice, Response response) {
							if (memberDevice!=null) {
								// A device that is already registered skips the post and goes
								// straight to MainActivity; a null response does nothing.
								if(contains(memberDevice.getMemberDevices(), DeveloperHelper.getDeviceUUID()))
								{
									changeActivity(MainActivity.class, true);
								}
								else {
									postMemberDevices(PreferencesManager.getString(AppConstants.DeviceToken));
								}
							}

						}

						@Override
						public void onFailure(RetrofitError error) {

							String errorText = NSASecurity.getApiCode(error.getMessage());
							showError(errorText);

						}
					});
		} else UIHelper.createInternetDialog(this, true).show();
	}

	/**
	 * Confirming the dialog opens SignInActivity as the new task root, with loginFromState set to
	 * LoadingScreen. Exceptions while building the dialog or navigating are only logged.
	 */
	private void showError(final String errorText)
	{
		try {
			UIHelper.singleButtonDialog(this, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Bundle bundle = new Bundle();
						bundle.putString(AppConstants.loginFromState,"LoadingScreen");
						changeActivity(SignInActivity.class, bundle, true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			},"Error", errorText).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Matches devices on fingerprint. index ends at the matched position, or at the list size when
	 * none match. For example, fingerprints X and Y with uuId Y return true with index 1.
	 */
	boolean contains(List<MemberDevice> listOfDevices, String uuId)
	{
		index=0;
		for(MemberDevice device:listOfDevices)
		{
			if(device.getFingerprint().equals(uuId))
			{
				return true;
			}
			index++;
		}
		return false;
	}

	@Override
	public int getDockFrameLayoutId() {
		return 0;
	}

}
