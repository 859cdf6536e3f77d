package com.elmera.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elmera.NSA_security.NSASecurity;
import com.elmera.R;
import com.elmera.activities.DockActivity;
import com.elmera.activities.MainActivity;
import com.elmera.constants.APIConstants;
import com.elmera.constants.AppConstants;
import com.elmera.entities.branch_locations.Branch;
import com.elmera.entities.branch_locations.BranchLocation;
import com.elmera.helpers.NetworkHelper;
import com.elmera.helpers.UIHelper;
import com.elmera.retrofit.CallbackRetrofit;
import com.elmera.retrofit.WebServiceFactory;
import com.elmera.ui.viewholders.BranchLocationViewHolder;
import com.elmera.ui.views.TitleBar;
import com.skocken.efficientadapter.lib.adapter.EfficientRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The credit union's branches (GET /organization/branches on APIConstants.BRANCH), one
 * BranchLocationViewHolder row each. A row's "show on map" puts a MapFragment into
 * {@link #frameLayout}, which lies over the list, through this fragment's child FragmentManager.
 * <p>
 * DockActivity.onBackPressed pops the child stack only while it holds more than one entry, so the
 * list keeps a first child entry without a view; the map is then the second entry and back (or the
 * map's back arrow) returns to the list instead of leaving the screen.
 */
public class BranchLocationMainFragment extends BaseSupportFragment {

    /**
     * The container for the map; BranchLocationViewHolder reads its id.
     */
    public FrameLayout frameLayout;

    RecyclerView recyclerView;
    TextView emptyView;
    View listLayout;

    /**
     * Loaded once per instance, so coming back to this screen does not fetch the list again.
     */
    List<Branch> branches;
    /**
     * True while a request is in flight, so a recreated view does not start a second one.
     */
    boolean loading;

    /**
     * Kept in a field so that onDestroy can remove the same listener instance.
     */
    private final FragmentManager.OnBackStackChangedListener childStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            updateMapVisibility();
            // Back from the map: the map hid the drawer and put a back arrow in the header.
            if (!isMapShown() && isResumed() && activity != null) {
                showChrome();
                setTitleBar(activity.titleBar);
            }
        }
    };

    public static BranchLocationMainFragment newInstance() {
        return new BranchLocationMainFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added in onCreate and removed in onDestroy, so it outlives view recreation.
        getChildFragmentManager().addOnBackStackChangedListener(childStackListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_branch_location, container, false);
        frameLayout = (FrameLayout) parentView.findViewById(R.id.branchMapContainer);
        recyclerView = (RecyclerView) parentView.findViewById(R.id.branchRecyclerView);
        emptyView = (TextView) parentView.findViewById(R.id.branchEmpty);
        listLayout = parentView.findViewById(R.id.branchListLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The cached list is shown without a new request when the view is recreated from the back
        // stack.
        if (branches != null) {
            showBranches();
        } else if (!loading) {
            loadBranches();
        }
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childManager = getChildFragmentManager();
        // Zero only the first time; a second placeholder would make the count 2, which isMapShown
        // would read as a shown map.
        if (childManager.getBackStackEntryCount() == 0) {
            // The view-less first entry (see the class comment).
            childManager.beginTransaction()
                    .add(frameLayout.getId(), new Fragment())
                    .addToBackStack(DockActivity.KEY_FRAG_FIRST)
                    .commit();
        }
        // The commit above runs later, so this reads the count before it lands; the listener
        // updates the views again once it does.
        updateMapVisibility();
    }

    private boolean isMapShown() {
        // Entry 1 is the placeholder, so only a second entry means the map is up.
        return getChildFragmentManager().getBackStackEntryCount() > 1;
    }

    /**
     * The map covers the list while it is in the child stack.
     */
    private void updateMapVisibility() {
        if (frameLayout == null || listLayout == null) {
            return;
        }
        boolean mapShown = isMapShown();
        frameLayout.setVisibility(mapShown ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the list laid out under the map.
        listLayout.setVisibility(mapShown ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * The rows' directions start from AppConstants.CURRENT_LAT/CURRENT_LONG: the device's last
     * known position, where location may be read.
     */
    private void storeCurrentPosition() {
        // Without permission, CURRENT_LAT and CURRENT_LONG keep whatever values they already had.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // getProviders(false) includes disabled providers, which may still hold a last fix; the
        // first non-null fix wins, not the newest.
        for (String provider : manager.getProviders(false)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                AppConstants.CURRENT_LAT = String.valueOf(location.getLatitude());
                AppConstants.CURRENT_LONG = String.valueOf(location.getLongitude());
                return;
            }
        }
    }

    private void loadBranches() {
        // Captured so the callbacks end the loading indicator on the host that started it.
        final MainActivity host = activity;
        storeCurrentPosition();
        if (!NetworkHelper.isNetworkAvailable(host)) {
            UIHelper.createInternetDialog(host, false).show();
            showEmpty();
            return;
        }
        loading = true;
        host.onLoadingStarted();
        // The header is built for each request, for the GET method.
        String authorizationValue = NSASecurity.getAuthorizationHeader("GET", host);
        WebServiceFactory.getInstance(APIConstants.BRANCH).getBranchLocations(authorizationValue, AppConstants.URLENCODE,
                new CallbackRetrofit<BranchLocation>() {
                    @Override
                    public void onSuccess(BranchLocation value, Response response) {
                        loading = false;
                        host.onLoadingFinished();
                        // A new list, empty when the reply has no branches, so a later view shows
                        // the empty state without fetching again.
                        branches = new ArrayList<>();
                        if (value != null && value.getBranches() != null) {
                            branches.addAll(value.getBranches());
                        }
                        // Null after onDestroyView; the next onCreateView shows the stored list.
                        if (recyclerView != null) {
                            showBranches();
                        }
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        loading = false;
                        host.onLoadingFinished();
                        // As elsewhere, an HTTP error's reason phrase may carry {"text": ...};
                        // otherwise the maintenance text is shown.
                        if (isAdded()) {
                            String message = error.getMessage() != null ? NSASecurity.getApiCode(error.getMessage())
                                    : getString(R.string.branch_empty);
                            UIHelper.showToast(host, message);
                        }
                        // branches stays null, so the next time the view is created the list is
                        // fetched again.
                        showEmpty();
                    }
                });
    }

    private void showBranches() {
        if (branches == null || branches.isEmpty()) {
            showEmpty();
            return;
        }
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // A new adapter each time, over the same list object.
        EfficientRecyclerAdapter<Branch> adapter = new EfficientRecyclerAdapter<>(R.layout.item_branch_location, BranchLocationViewHolder.class, branches);
        recyclerView.setAdapter(adapter);
    }

    private void showEmpty() {
        if (emptyView == null || recyclerView == null) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setTitleBar(TitleBar titleBar) {
        titleBar.setHeadingText("Branch Locations");
        super.setTitleBar(titleBar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late callbacks find null and leave the destroyed layout alone.
        frameLayout = null;
        recyclerView = null;
        emptyView = null;
        listLayout = null;
    }

    @Override
    public void onDestroy() {
        // Removed here to pair with the add in onCreate.
        getChildFragmentManager().removeOnBackStackChangedListener(childStackListener);
        super.onDestroy();
    }
}
