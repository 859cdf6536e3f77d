/*
 * Shared base for the app's activities: it colours the status bar from NSConfig, registers itself
 * on the event bus for its lifetime, restarts at the splash screen when the saved language no
 * longer matches the system one, and offers navigation and runtime-permission helpers. A subclass
 * asks for one permission at a time through requestPermission. The type is kept in a field so
 * onRequestPermissionsResult can act on it, and a granted fine-location request reaches the
 * CallbackFormap listener set beforehand.
 */
package com.elmera.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.elmera.Bus.BusProvider;
import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.CallbackFormap;
import com.shawnlin.preferencesmanager.PreferencesManager;

public class BaseActivity extends FragmentActivity{

	private static final int PERMISSION_REQUEST_CODE = 200;
	/**
	 * Counts denials in a row that come without a rationale; it is reset to 0 when a rationale is
	 * due and set back to 1 after the settings dialog shows.
	 */
	public int count =0;
	/**
	 * Holds only the most recent request; the result handler reads this field rather than the
	 * permissions array.
	 */
	private String permissionType;
	CallbackFormap callbackFormap;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(PreferencesManager.getString(AppConstants.ChangeLanguae)!=null)
		{
			// A stored language that differs from the system locale restarts the app at
			// SplashActivity with the whole task cleared.
			if(!PreferencesManager.getString(AppConstants.ChangeLanguae).equals(Resources.getSystem().getConfiguration().locale.getLanguage()))
			{
				changeActivity(SplashActivity.class, true);
			}
		}
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21; a missing config or colour leaves the default
		// bar colour.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
		{
			if(NSConfig.getInstance()!=null && NSConfig.getInstance().getButtonColorBottom()!=null)
			{
				getWindow().setStatusBarColor(Color.parseColor(NSConfig.getInstance().getButtonColorBottom()));
			}
		}
		// Paired with unregister in onDestroy, so each instance receives bus events only between
		// creation and destruction.
		BusProvider.getInstance().register(this);
	}
	public <T> void changeActivity(Class<T> classNameActivity, boolean finish, Bundle bundle) {
		changeActivity(classNameActivity, bundle, finish);
	}
	public <T> void changeActivity(Class<T> className, boolean finish) {
		changeActivity(className,null, finish);
	}
	/**
	 * With finish true, the whole task is cleared and the target becomes its new root instead of
	 * calling finish(). With false, CLEAR_TOP removes the activities above an existing instance of
	 * the target. Any bundle travels nested under AppConstants.Bundle, so the receiver must read
	 * it from that key.
	 */
	public <T> void changeActivity(Class<T> classNameActivity , Bundle bundle, boolean finish ){
		Intent intent = new Intent(this, classNameActivity);
			if (bundle!=null){
				intent.putExtra(AppConstants.Bundle, bundle);
			}
		if(finish){
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}else
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);

	}

	public void openSettingsApp(Context context) {
		Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: URI opens this app's own details page in system settings, where the user
		// can change a permission.
		i.setData(Uri.parse("package:" + context.getPackageName()));
		startActivity(i);
	}

	public boolean checkPermission(String permissionType) {


		int result = ContextCompat.checkSelfPermission(getApplicationContext(), permissionType);
		if (result == PackageManager.PERMISSION_GRANTED) {

			return true;

		} else {

			return false;

		}

	}
	public void requestPermission(String permissionType) {

		this.permissionType = permissionType;
			// Every request shares code 200, so the result handler tells requests apart only by
			// permissionType.
			ActivityCompat.requestPermissions(BaseActivity.this,
					new String[]{permissionType}, PERMISSION_REQUEST_CODE);


	}
	public void setCallbackFormap(CallbackFormap callbackFormap) {
         this.callbackFormap = callbackFormap;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				if (grantResults.length > 0) {

					boolean permissionGranted= grantResults[0] == PackageManager.PERMISSION_GRANTED;


					if (permissionGranted) {
						// A granted location permission calls back the listener set through
						// setCallbackFormap, which must have been set before the request.
						if (permissionType.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
							callbackFormap.SyncMap();
						}

					}
					else {
						// On API 23+, a denial with a rationale due resets the counter and shows
						// an informational dialog. Without a rationale, the settings dialog
						// appears only from the second such denial in a row. Trace: count going
						// from 0 to 1 shows nothing; going from 1 to 2 shows the dialog and sets
						// count to 1, so each later denial shows it again.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							boolean showRationale = shouldShowRequestPermissionRationale( permissionType );
							if (showRationale) {
								count =0;
								UIHelper.singleButtonDialog(this, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								}," ", R.string.need_permission).show();
							} else if (!showRationale) {
								count++;
								if(count>1)
								{
									UIHelper.createQuitDialog(this, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											settings();
										}
									}, "", R.string.permission_warning).show();
									count=1;
								}
							}
						}
					}
				}
				break;
		}
	}
	private void settings()
	{
		openSettingsApp(this);
	}
}
