/*
 * Checks the PayPal.me payment screen end to end. With no favourites it links to P2P settings, and
 * a saved favourite gets a pay row that validates its amount. A typed name and amount can also be
 * sent, and the help link opens a page. Each send shows a web dialog; webDialog reads that
 * dialog's title and loaded URL and then closes it, so the next step starts with no dialog open.
 * The last part rebinds an opened row to another position to check that the adapter resets it.
 * openSendMoney and tap come from P2PFavoritesTest.
 */
package com.elmera;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elmera.activities.MainActivity;
import com.elmera.fragments.P2PSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.elmera.P2PFavoritesTest.openSendMoney;
import static com.elmera.P2PFavoritesTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class P2pPaymentTest {

    /** The web dialog last shown: its title and the page its web view loaded. */
    private static String webDialog() {
        // Fails unless the latest dialog is still open. It returns the title and the URL joined by
        // a space, for example PayPal.me followed by the samsmith URL.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.webDialogWebView);
        String shown = ((TextView) dialog.findViewById(R.id.webDialogTitle)).getText() + " " + shadowOf(page).getLastLoadedUrl();
        // Closing is part of the check, because the assertion after it fails if the close button
        // leaves the dialog showing.
        dialog.findViewById(R.id.webDialogClose).performClick();
        AppHost.runUntil(() -> false, 1);
        assertFalse(dialog.isShowing());
        return shown;
    }

    @Test
    public void paysAFavouriteOrATypedLink() {
        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));

        // With no favourites, the button leads to P2P settings.
        View screen = openSendMoney("payments");
        assertEquals(View.GONE, screen.findViewById(R.id.favLayout).getVisibility());
        tap(screen, R.id.addNewFav);
        assertTrue(((MainActivity) AppHost.current()).getLastAddedSuppFragment() instanceof P2PSettingsFragment);
        // The settings screen is taken from the activity rather than from openSendMoney, since the
        // add button led to it.
        screen = ((MainActivity) AppHost.current()).getLastAddedSuppFragment().getView();
        ((EditText) screen.findViewById(R.id.nickName)).setText("Sam");
        ((EditText) screen.findViewById(R.id.link)).setText("samsmith");
        tap(screen, R.id.add_fav_btn);
        // Back on the payments screen, the favourite is listed.
        AppHost.current().onBackPressed();
        AppHost.runUntil(() -> false, 1);
        assertEquals(View.GONE, AppHost.shownFragment().getView().findViewById(R.id.addNewFav).getVisibility());
        assertEquals(View.VISIBLE, AppHost.shownFragment().getView().findViewById(R.id.favLayout).getVisibility());

        // The favourite: Pay opens the amount row; Send opens the PayPal.me page for it.
        screen = openSendMoney("payments");
        assertEquals(View.GONE, screen.findViewById(R.id.addNewFav).getVisibility());
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        assertTrue(AppHost.texts(row).contains("Sam"));
        tap(row, R.id.pay);
        assertEquals(View.VISIBLE, row.findViewById(R.id.paypalLayout).getVisibility());
        EditText amount = row.findViewById(R.id.amount);
        // Kept so that assertSame can show that the rejected amounts below opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row, R.id.paypalBtn);
        assertEquals("Amount is required", amount.getError().toString());
        // An amount with three decimals is rejected, while 25 and 7.50 later pass.
        amount.setText("12.345");
        tap(row, R.id.paypalBtn);
        assertEquals("Enter a valid amount", amount.getError().toString());
        assertSame(before, ShadowDialog.getLatestDialog());
        amount.setText("25");
        tap(row, R.id.paypalBtn);
        // The URL is the PayPal.me address, then the favourite's link, then the amount: samsmith
        // and 25 give /samsmith/25.
        assertEquals("PayPal.me https://www.paypal.me/samsmith/25", webDialog());

        // A typed link and amount.
        tap(screen, R.id.transferBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.transferLayout).getVisibility());
        View form = screen.findViewById(R.id.transferLayout);
        // The form's own paypalBtn is looked up inside transferLayout, because the favourite row
        // has a button with the same id.
        tap(form, R.id.paypalBtn);
        assertEquals("PayPal.me name is required", ((EditText) screen.findViewById(R.id.link)).getError().toString());
        // The typed form's amount field has the id Amount, with a capital A, and is separate from
        // the row's amount field.
        assertEquals("Amount is required", ((EditText) screen.findViewById(R.id.Amount)).getError().toString());
        ((EditText) screen.findViewById(R.id.link)).setText("alexjones");
        ((EditText) screen.findViewById(R.id.Amount)).setText("7.50");
        tap(form, R.id.paypalBtn);
        // The amount goes into the URL as typed, so 7.50 keeps its trailing zero.
        assertEquals("PayPal.me https://www.paypal.me/alexjones/7.50", webDialog());

        // How: the "Paypal.me" dialog on the PayPal.me page.
        tap(screen, R.id.how);
        // The help dialog's title is spelt Paypal.me, not PayPal.me as in the send dialog.
        assertEquals("Paypal.me https://www.paypal.me", webDialog());

        // A second favourite: an opened row, recycled for it, shows it closed and empty.
        screen = openSendMoney("p2psettings");
        ((EditText) screen.findViewById(R.id.nickName)).setText("Lee");
        ((EditText) screen.findViewById(R.id.link)).setText("leejones");
        tap(screen, R.id.add_fav_btn);
        RecyclerView favourites = openSendMoney("payments").findViewById(R.id.recyclerView);
        tap(favourites.getChildAt(0), R.id.pay);
        ((EditText) favourites.getChildAt(0).findViewById(R.id.amount)).setText("25");
        View recycled = favourites.getChildAt(0);
        // Binding the opened holder to position 1 imitates recycling. The row must then show Lee,
        // be closed and have an empty amount, so nothing typed for Sam carries over.
        favourites.getAdapter().bindViewHolder(favourites.getChildViewHolder(recycled), 1);
        assertTrue(AppHost.texts(recycled).contains("Lee"));
        assertEquals(View.GONE, recycled.findViewById(R.id.paypalLayout).getVisibility());
        assertEquals("", ((EditText) recycled.findViewById(R.id.amount)).getText().toString());
    }
}
