/*
 * Drives the peer-to-peer favourites screen of a signed-in app under Robolectric. It covers the
 * empty add form's validation, adding favourites up to five, editing and deleting rows, and
 * reopening the screen. openSendMoney and tap each act and then let the app's pending work run,
 * and add fills both fields before tapping, so each assertion sees the screen after its action has
 * settled. The checks read the UserSettings list and also the stored Realm record, so they show
 * that changes reach storage as well as the views.
 */
package com.elmera;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elmera.activities.MainActivity;
import com.elmera.entities.Favorite;
import com.elmera.entities.user.UserSettings;
import com.elmera.fragments.P2PSettingsFragment;
import com.elmera.helpers.UIHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A phone-sized screen, so that the favourites list has room below the add form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class P2PFavoritesTest {

    /** Taps the drawer's sendMoney child of this name; the screen it shows. */
    static View openSendMoney(String child) {
        AppHost.tapDrawerChild(child);
        // The condition is never true, so runUntil is used only for its limit of 1, letting the
        // drawer's fragment change finish before the shown fragment is read.
        AppHost.runUntil(() -> false, 1);
        return AppHost.shownFragment().getView();
    }

    /**
     * Shared with P2pPaymentTest. Here root may be a whole screen or a single list row, and the id
     * is looked up only inside it.
     */
    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        AppHost.runUntil(() -> false, 1);
    }

    private static void add(View screen, String nickname, String link) {
        ((EditText) screen.findViewById(R.id.nickName)).setText(nickname);
        ((EditText) screen.findViewById(R.id.link)).setText(link);
        tap(screen, R.id.add_fav_btn);
    }

    @Test
    public void favouritesAreAddedEditedDeletedAndKept() {
        AppHost.signIn("demo", "Demo1234");
        assertTrue(AppHost.runUntilShown(MainActivity.class, 60));
        View screen = openSendMoney("p2psettings");
        assertTrue(((MainActivity) AppHost.current()).getLastAddedSuppFragment() instanceof P2PSettingsFragment);

        // Empty fields get FormEditText's messages and nothing is added.
        tap(screen, R.id.add_fav_btn);
        assertEquals("PayPal.me name is required", ((EditText) screen.findViewById(R.id.link)).getError().toString());
        assertEquals("Nickname is required", ((EditText) screen.findViewById(R.id.nickName)).getError().toString());
        // The failed attempt stores nothing, so the loop below starts from an empty list.
        assertEquals(0, UserSettings.getInstance().getFavorites().size());

        for (int i = 1; i <= 4; i++) {
            add(screen, "Friend " + i, "friend" + i);
        }
        // With four favourites the form is still offered; the fifth hides it, so five is the limit
        // this checks.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_fav_layout).getVisibility());
        add(screen, "Friend 5", "friend5");
        // Later asserts read this same list after edits and deletes made through the screen, so
        // they rely on it showing those changes.
        List<Favorite> favorites = UserSettings.getInstance().getFavorites();
        assertEquals(5, favorites.size());
        assertEquals("friend5", favorites.get(4).getLink());
        assertEquals(View.GONE, screen.findViewById(R.id.add_fav_layout).getVisibility());
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("You have reached the maximum number of favorites."));

        // Edit the second one.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Child 1 of the RecyclerView is the second favourite only while the rows are laid out
        // from the top, which the tall screen qualifier leaves room for.
        View row = list.getChildAt(1);
        tap(row, R.id.edit);
        assertEquals(View.VISIBLE, row.findViewById(R.id.editLayout).getVisibility());
        ((EditText) row.findViewById(R.id.nickname)).setText("Best friend");
        ((EditText) row.findViewById(R.id.link)).setText("bestie");
        tap(row, R.id.confirmBtn);
        assertEquals("Best friend", favorites.get(1).getNickname());
        assertEquals("bestie", favorites.get(1).getLink());

        // Delete the first one: No keeps it, Yes removes it, and the add form is back.
        row = list.getChildAt(0);
        tap(row, R.id.delete);
        // noBtn dismisses the confirmation without deleting, so delete has to be tapped again
        // before deleteBtn.
        tap(row, R.id.noBtn);
        assertEquals(5, favorites.size());
        tap(row, R.id.delete);
        tap(row, R.id.deleteBtn);
        assertEquals(4, favorites.size());
        // Once the first row is gone, Best friend moves from index 1 to index 0, which shows the
        // list shifted up.
        assertEquals("Best friend", favorites.get(0).getNickname());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.add_fav_layout).getVisibility());

        // Reopened, the screen lists them again.
        screen = openSendMoney("payments");
        screen = openSendMoney("p2psettings");
        list = screen.findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        List<String> texts = AppHost.texts(list);
        // Friend 1 was deleted, Friend 2 renamed and Friend 5 left alone, so these checks cover a
        // delete, an edit and an untouched row.
        assertTrue(texts.toString(), texts.contains("Best friend") && texts.contains("Friend 5") && !texts.contains("Friend 1"));

        // They are the ones stored with the signed-in member's settings.
        assertEquals(4, Realm.getInstance(UIHelper.getRealmConfig()).where(UserSettings.class)
                .equalTo("isLogin", true).findFirst().getFavorites().size());
    }
}
