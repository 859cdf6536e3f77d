/*
 * Drives the branch-locations screen end to end: the device location and a Maps app are set up,
 * the served branch hours are replaced, then the demo member signs in and opens the drawer's
 * branchlocations entry. The test then checks the rows, the directions intent, the map page and
 * the header's back arrow, in that order. The location shadow and the server data are changed
 * before signIn, so they are in place when the app first asks for them.
 */
package com.elmera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmera.activities.MainActivity;
import com.elmera.fragments.BranchLocationMainFragment;
import com.elmera.fragments.MapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BranchLocationsTest {

    /**
     * Builds the per-day hours array from seven copies of one string, so the rows read the same
     * whichever day the test runs on.
     */
    private static JsonArray everyDay(String hours) {
        JsonArray days = new JsonArray();
        for (int i = 0; i < 7; i++) {
            days.add(hours);
        }
        return days;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void branchesListWithHoursGiveDirectionsAndShowOnTheMap() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Permission is granted but GPS starts off, so the first Direction tap below meets the
        // disabled-provider case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.96);
        here.setLongitude(-83.0);
        // This last known fix becomes the start of the directions, checked later as
        // saddr=39.96,-83.0.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Registers an activity in the Maps package for http VIEW intents, so the directions
        // intent has something to resolve to.
        AppHost.installMapsApp();
        // Started before signIn so the branch entries can be edited before the app fetches them.
        StandInServer.start();
        // Hours that give the same answer at any time of any day: the lobby's empty span is
        // closed, and the drive-thru has no hours at all.
        JsonObject downtown = StandInServer.data().getAsJsonArray("branches").get(0).getAsJsonObject();
        downtown.add("Lobby", everyDay("09:00-09:00"));
        downtown.add("DriveThru", everyDay(""));
        JsonObject clintonville = StandInServer.data().getAsJsonArray("branches").get(1).getAsJsonObject();
        clintonville.add("Lobby", everyDay("09:00-09:00"));
        clintonville.add("DriveThru", everyDay("09:00-09:00"));

        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        AppHost.tapDrawerChild("branchlocations");
        MainActivity main = (MainActivity) AppHost.current();
        // The recycler view may not exist or be filled yet, so this waits for the view and for all
        // three branch rows.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.branchRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.branchRecyclerView)).getChildCount() == 3, 30));
        RecyclerView list = main.findViewById(R.id.branchRecyclerView);
        // Kept for its child fragment manager, where the map page is placed and later popped.
        BranchLocationMainFragment branches = (BranchLocationMainFragment) main.getLastAddedSuppFragment();

        View row = list.getChildAt(0);
        // Row 0 is Downtown: its lobby span 09:00-09:00 is shown as 9:00 AM - 9:00 AM and judged
        // Closed, and its empty drive-thru hours add no texts.
        assertEquals(Arrays.asList("Downtown", "150 E Broad St Columbus OH", "(614) 555-0140", "Lobby", "9:00 AM - 9:00 AM", "Closed"),
                AppHost.texts(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.branchImage).getVisibility());
        assertNotNull(((ImageView) row.findViewById(R.id.branchImage)).getDrawable());
        // Closed is drawn in the failure colour.
        assertEquals(app.getResources().getColor(R.color.failure_color), ((TextView) row.findViewById(R.id.officeOpen)).getCurrentTextColor());
        assertEquals(View.GONE, row.findViewById(R.id.linRowDrive).getVisibility());
        // The branch without a position has neither map button.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.direction).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.showOnMap).getVisibility());

        // Direction with the device's location off offers the location settings; on, it opens Maps.
        row.findViewById(R.id.direction).performClick();
        // With GPS off, the tap shows a dialog with loc_permission_msg instead of starting an
        // activity.
        assertEquals(app.getString(R.string.loc_permission_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        row.findViewById(R.id.direction).performClick();
        // Taken straight from the started-activities queue; the intent names the Maps package
        // rather than a component.
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // The data string is passed as the failure message; daddr is Downtown's position, whose
        // latitude the map camera is checked against below.
        assertTrue(directions.getDataString(), directions.getDataString().endsWith("saddr=39.96,-83.0&daddr=39.963,-82.996"));

        row.findViewById(R.id.showOnMap).performClick();
        // Show on Map places a MapFragment in branchMapContainer, and that fragment holds the
        // SupportMapFragment whose GoogleMap gets the marker.
        assertTrue(AppHost.runUntil(() -> branches.getChildFragmentManager().findFragmentById(R.id.branchMapContainer) instanceof MapFragment, 10));
        MapFragment mapScreen = (MapFragment) branches.getChildFragmentManager().findFragmentById(R.id.branchMapContainer);
        GoogleMap map = ((SupportMapFragment) mapScreen.getChildFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
        assertTrue(AppHost.runUntil(() -> !map.getMarkers().isEmpty(), 10));
        assertEquals("150 E Broad St", map.getMarkers().get(0).getTitle());
        assertEquals(39.963, map.getCameraPosition().target.latitude, 1e-6);
        // While the map is shown, the fragment's frameLayout is visible and the drawer is locked
        // closed; the back arrow is expected to undo both.
        assertEquals(View.VISIBLE, branches.frameLayout.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));

        // The header's back arrow unwinds the map first: the list is back, with its drawer.
        main.findViewById(R.id.header_btn_left).performClick();
        // One entry is expected to remain in the child back stack once the map is popped.
        assertTrue(AppHost.runUntil(() -> branches.getChildFragmentManager().getBackStackEntryCount() == 1, 10));
        assertEquals(branches, main.getLastAddedSuppFragment());
        assertEquals(View.GONE, branches.frameLayout.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.branchListLayout).getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));

        // The row without position or hours, recycled for Clintonville, shows its buttons and hours.
        View recycled = list.getChildAt(2);
        // Binding position 1 into the holder that showed the third branch checks that a reused row
        // turns its hidden buttons and hours rows visible again.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(recycled), 1);
        assertEquals("Clintonville", AppHost.texts(recycled).get(0));
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE),
                Arrays.asList(recycled.findViewById(R.id.direction).getVisibility(), recycled.findViewById(R.id.showOnMap).getVisibility(),
                        recycled.findViewById(R.id.linRowOffice).getVisibility(), recycled.findViewById(R.id.linRowDrive).getVisibility()));
    }
}
