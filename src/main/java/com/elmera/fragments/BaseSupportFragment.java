package com.elmera.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.elmera.R;
import com.elmera.activities.MainActivity;
import com.elmera.ui.views.TitleBar;

/**
 * Base of the fragments shown in MainActivity's dock frame (and of the map shown inside the branch
 * list). It keeps the host in {@link #activity} and sets the shared header every time the fragment
 * resumes: subclasses override {@link #setTitleBar(TitleBar)}, set their heading and then call
 * super, which must leave the heading alone.
 */
public class BaseSupportFragment extends Fragment {

    /**
     * The host, set in onAttach. Null when a subclass is hosted by another activity, so only
     * MainActivity screens should extend this class.
     */
    protected MainActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check keeps attaching from throwing when another activity hosts the
        // fragment.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    /**
     * Runs each time this fragment's view is about to be created, before the subclass's
     * onCreateView. Screens hide the header, the drawer or the offers banner for themselves (the
     * deposit tutorial in its onCreateView, new-tab web pages and the map in setTitleBar), so the
     * shared chrome is shown again here, before the new screen decides; setTitleBar (in onResume)
     * does not touch it, so a hide made in onCreateView survives.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // onAttach has already run by now, so showChrome can use activity.
        showChrome();
        return inflater;
    }

    /**
     * Shows the header, unlocks the drawer and shows the offers banner when the config enables it.
     */
    protected void showChrome() {
        // No title bar means the host's chrome is not set up yet, so there is nothing to show.
        if (activity == null || activity.titleBar == null) {
            return;
        }
        activity.titleBar.showTitleBar();
        activity.visibleSideMenu();
        activity.setAddsVisible(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing else calls setTitleBar, so every screen sets its header here, also when it comes
        // back from the back stack. A child fragment resumes after its parent, so its header wins.
        if (activity != null && activity.titleBar != null) {
            // Skipped when the host is not MainActivity, because activity is then null.
            setTitleBar(activity.titleBar);
        }
    }

    /**
     * Default header of a top-level screen: the logo, and the left button as the menu button that
     * opens the drawer. The heading is not changed here: subclasses set it before calling super.
     * Screens that need a back button (new-tab web pages, the map) replace the left button after
     * super or without calling it.
     */
    public void setTitleBar(TitleBar titleBar) {
        if (titleBar == null) {
            return;
        }
        titleBar.showLogo();
        // showLeftButton(back_arrow) on other screens replaced the image, so header_main's menu
        // image is put back; this also makes the button visible.
        titleBar.showLeftButton(R.mipmap.menu_icon);
        // All screens share one title bar, so this replaces the listener an earlier screen set.
        titleBar.setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });
    }

    /**
     * Opens the drawer, or closes it when open. While a screen has locked the drawer closed
     * (hideSideMenu) the button does nothing.
     */
    private void toggleDrawer() {
        if (activity == null || activity.drawerLayout == null) {
            return;
        }
        DrawerLayout drawer = activity.drawerLayout;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (drawer.getDrawerLockMode(GravityCompat.START) != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            drawer.openDrawer(GravityCompat.START);
        }
    }
}
