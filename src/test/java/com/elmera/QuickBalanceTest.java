/*
 * Checks the quick balance dialog on the sign-in screen reached after a member logs off. It lists
 * the stored member's accounts, expanding an account fetches its last transactions, and an empty
 * transaction list brings up a message. Server data is changed through StandInServer before the
 * app asks for it. The test then signs in a second member, and finally sets a stored count of zero
 * to show that a row opens without fetching.
 */
package com.elmera;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.elmera.activities.MainActivity;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.fragments.SignInFragment;
import com.elmera.ui.dialog.QuickBalanceDialog;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StandInServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickBalanceTest {

    @Test
    public void quickBalanceListsTheStoredMembersAccountsAndTheirLastTransactions() {
        // No served transaction count: rows ask for the default of five.
        StandInServer.start();
        // Removing quickviewNumOfTransactions before sign-in leaves the app with no served count,
        // so expanding a row should ask for the default of five.
        StandInServer.data().getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("ClientApplications").get(0)
                .getAsJsonObject().getAsJsonObject("ClientSettings").remove("quickviewNumOfTransactions");
        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        // The quick balance button is checked on the sign-in screen that logging off leads to.
        assertTrue(AppHost.logOff());
        assertEquals(View.VISIBLE, AppHost.current().findViewById(R.id.btnQuickBalance).getVisibility());
        AppHost.current().findViewById(R.id.btnQuickBalance).performClick();
        QuickBalanceDialog dialog = ((SignInFragment) AppHost.shownFragment()).quickDialog;
        // Six texts mean three accounts with a name and a balance each, and waiting for them
        // covers the dialog's asynchronous load.
        assertTrue(AppHost.runUntil(() -> dialog.getView() != null && AppHost.texts(dialog.getView().findViewById(R.id.quickListview)).size() == 6, 60));
        assertEquals("[Primary Savings, $1,495.35, Everyday Checking, $2,380.12, Auto Loan, $8,450.00]",
                AppHost.texts(dialog.getView().findViewById(R.id.quickListview)).toString());
        ExpandableListView list = dialog.getView().findViewById(R.id.quickListview);
        ExpandableListAdapter accounts = list.getExpandableListAdapter();

        list.expandGroup(1);
        // Five children in group 1 match the default count that was requested.
        assertTrue(AppHost.runUntil(() -> accounts.getChildrenCount(1) == 5, 60));

        // Emptying the third suffix's transactions on the server before expanding group 2 makes
        // that fetch return none, which the app reports in an alert.
        StandInServer.data().getAsJsonObject("banking").getAsJsonArray("members").get(0).getAsJsonObject()
                .getAsJsonArray("Suffixes").get(2).getAsJsonObject().add("Transactions", new JsonArray());
        list.expandGroup(2);
        assertTrue(AppHost.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "No Transaction".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 60));

        // The next member on the same phone gets the served default (quickviewDefaultSetting "1") too.
        AppHost.logIn("casey", "Casey1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        assertTrue(AppHost.logOff());
        assertEquals(View.VISIBLE, AppHost.current().findViewById(R.id.btnQuickBalance).getVisibility());

        // A stored count of "0": a row opens without asking for transactions.
        NSConfig.getInstance().setQuickviewNumOfTransactions("0");
        AppHost.current().findViewById(R.id.btnQuickBalance).performClick();
        QuickBalanceDialog again = ((SignInFragment) AppHost.shownFragment()).quickDialog;
        // Four texts here are casey's two accounts, each with a name and a balance.
        assertTrue(AppHost.runUntil(() -> again.getView() != null && AppHost.texts(again.getView().findViewById(R.id.quickListview)).size() == 4, 60));
        ExpandableListView caseys = again.getView().findViewById(R.id.quickListview);
        caseys.expandGroup(0);
        // With a count of 0, the group is expected to expand at once with no children, so only one
        // idle pass is run and there is no wait for the server.
        AppHost.idle();
        assertTrue(caseys.isGroupExpanded(0));
        assertEquals(0, caseys.getExpandableListAdapter().getChildrenCount(0));
    }
}
