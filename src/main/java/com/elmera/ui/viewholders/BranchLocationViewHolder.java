/*
 * Binds one branch into a list row: name, address, phone, the first photo, today's lobby and
 * drive-thru status and hours, and two map buttons that show only when the branch has coordinates.
 * Taps come back to onClick, which reads the bound branch at click time. The direction button
 * either asks the user to turn on device location or opens Google Maps directions from the
 * coordinates in AppConstants to the branch. The map button adds a MapFragment holding just this
 * branch into the frame of the last added support fragment. Both taps need the context to be a
 * DockActivity whose last added support fragment is a BranchLocationMainFragment.
 */
package com.elmera.ui.viewholders;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elmera.R;
import com.elmera.activities.DockActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.branch_locations.Address;
import com.elmera.entities.branch_locations.Branch;
import com.elmera.entities.branch_locations.Hour;
import com.elmera.fragments.BranchLocationMainFragment;
import com.elmera.fragments.MapFragment;
import com.elmera.helpers.UIHelper;
import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BranchLocationViewHolder extends EfficientViewHolder<Branch> implements View.OnClickListener {
    public BranchLocationViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void updateView(Context context, Branch object) {
        TextView name = (TextView) findViewByIdEfficient(R.id.locationName);
        TextView address = (TextView) findViewByIdEfficient(R.id.address);
        TextView phone = (TextView) findViewByIdEfficient(R.id.phone);
        ImageView image = (ImageView) findViewByIdEfficient(R.id.branchImage);

        // Only the first photo is used, decoded from its base64 data. INVISIBLE rather than GONE
        // keeps the image's space in the layout. It is set when there is no photo and when
        // decoding returns null, so a recycled row does not keep showing an earlier branch's
        // picture.
        if(object.getPhotos().size() > 0){
            Bitmap branchImage = UIHelper.Base64Bitmap(object.getPhotos().get(0).getData());
            if (branchImage != null){
                image.setVisibility(View.VISIBLE);
                image.setImageBitmap(branchImage);
            } else {
                image.setVisibility(View.INVISIBLE);
            }
        } else {
            image.setVisibility(View.INVISIBLE);
        }

        name.setText(object.getName());
        Address branchAddress = object.getAddress();
        // The three parts are joined with single spaces, and string concatenation prints a null
        // part as "null".
        address.setText(branchAddress.getAddress1() + " " + branchAddress.getCity() + " " + branchAddress.getState());
        phone.setText(object.getPhoneNumber());

        setOfficeTime(object);

        // The listeners are attached on every bind. They read getObject() when tapped, so a
        // recycled row acts on the branch it currently shows.
        findViewByIdEfficient(R.id.direction).setOnClickListener(this);
        findViewByIdEfficient(R.id.showOnMap).setOnClickListener(this);
    }

    private void setOfficeTime(Branch object) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) in the device's default time
        // zone. Hour.getDayNumber() is compared against it directly, so it must use the same
        // numbering.
        int dayOFWeek = calendar.get(Calendar.DAY_OF_WEEK);

        LinearLayout linRowOffice = findViewByIdEfficient(R.id.linRowOffice);
        LinearLayout linRowDrive = findViewByIdEfficient(R.id.linRowDrive);

        TextView officeTime = findViewByIdEfficient(R.id.officeTime);
        TextView driveTime = findViewByIdEfficient(R.id.driveTime);

        TextView officeOpen = findViewByIdEfficient(R.id.officeOpen);
        TextView driveOpen = findViewByIdEfficient(R.id.driveOpen);

        ImageView direction = findViewByIdEfficient(R.id.direction);
        ImageView showOnMap = findViewByIdEfficient(R.id.showOnMap);

        // Zero for either coordinate is treated as having no location, so both map buttons are
        // hidden; a recycled row shows them again for a branch with a location.
        if(object.getGPSLatitude().equals(0.0) || object.getGPSLongitude().equals(0.0)){
            direction.setVisibility(View.GONE);
            showOnMap.setVisibility(View.GONE);
        } else {
            direction.setVisibility(View.VISIBLE);
            showOnMap.setVisibility(View.VISIBLE);
        }

        // A recycled row may have hidden these for an earlier branch without hours today.
        linRowOffice.setVisibility(View.VISIBLE);
        linRowDrive.setVisibility(View.VISIBLE);

        // Every entry for today writes the texts, so with two entries for the same day the last
        // one wins. With no entry for today, both rows stay visible and their texts are not
        // touched.
        for (int i=0; i<object.getHours().size(); i++){
            Hour hour = object.getHours().get(i);

            if(hour.getDayNumber() == dayOFWeek)
            {
                // The Boolean is null-checked before unboxing. When it is null, the status text is
                // left unchanged.
                if(object.getLobbyIsOpen() != null && object.getLobbyIsOpen()) {
                    officeOpen.setText(getResources().getString(R.string.open));
                    officeOpen.setTextColor(getResources().getColor(R.color.success_color));
                } else if (object.getLobbyIsOpen() != null && !object.getLobbyIsOpen()) {
                    // Closed with no opening or closing time means closed all day, so the whole
                    // lobby row is hidden. Closed with a time still shows the row, with "closed"
                    // in the failure color.
                    if(hour.getLobbyOpenTime() == null && hour.getLobbyCloseTime() == null){
                        linRowOffice.setVisibility(View.GONE);
                    } else {
                        officeOpen.setText(getResources().getString(R.string.closed));
                        officeOpen.setTextColor(getResources().getColor(R.color.failure_color));
                    }
                }

                if(object.getDriveThruIsOpen() != null && object.getDriveThruIsOpen()) {
                    driveOpen.setText(getResources().getString(R.string.open));
                    driveOpen.setTextColor(getResources().getColor(R.color.success_color));
                } else if (object.getDriveThruIsOpen() != null && !object.getDriveThruIsOpen()) {
                    // Same rule as the lobby: no drive-thru times today hides the row, otherwise
                    // it shows "closed".
                    if(hour.getDriveThruOpenTime() == null && hour.getDriveThruCloseTime() == null) {
                        linRowDrive.setVisibility(View.GONE);
                    } else {
                        driveOpen.setText(getResources().getString(R.string.closed));
                        driveOpen.setTextColor(getResources().getColor(R.color.failure_color));
                    }
                }

                // The times are written even when their row was just hidden. The text reads as
                // opening time, the dash string, then closing time, each formatted by
                // UIHelper.timeFormat.
                officeTime.setText(UIHelper.timeFormat(hour.getLobbyOpenTime()) + getResources().getString(R.string.dash) + UIHelper.timeFormat(hour.getLobbyCloseTime()));
                driveTime.setText(UIHelper.timeFormat(hour.getDriveThruOpenTime()) + getResources().getString(R.string.dash) + UIHelper.timeFormat(hour.getDriveThruCloseTime()));
            }
        }
    }

    public void getDirection() {
        // saddr is the device position held in AppConstants and daddr is the branch. f=d requests
        // directions and hl=en sets the map language.
        String url = "http://maps.google.com/maps?f=d&hl=en&saddr=" + AppConstants.CURRENT_LAT + "," + AppConstants.CURRENT_LONG + "&daddr=" + getObject().getGPSLatitude() + "," + getObject().getGPSLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Limiting the intent to the Google Maps package means resolveActivity below returns null
        // when that app is missing. In that case the tap does nothing.
        intent.setPackage("com.google.android.apps.maps");

        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        List<Branch> branches = new ArrayList<>();
        branches.add(getObject());
        // The cast runs before the switch, for both buttons. It throws ClassCastException if the
        // context is not a DockActivity or the last added fragment is not a
        // BranchLocationMainFragment.
        BranchLocationMainFragment fragment = (BranchLocationMainFragment) ((DockActivity)getContext()).getLastAddedSuppFragment();
        switch (view.getId()) {

            case R.id.direction:

                // With location off, Yes opens the system location settings and No only dismisses
                // the dialog. Directions are not started afterwards, so the user taps again once
                // location is on.
                if (!UIHelper.isDeviceLocationEnabled(getContext())) {
                    DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            getContext().startActivity(intent);
                        }
                    };

                    DialogInterface.OnClickListener noClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    UIHelper.doubleButtonDialog((DockActivity) getContext(),
                            R.mipmap.branch_location_popup,
                            yesClickListener,
                            noClickListener,
                            "Yes",
                            "No",
                            "Location Permission",
                            getResources().getString(R.string.loc_permission_msg))
                            .show();
                } else {
                    getDirection();
                }
                break;

            case R.id.showOnMap:
                // The new MapFragment is given a list holding only this row's branch, and it is
                // placed in the frame layout of the branch screen fragment found above.
                DockActivity.addChildSupportFragmentWithAnim(fragment.frameLayout.getId(), fragment.getChildFragmentManager(), MapFragment.newInstance(branches, view.getId() == R.id.direction));
                break;
        }
    }
}
