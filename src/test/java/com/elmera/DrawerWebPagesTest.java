/*
 * Exercises the in-app web page fragment opened from the navigation drawer by calling its
 * WebViewClient callbacks directly and reading the last URL the shadow WebView loaded. signIn()
 * first edits the served menu so that one child opens in a new tab and a PDF child exists, then
 * signs in the demo member. The helpers always read the most recently added fragment, so each
 * assertion concerns whatever page the previous tap or callback opened. The tests cover the URL
 * each entry builds, back navigation through started pages, special link schemes, error views and
 * the return to sign-in.
 */
package com.elmera;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmera.activities.MainActivity;
import com.elmera.activities.SignInActivity;
import com.elmera.constants.AppConstants;
import com.elmera.fragments.InternalWebviewFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerWebPagesTest {

    /**
     * Casts without a check, so it fails when the last added fragment is not a web page fragment.
     */
    static InternalWebviewFragment page() {
        return (InternalWebviewFragment) ((MainActivity) AppHost.current()).getLastAddedSuppFragment();
    }

    static WebView web() {
        return page().getView().findViewById(R.id.webView);
    }

    /**
     * The proxy's handler returns the parsed Uri for any method called on it; a method with
     * another return type would fail with a ClassCastException.
     */
    static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    static WebViewClient client() {
        return shadowOf(web()).getWebViewClient();
    }

    static String url() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    /** Signed in with the Rates child shown as a new-tab link and a PDF child added under Locations. */
    private static MainActivity signIn() {
        // The edits run only while group 5 has exactly three children, so once the PDF entry is
        // added a later call leaves the menu as it is.
        JsonArray places = AppHost.servedMenu().get(5).getAsJsonObject().getAsJsonArray("Children");
        if (places.size() == 3) {
            places.get(2).getAsJsonObject().addProperty("IsHidden", false);
            places.get(2).getAsJsonObject().addProperty("OpenInNewTab", true);
            places.add(JsonParser.parseString("{\"Name\":\"disclosures\",\"DisplayText\":\"Disclosures\",\"LinkURL\":\"/docs/Disclosures.pdf?v=2&lang=en\"}"));
        }
        return AppHost.signInDemo();
    }

    /**
     * The retry layout is VISIBLE while an error is shown and GONE otherwise.
     */
    static void showsRetry(boolean shown) {
        assertEquals(shown ? View.VISIBLE : View.GONE, page().getView().findViewById(R.id.layout_connection_error).getVisibility());
    }

    @Test
    public void drawerEntriesOpenTheirPages() {
        MainActivity main = signIn();
        // Group 0 opens first, through a sign-on URL that carries the summary path percent-encoded
        // in RedirectPath.
        assertEquals("0", page().getTag());
        assertTrue(url(), url().startsWith("https://web.example/SSO/SignOn?") && url().endsWith("&RedirectPath=%2FAccount%2FSummary"));

        // Once the summary page has started, groups are joined to BaseWebViewURL instead of SSO.
        client().onPageStarted(web(), "https://web.example/Account/Summary", null);
        AppHost.tapDrawerGroup("transfers");
        AppHost.idle();
        // Tags name the menu position: "1" for group 1, "group_child" for a child entry.
        assertEquals("1", page().getTag());
        assertEquals("https://web.example/Transfer/Funds", url());

        AppHost.tapDrawerChild("disclosures");
        AppHost.idle();
        // The added entry is the fourth child of group 5, so it gets child index 3 in "5_3". Its
        // absolute PDF URL is percent-encoded as a whole and passed to an online document viewer,
        // so '/' becomes %2F, '?' %3F, '=' %3D and '&' %26.
        assertEquals("5_3", page().getTag());
        assertEquals("https://docs.google.com/gview?embedded=true&url=https%3A%2F%2Fweb.example%2Fdocs%2FDisclosures.pdf%3Fv%3D2%26lang%3Den", url());

        AppHost.tapDrawerChild("ratesLink");
        AppHost.idle();
        // A new-tab child gets tag "-1" and loads its link as given, and the drawer is locked
        // closed while it is shown.
        assertEquals("-1", page().getTag());
        assertEquals("https://web.example/rates", url());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));
    }

    @Test
    public void backStepsThroughThePagesStarted() {
        signIn();
        assertFalse(page().canGoBack());
        for (String path : new String[]{"Account/Summary", "Transfer/Funds", "Statements"}) {
            client().onPageStarted(web(), "https://web.example/" + path, null);
        }
        // Each page loaded back starts again, as the web view reports it.
        assertTrue(page().canGoBack());
        // As the assertions show, a true canGoBack() also loads the previous page, so each call
        // steps one page back: Statements to Transfer/Funds to Account/Summary, where no earlier
        // page remains.
        assertEquals("https://web.example/Transfer/Funds", url());
        client().onPageStarted(web(), url(), null);
        assertTrue(page().canGoBack());
        assertEquals("https://web.example/Account/Summary", url());
        client().onPageStarted(web(), url(), null);
        assertFalse(page().canGoBack());
    }

    @Test
    public void pageUrlRulesRetryAndSignOut() {
        MainActivity main = signIn();
        // The tel: link is handled by the app (true is returned) and starts a dial intent with the
        // same URI instead of loading it in the page.
        assertTrue(client().shouldOverrideUrlLoading(web(), "tel:6145550140"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:6145550140", dial.getDataString());
        // A print link is loaded once, by the app, and printed when it has loaded.
        assertTrue(client().shouldOverrideUrlLoading(web(), "https://web.example/Statement?Print=1"));
        assertEquals("https://web.example/Statement?Print=1", url());
        // Loading the print link prints nothing yet; the single PrintManager log entry appears
        // only after onPageFinished.
        assertTrue(ShadowLog.getLogsForTag("PrintManager").isEmpty());
        client().onPageFinished(web(), "https://web.example/Statement?Print=1");
        assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());
        // A static field, so it is set back here rather than carrying its value into the rest of
        // the test.
        AppConstants.isDowloaded = false;

        client().onPageStarted(web(), "https://web.example/SecondaryAuth/Verify", null);
        // A secondary authentication page also locks the drawer closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, main.drawerLayout.getDrawerLockMode(GravityCompat.START));

        // An unknown error is ignored; another shows the retry view, whose button reopens group 0.
        client().onReceivedError(web(), WebViewClient.ERROR_UNKNOWN, "unknown", url());
        showsRetry(false);
        // Group 1 is opened first so that the retry button's return to group 0 shows in the tag.
        AppHost.tapDrawerGroup("transfers");
        AppHost.idle();
        client().onReceivedError(web(), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url());
        showsRetry(true);
        page().getView().findViewById(R.id.btn_retry).performClick();
        AppHost.idle();
        assertEquals("0", page().getTag());
        // An HTTP error response such as 404 shows the retry view as well.
        client().onReceivedHttpError(web(), request(url()), new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        showsRetry(true);

        // A page that reaches /log/in checks the session and goes back to sign-in.
        client().shouldOverrideUrlLoading(web(), "https://web.example/log/in");
        assertTrue(AppHost.runUntilShown(SignInActivity.class, 60));
    }
}
