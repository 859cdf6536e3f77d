/*
 * Covers the surcharge-free ATM screen, ATM_LocationsFragment, opened from the drawer. open()
 * gives the device a GPS last location of 39.9612, -82.9988 and optionally grants fine location.
 * It then reaches MainActivity, by signing in or by a plain start when an earlier test left the
 * app open, sets the co-op ID and taps the drawer child. The helpers read the map from the child
 * SupportMapFragment, count markers by icon, tap through the main looper and pick filter rows from
 * the popup list. The three tests cover nearby and ZIP lookups with filters and directions, the
 * permission request, a short ZIP, an empty or wrong co-op ID, a missing fix and a place at 0,0.
 */
package com.elmera;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elmera.activities.MainActivity;
import com.elmera.constants.AppConstants;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.fragments.ATM_LocationsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SurchargeFreeAtmsTest {

    /** Signed in, with a last location downtown (and its permission if granted); the ATM screen opened from the drawer. */
    private ATM_LocationsFragment open(String coOpId, boolean granted) throws Exception {
        if (granted) {
            // Granting before the screen opens lets it search at once; without the grant the
            // screen requests the permission instead, as the second and third tests expect.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // Location and the GPS provider are both enabled so the last known GPS fix set below is
        // what a location lookup gets back.
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9612);
        here.setLongitude(-82.9988);
        here.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppHost.installMapsApp();
        // A later test of the class finds the app open (AppConstants.IsAppOpen): the start goes on to MainActivity.
        if (AppConstants.IsAppOpen) {
            AppHost.start();
        } else {
            AppHost.signIn("demo", "Demo1234");
        }
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        // The ID is set after MainActivity is shown and before the tap, so the screen opened by
        // the tap sees the value passed in.
        NSConfig.getInstance().setCoOpID(coOpId);
        AppHost.tapDrawerChild("surchargefreeatms");
        // The condition never holds, so this only lets the screen settle for the limit of 1; the
        // result is ignored.
        AppHost.runUntil(() -> false, 1);
        return (ATM_LocationsFragment) ((MainActivity) AppHost.current()).getLastAddedSuppFragment();
    }

    private static GoogleMap map(ATM_LocationsFragment atms) {
        // The map belongs to the fragment's child SupportMapFragment with id R.id.map, so it is
        // looked up through the child fragment manager.
        return ((SupportMapFragment) atms.getChildFragmentManager().findFragmentById(R.id.map)).getGoogleMap();
    }

    private static long markers(GoogleMap map, int icon) {
        // Counts the markers whose icon has the given drawable; for the downtown lookup that is 2
        // with R.drawable.bank and 4 with R.drawable.atm.
        return map.getMarkers().stream().filter(m -> m.getIcon().getResourceId() == icon).count();
    }

    /** ButterKnife's click debounce (one for all views) lets a click through once the looper has run. */
    private static void tap(View view) {
        // The looper is idled before the click so a click made just before this one does not block
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void filter(ATM_LocationsFragment atms, int item) {
        tap(atms.getView().findViewById(R.id.btn_location_type));
        // The filter choices open in a popup whose content is a ListView. Clicking row item with
        // the adapter's own row view works like a user's pick: 0 shows all, 1 branches, 2 ATMs, as
        // the counts in the first test show.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    @Test
    public void nearbyAndZipSearchesPutMarkersThatFilterAndGiveDirections() throws Exception {
        ATM_LocationsFragment atms = open("ELMERA-COOP-2041", true);
        GoogleMap map = map(atms);
        // The nearby lookup around the fixed location places 6 markers, 2 branches and 4 ATMs. The
        // camera ends near latitude 40, since 39.96 lies within the 0.1 tolerance.
        assertTrue(AppHost.runUntil(() -> map.getMarkers().size() == 6, 30));
        assertTrue(map.isMyLocationEnabled());
        assertEquals(2, markers(map, R.drawable.bank));
        assertEquals(4, markers(map, R.drawable.atm));
        assertEquals(40.0, map.getCameraPosition().target.latitude, 0.1);

        filter(atms, 1); // by branch
        assertEquals(2, markers(map, R.drawable.bank));
        // Only the 2 bank markers remain, and the ATM filter then leaves only the 4 ATM markers,
        // so together they make up the 6.
        assertEquals(2, map.getMarkers().size());
        filter(atms, 2); // by ATM
        assertEquals(4, markers(map, R.drawable.atm));
        assertEquals(4, map.getMarkers().size());
        // Back to all places, so the ZIP search below is not narrowed by a filter.
        filter(atms, 0);

        ((TextView) atms.getView().findViewById(R.id.txt_zip)).setText("43215");
        tap(atms.getView().findViewById(R.id.btn_search));
        assertTrue(AppHost.runUntil(() -> map.getMarkers().size() == 2, 30));

        map.clickMarker(map.getMarkers().get(0));
        assertEquals("Elmera CCU - Downtown", ((TextView) map.getInfoWindowView().findViewById(R.id.address)).getText().toString());
        // The positive button of the dialog shown for the marker starts the directions activity;
        // idling lets that start happen before it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Get Direction
        shadowOf(Looper.getMainLooper()).idle();
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // saddr is the device fix set in open() (39.9612,-82.9988) and daddr is the chosen place's
        // position (39.963,-82.996).
        assertEquals("http://maps.google.com/maps?f=d&hl=en&saddr=39.9612,-82.9988&daddr=39.963,-82.996", directions.getDataString());
    }

    @Test
    public void permissionFirstThenNoOrInvalidCoOpIdShowTheCodesDialogs() throws Exception {
        // Without location permission the screen asks for it and looks nothing up; once granted,
        // the map's my-location button finds the ATMs near the last location.
        GoogleMap map = map(open("ELMERA-COOP-2041", false));
        // Without the grant, the screen's permission request is the last one recorded on the
        // activity, and no markers are on the map yet.
        PermissionsRequest asked = shadowOf(AppHost.current()).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        assertTrue(map.getMarkers().isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant result is delivered by hand with the same request code, as the system would
        // after the user agrees. The screen then sets up the map's my-location button, which is
        // awaited before it is clicked.
        AppHost.current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppHost.runUntil(() -> map.getOnMyLocationButtonClickListener() != null, 10));
        map.clickMyLocationButton();
        assertTrue(AppHost.runUntil(() -> map.getMarkers().size() == 6, 30));
        // A ZIP shorter than 5 characters is refused before any lookup.
        TextView zip = AppHost.current().findViewById(R.id.txt_zip);
        // "4321" has only 4 characters, so the field gets the length error and the 6 markers from
        // the earlier lookup stay.
        zip.setText("4321");
        tap(AppHost.current().findViewById(R.id.btn_search));
        assertEquals("If provided, ZIP must be 5 or 6 characters long.", zip.getError().toString());
        assertEquals(6, map.getMarkers().size());

        // An empty co-op ID makes the reopened screen show the coop_not_configured dialog; that
        // dialog is kept for the comparison below.
        NSConfig.getInstance().setCoOpID("");
        AppHost.tapDrawerChild("surchargefreeatms");
        AppHost.runUntil(() -> false, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(AppHost.current().getString(R.string.coop_not_configured), shadowOf(dialog).getMessage().toString());

        NSConfig.getInstance().setCoOpID("WRONG");
        AppHost.tapDrawerChild("surchargefreeatms");
        // The loop waits for a dialog other than the earlier one, by reference, so the empty-ID
        // dialog is not taken for the reply to "WRONG".
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog, 30));
        assertEquals(AppHost.current().getString(R.string.coop_id_invalid),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void noMapYetNoFixYetOrNoPlacesOffZeroLeaveTheMapAsItIs() throws Exception {
        // Before the permission there is no map: a filter pick redraws nothing.
        ATM_LocationsFragment atms = open("ELMERA-COOP-2041", false);
        GoogleMap map = map(atms);
        // At this point no permission was granted and so there is no map yet; picking a filter
        // must redraw nothing and must not fail.
        filter(atms, 0);
        // Granted, but the device has no fix yet: my-location looks nothing up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // The fix set in open() is saved before the GPS fix is cleared, so it can be put back
        // later.
        Location here = ((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // With no GPS fix and none set for the network provider, the location lookup finds
        // nothing, so the my-location click must leave the map empty.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        PermissionsRequest asked = shadowOf(AppHost.current()).getLastRequestedPermission();
        AppHost.current().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(AppHost.runUntil(() -> map.getOnMyLocationButtonClickListener() != null, 10));
        map.clickMyLocationButton();
        AppHost.idle();
        assertTrue(map.getMarkers().isEmpty());
        // Putting the same fix back makes the same button give 6 markers, which shows the empty
        // result came from the missing fix.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        map.clickMyLocationButton();
        assertTrue(AppHost.runUntil(() -> map.getMarkers().size() == 6, 30));

        // A ZIP whose only place has no position (0,0): no markers, the camera stays.
        JsonArray served = StandInServer.data().getAsJsonObject("coop").getAsJsonArray("locations");
        // A deep copy of the first served place is moved to ZIP 99999 and position 0,0 and then
        // appended, so the served original is unchanged and a 99999 search finds only the copy.
        JsonObject nowhere = served.get(0).getAsJsonObject().deepCopy();
        nowhere.addProperty("PostalCode", "99999");
        nowhere.addProperty("Latitude", "0");
        nowhere.addProperty("Longitude", "0");
        served.add(nowhere);
        ((TextView) atms.getView().findViewById(R.id.txt_zip)).setText("99999");
        tap(atms.getView().findViewById(R.id.btn_search));
        // The 6 earlier markers must be cleared and none added for the 0,0 place. The camera must
        // stay near latitude 40 rather than move toward 0,0.
        assertTrue(AppHost.runUntil(() -> map.getMarkers().isEmpty(), 30));
        AppHost.idle();
        assertEquals(40.0, map.getCameraPosition().target.latitude, 0.1);
    }
}
