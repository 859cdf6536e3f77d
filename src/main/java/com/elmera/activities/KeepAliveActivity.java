/*
 * Adds a session keep-alive call to docked activities: keepAlive sends the context ID to the
 * server and reports through KeepAliveStatus whether the session is still live. The loading and
 * error hooks are empty here, so subclasses override only the ones they need. On a mismatch or an
 * expired session they fire in the order loaderChangeColor, loaderError, keepAliveStateNotMatch.
 */
package com.elmera.activities;

import android.util.Log;

import com.elmera.NSA_security.NSASecurity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.entities.user.UserSettings;
import com.elmera.interfaces.KeepAliveInterface;
import com.elmera.interfaces.KeepAliveStatus;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.services.GeneralSingleton;
import com.shawnlin.preferencesmanager.PreferencesManager;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public abstract class KeepAliveActivity extends DockActivity implements
        KeepAliveInterface {
	
	@Override
	public void onLoadingFinish () {}
	@Override
	public void onLoadingStart () {}
	@Override
	public void loaderChangeColor(){}
	@Override
	public void loaderError(){}
	@Override
	public void keepAliveStateNotMatch(){}
	private boolean ChangeTheActivity;

	public void keepAlive(final String contextID, final KeepAliveStatus keepAliveStatus) {
		// A null or empty ID makes no call and never invokes keepAliveStatus.
		if(contextID!=null && !contextID.equals("")) {
			onLoadingStart();

			WebServiceFactory.getInstance(NSConfig.getInstance().getHostName()).keepAlive(NSASecurity.getAuthorizationHeader("GET",this),
					"application/x-www-form-urlencoded", contextID,  new CallbackRetrofit<Void>() {
						@Override
						public void onSuccess(Void aVoid, Response response) {
							onLoadingFinish();
							// The callback is typed Void, so the echoed ID is read by parsing the
							// raw body bytes here.
							final String body = new String(((TypedByteArray) response.getBody()).getBytes());
							try {

								// The session is alive only when the server echoes the same
								// ContextID; a body without ContextID throws and reports it
								// not alive.
								if ((new JSONObject(body)).getString("ContextID")
										.equals(contextID)) {
									keepAliveStatus.SendKeepAliveStatus(true);
								}
								else {
									keepAliveStatus.SendKeepAliveStatus(false);

									// The hooks fire only while a screen state is stored. Clearing
									// it means a repeated mismatch still reports false but does
									// not fire them again.
									if(PreferencesManager.getString(AppConstants.SCREEN_STATE)!=null)
									{
										PreferencesManager.putString(AppConstants.SCREEN_STATE,null);
										loaderChangeColor();
										loaderError();
										keepAliveStateNotMatch();
									}

								}
							} catch (JSONException e) {
								e.printStackTrace();
								// An unparsable body counts as a dead session.
								keepAliveStatus.SendKeepAliveStatus(false);

							}
						}
						@Override
						public void onFailure(RetrofitError error) {
							onLoadingFinish();
							Log.e("Keepaliverservicere", "Faliure");
							keepAliveStatus.SendKeepAliveStatus(false);
							JSONObject jsonResponse = NSASecurity.getJsonApiCode(error.getMessage());
							if(jsonResponse!=null) {
								try {
									int code = jsonResponse.getInt("code");
									// Only the session-expired code clears the screen state, and
									// the hooks then fire only if touch ID is enabled in
									// UserSettings.
									if (code == GeneralSingleton.SESSION_EXPIRED_CODE) {

										PreferencesManager.putString(AppConstants.SCREEN_STATE,null);
										if (UserSettings.getInstance().getTouchID()) {
											loaderChangeColor();
											loaderError();
											keepAliveStateNotMatch();

										}
									}
									Log.d(TAG, jsonResponse.getString("text"));
								} catch (JSONException e) {
									e.printStackTrace();

								}
							}
						}
					});
		}
	}
}
