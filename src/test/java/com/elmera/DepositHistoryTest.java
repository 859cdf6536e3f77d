/*
 * Drives a signed-in member through the deposit history screen by editing the server's "rdc"
 * deposits array in place and checking what the list, toasts and dialogs show. Each edit takes
 * effect on the next request, so the order of edits and taps matters. A pending copy is added,
 * briefly removed to cause an error, restored, deleted through the list, and finally the last
 * deposit is removed to reach the empty case. The activity is kept in a field so the helpers can
 * look up the list and its rows.
 */
package com.elmera;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elmera.activities.MainActivity;
import com.elmera.helpers.CheckImagePreview;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepositHistoryTest {

    /**
     * Set once sign-in reaches MainActivity; list() and row() read views through it, so they must
     * not be called before that.
     */
    private MainActivity main;

    private RecyclerView list() {
        return main.findViewById(R.id.recyclerView);
    }

    /**
     * The RecyclerView binds rows lazily, so this waits (bound 5) until a view holder exists for
     * the position and fails the test if none appears; only then is its itemView returned.
     */
    private View row(int position) {
        assertTrue(AppHost.runUntil(() -> list().findViewHolderForAdapterPosition(position) != null, 5));
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getLatestAlertDialog() is null before any alert has been built, so it is checked before
     * isShowing() is called.
     */
    private static boolean alertShowing() {
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    @Test
    public void memberReviewsPreviewsAndDeletesDeposits() {
        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        main = (MainActivity) AppHost.current();
        // A deposit just made (pending review) beside the one already accepted.
        JsonArray deposits = StandInServer.data().getAsJsonObject("rdc").getAsJsonArray("deposits");
        // A deep copy, so the three properties set below change only the new entry and deposit 0
        // stays the accepted one.
        JsonObject made = deposits.get(0).getAsJsonObject().deepCopy();
        made.addProperty("Deposit_ID", "1002");
        made.addProperty("Amount", "42.50");
        made.addProperty("Deposit_Status", "Pending");
        deposits.add(made);

        AppHost.tapDrawerChild("depositedcheckslist");
        // The history opens on a tutorial, and the list frame stays hidden until the tutorial has
        // been stepped through.
        assertTrue(AppHost.runUntil(() -> main.findViewById(R.id.tutorialFrame) != null
                && main.findViewById(R.id.tutorialFrame).getVisibility() == View.VISIBLE, 30));
        assertEquals(View.GONE, main.findViewById(R.id.listFrame).getVisibility());
        main.findViewById(R.id.nextBtn).performClick();
        // The condition is never true, so this just runs the app for the whole bound of 1 between
        // the two taps; its result is ignored.
        AppHost.runUntil(() -> false, 1);
        main.findViewById(R.id.nextBtn).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.listFrame).getVisibility());
        // One accepted deposit plus the pending copy gives 2, and the copy appended last is shown
        // at position 0.
        assertEquals(2, list().getAdapter().getItemCount());
        assertTrue(AppHost.texts(row(0)).containsAll(Arrays.asList("Deposit ID: 1002",
                "Submitted: " + made.get("Release_Timestamp").getAsString(), "$ 42.50 >")));

        // A deposit no longer on the server: the reason is shown when its check is asked for.
        deposits.remove(made);
        // The copy was removed from the server after its row was bound, so the image request for
        // it fails and the server's reason comes back as a toast.
        row(0).findViewById(R.id.frontOfCheque).performClick();
        assertTrue(AppHost.runUntil(() -> "Invalid Deposit ID".equals(ShadowToast.getTextOfLatestToast()), 30));
        // Put back so that the later steps again see two deposits.
        deposits.add(made);

        row(1).findViewById(R.id.frontOfCheque).performClick();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof CheckImagePreview
                && ShadowDialog.getLatestDialog().isShowing(), 30));
        CheckImagePreview preview = (CheckImagePreview) ShadowDialog.getLatestDialog();
        ViewGroup shown = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // The preview's content root holds a layout whose first child is the image; a non-null
        // drawable shows that the check picture arrived.
        assertNotNull(((ImageView) shown.getChildAt(0)).getDrawable());
        preview.dismiss();

        // An accepted deposit can't be deleted; the pending one goes, on the server and from the list.
        row(1).findViewById(R.id.deleteDeposit).performClick();
        // Confirming the deletion of 1001 is refused by the server, so both rows stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.runUntil(() -> "Deposit 1001 has been processed and cannot be deleted".equals(ShadowToast.getTextOfLatestToast()), 30));
        row(0).findViewById(R.id.deleteDeposit).performClick();
        assertEquals("Are you sure you want to delete this deposit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the pending 1002 removes it both from the server array (size 1) and from the
        // adapter, which leaves 1001 as row 0.
        assertTrue(AppHost.runUntil(() -> list().getAdapter().getItemCount() == 1, 30));
        assertEquals(1, deposits.size());
        assertTrue(AppHost.texts(row(0)).contains("Deposit ID: 1001"));

        // Another screen opened before the history arrives (no looper run in between, so the
        // answer waits); back, the history is shown.
        AppHost.tapDrawerChild("depositedcheckslist");
        // The transactions run at once but the looper does not, so the history request is still
        // unanswered when the transfers screen replaces it.
        main.getSupportFragmentManager().executePendingTransactions();
        AppHost.tapDrawerGroup("transfers");
        main.getSupportFragmentManager().executePendingTransactions();
        // Lets the held answer arrive while the other screen is shown; back must then restore the
        // history with its single row.
        AppHost.runUntil(() -> false, 2);
        main.onBackPressed();
        // Right after back, list() and its adapter can be null, so each is checked before the
        // count is read.
        assertTrue(AppHost.runUntil(() -> list() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == 1, 10));
        assertEquals(View.VISIBLE, main.findViewById(R.id.listFrame).getVisibility());

        // With none, the code's dialog.
        deposits.remove(0);
        // With the array now empty, the screen shows a dialog instead of the list.
        AppHost.tapDrawerChild("depositedcheckslist");
        assertTrue(AppHost.runUntil(DepositHistoryTest::alertShowing, 30));
        assertEquals("No Deposits for Review", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
