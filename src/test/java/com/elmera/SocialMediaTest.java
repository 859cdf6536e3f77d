/*
 * Opens the Social Media screen from the drawer and follows its links. open() adds a socialmedia
 * group to the menu AppHost serves, signs in when asked, taps the group and returns the
 * SocialMediaFragment's view. tap() clicks a row and reports the page then shown as "tag URL",
 * read through DrawerWebPagesTest. The first test walks each link and back; the second edits the
 * links in NSConfig and reopens the screen.
 */
package com.elmera;

import android.view.View;

import com.elmera.activities.MainActivity;
import com.elmera.entities.ns_config.NSConfig;
import com.elmera.fragments.SocialMediaFragment;
import com.elmera.helpers.UIHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SocialMediaTest {

    /** Adds the Social Media group to the served menu, signs in from the start if asked, taps the group. */
    private static View open(boolean fromStart) {
        JsonArray menu = AppHost.servedMenu();
        // The group is added only while the menu has 8 entries, so a second open() in the same
        // test does not add a duplicate.
        if (menu.size() == 8) {
            menu.add(JsonParser.parseString("{\"Name\":\"socialmedia\",\"DisplayText\":\"Social Media\",\"IsSystem\":true}"));
        }
        if (fromStart) {
            AppHost.signInDemo();
        }
        AppHost.tapDrawerGroup("socialmedia");
        AppHost.idle();
        return ((SocialMediaFragment) ((MainActivity) AppHost.current()).getLastAddedSuppFragment()).getView();
    }

    private static String tap(View screen, int row) {
        screen.findViewById(row).performClick();
        AppHost.idle();
        return DrawerWebPagesTest.page().getTag() + " " + DrawerWebPagesTest.url();
    }

    @Test
    public void eachLinkOpensItsPage() {
        View screen = open(true);
        assertEquals(View.GONE, screen.findViewById(R.id.socialEmpty).getVisibility());
        int[] rows = {R.id.socialFacebook, R.id.socialTwitter, R.id.socialLinkedIn};
        String[] pages = {"facebook", "twitter", "linkedin"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("-1 https://web.example/social/" + pages[i], tap(screen, rows[i]));
            // The header's left button must lead back to the social screen, because the next pass
            // of the loop taps a row on the same screen view.
            AppHost.current().findViewById(R.id.header_btn_left).performClick();
            AppHost.idle();
            assertTrue(((MainActivity) AppHost.current()).getLastAddedSuppFragment() instanceof SocialMediaFragment);
        }
    }

    @Test
    public void unsetLinksAreHiddenAndLinksWithoutSchemeGetHttps() {
        open(true);
        // The edits run inside a Realm write transaction so they are committed before the screen
        // is opened again.
        Realm.getInstance(UIHelper.getRealmConfig()).executeTransaction(realm -> {
            NSConfig.getInstance().setSocialLinkTwitter(" ");
            NSConfig.getInstance().setSocialLinkLinkedIn("www.linkedin.example/elmera");
        });
        // open(false) keeps the current session and only taps the group again, so the screen is
        // rebuilt from the edited config.
        View screen = open(false);
        assertEquals(View.GONE, screen.findViewById(R.id.socialTwitter).getVisibility());
        assertEquals("-1 https://www.linkedin.example/elmera", tap(screen, R.id.socialLinkedIn));
    }
}
