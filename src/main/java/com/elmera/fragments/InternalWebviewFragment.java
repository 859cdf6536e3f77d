/*
 * Shows a web page inside the app in a WebView, with the hosting activity driving the loading
 * indicator, the side menu and logout. newInstance stores the URL and name, onCreateView inflates
 * the layout once and keeps it for later returns, and setWebView configures the WebView and starts
 * the load. The inner WebViewClient routes each navigation: tel: links open the dialer, print
 * links go through createWebPrintJob's load-then-print steps, and other URLs load in this WebView.
 * Started URLs are recorded in searchHistory for canGoBack, and a login or logout URL starts a
 * keep-alive check that ends in a logout through the activity.
 */
package com.elmera.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elmera.R;
import com.elmera.constants.AppConstants;
import com.elmera.entities.user.UserSettings;
import com.elmera.helpers.UIHelper;
import com.elmera.interfaces.KeepAliveStatus;
import com.elmera.ui.views.TitleBar;
import com.shawnlin.preferencesmanager.PreferencesManager;

import java.util.ArrayList;

public class InternalWebviewFragment extends BaseSupportFragment {
    /**
     * Static, so it is shared by every instance; it is set when a navigation is overridden before
     * AppConstants.loadingFinished is true, and the next onPageFinished then skips its finish
     * handling and clears it.
     */
    public static boolean redirect;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.ll_webview)
    LinearLayout llWebview;
    @BindView(R.id.btn_retry)
    TextView btnRetry;
    @BindView(R.id.layout_connection_error)
    LinearLayout layoutConnectionError;
    /**
     * Set by newInstance; onReceivedHttpError also compares request URLs with it, so only an HTTP
     * error on this page shows the error view.
     */
    String url = "";
    View parentView;
    Unbinder unbinder;
    String fragmentName;
    /**
     * Tag of the fragment in mainFrameLayout when setWebView ran; shouldOverrideUrlLoading starts
     * the indicator only while the fragment there still has this tag.
     */
    String tag = "";
    boolean openNewTab = false;
    boolean checkUrl = false;
    /**
     * Every URL passed to onPageStarted, in order and with duplicates; canGoBack uses it as a back
     * stack.
     */
    private ArrayList<String> searchHistory = new ArrayList<>();
    /**
     * Only ever set to true, so the keep-alive check in checkLogoutStringInUrl runs at most once
     * per instance.
     */
    private boolean isLogout = false;
    public boolean keepAliveResponse;
    /**
     * Static, so a value set in newInstance carries over to the created fragment: its first
     * checked URL then starts the keep-alive check whatever that URL contains, and the check
     * clears the flag.
     */
    private static boolean isGoToLogin;
    String tempUrl = "";
    /** The print link loading, printed once it has loaded. */
    String printUrl;

    String error = "/error/notfound";

    /**
     * Matched against lowercased URLs, so these must stay lowercase to ever match.
     */
    private static String strLogin = "/log/in";
    private static String strLogout = "/log/out";

    public InternalWebviewFragment() {

    }

    /**
     * url must not be null, since it is lowercased first; the static login flag is set before the
     * fragment exists.
     */
    public static InternalWebviewFragment newInstance(String fragmentName, String url, boolean openNewTab) {
        Log.e("Webview Screen Name", fragmentName);
        if (url.toLowerCase().contains(strLogin) || url.toLowerCase().contains(strLogout))
            isGoToLogin = true;
        InternalWebviewFragment fragment = new InternalWebviewFragment();
        fragment.fragmentName = fragmentName;
        fragment.url = url;
        fragment.openNewTab = openNewTab;
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // parentView outlives the view's destruction, so returning to this fragment reuses the
        // same WebView and page; only the first creation configures and loads it.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.fragment_transfer, container, false);
            unbinder = ButterKnife.bind(this, parentView);
            setWebView();
        } else {
            // Back within its exit animation, the kept view is still the container's (disappearing)
            // child; ending that transition frees it to be added again.
            if (container != null) container.endViewTransition(parentView);
            // Binding again is needed because onDestroyView unbinds, which nulls the view fields.
            unbinder = ButterKnife.bind(this, parentView);
        }
        return parentView;
    }

    private void setWebView() {
        // Requires mainFrameLayout to hold a fragment at this point, otherwise getTag is called on
        // null.
        tag = activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout).getTag();
        // Creating the client starts the loading indicator; handleOnReceiveError or onPageFinished
        // stops it.
        webView.setWebViewClient(new AppWebViewClients());
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().supportMultipleWindows();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSupportZoom(true);
        // Any URL containing ".pdf", in any case, is opened through the Google Docs viewer with the
        // URL appended encoded, rather than being loaded directly.
        if (url.toLowerCase().contains(".pdf")) {
            webView.clearCache(true);
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
        } else {
            webView.loadUrl(url);
        }
        UIHelper.checkWebviewLoad(activity, webView, url);
        // Without storage write permission the indicator is stopped and the permission requested;
        // with it, DownloadPdfFile is called and any exception it throws is ignored.
        if (!activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.onLoadingFinished();
            activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            try {
                UIHelper.DownloadPdfFile(webView, activity, "CustomWebViewFragment", false);
            } catch (Exception e) {
            }
        }

    }

    @OnClick(R.id.btn_retry)
    public void onViewClicked() {
        // Reopens the first drawer entry by passing its item id to the activity's group-click
        // handler.
        activity.onGroupClick(null, null, 0, activity.drawerListView.getAdapter().getItemId(0));
    }

    public class AppWebViewClients extends WebViewClient {

        public AppWebViewClients() {
            activity.onLoadingStarted();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("onReceivedErrorBefor23", description.toString() + ": " + description.toString());
            // ERROR_UNKNOWN is ignored; every other error code goes to handleOnReceiveError.
            if (errorCode == ERROR_UNKNOWN) {
                return;
            }
            handleOnReceiveError();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError resourceError) {
            super.onReceivedError(view, request, resourceError);
            Log.e("onReceivedErroron23", resourceError.toString() + ": " + resourceError.toString());
            // getErrorCode needs API 23, so below it every error passed here shows the error view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && resourceError.getErrorCode() == ERROR_UNKNOWN) {
                return;
            }
            handleOnReceiveError();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            Log.e("onReceivedHttpError", errorResponse.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Failed subresources and later pages are only logged; getUrl needs API 21, so
                // below it HTTP errors never show the error view.
                if (request.getUrl().toString().equals(url)) {
                    handleOnReceiveError();
                }
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.e("", "");
            return super.shouldInterceptRequest(view, request);
        }

        private void handleOnReceiveError() {
            // A failed load shows the retry view (btn_retry reopens group 0) in place of the page.
            activity.onLoadingFinished();
            llWebview.setVisibility(View.GONE);
            layoutConnectionError.setVisibility(View.VISIBLE);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldurl", url);
            // Runs before any branch, so tel: and print links can also start the logout check.
            checkLogoutStringInUrl(url);
            if (url.startsWith("tel:")) {
                openDialer(url);
                return true;
            } else if (url.contains("Print=") || url.contains("print=")) {
                createWebPrintJob(view, url);
                return true;
            }
            // Collapses the doubled path segment; the rewritten URL only matters on the branch
            // that loads it explicitly below.
            if (url.contains("SuffixPreferences/SuffixPreferences/"))
                url = url.replace("SuffixPreferences/SuffixPreferences/", "SuffixPreferences/");
            // A navigation before the current page finished counts as a redirect, so the next
            // onPageFinished skips its finish handling.
            if (!AppConstants.loadingFinished)
                redirect = true;
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
            if (fragment instanceof InternalWebviewFragment && fragment.getTag().equals(tag))
                activity.onLoadingStarted();

            if (!activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                activity.onLoadingFinished();
                activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                try {
                    UIHelper.DownloadPdfFile(webView, activity, "CustomWebViewFragment", false);
                } catch (Exception e) {
                }
            }
            // URLs containing culture= are left to the WebView (false); every other URL is loaded
            // explicitly and consumed by returning true.
            if (url.contains("culture="))
                return false;
            else {
                if (activity.getLastAddedSuppFragment() instanceof ExternalWebviewFragment)
                    activity.onLoadingStarted();
                try {
                    webView.loadUrl(url);
                } catch (Exception e) {
                    Log.e("Webview Error", "Webview Error");
                }
                return true;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("starturl", url);
            checkLogoutStringInUrl(url);
            // Marks a load in progress in the shared flag that shouldOverrideUrlLoading and
            // onPageFinished read.
            AppConstants.loadingFinished = false;
            searchHistory.add(url);
            // Secondary-auth pages hide the side menu and its icon and set
            // AppConstants.secondaryAuth; any other page shows them again and clears it.
            if (url.contains("/SecondaryAuth/")) {
                activity.hideSideMenu();
                activity.hideMenuIcon();
                AppConstants.secondaryAuth = true;
            } else {
                activity.visibleSideMenu();
                activity.showMenuIcon();
                AppConstants.secondaryAuth = false;
            }
            // Reaching the account summary clears the SSO flag that checkLogoutStringInUrl sets.
            if (url.contains("/Account/Summary")) {
                AppConstants.checkSSO = false;
            }
        }

        public void checkLogoutStringInUrl(String url) {
            if (!isLogout && (url.toLowerCase().contains(strLogin) || url.toLowerCase().contains(strLogout) || isGoToLogin)) {
                isLogout = true;
                isGoToLogin = false;
                AppConstants.checkSSO = true;
                // The callback passes whether the session is still alive to goToLogOut.
                activity.keepAlive(UserSettings.getInstance().getUser().getContextID(), new KeepAliveStatus() {
                    @Override
                    public void SendKeepAliveStatus(final boolean isAlive) {
                        goToLogOut(isAlive);
                    }
                });
                Log.e("Errorss", String.valueOf(keepAliveResponse));
            }
        }

        public void goToLogOut(boolean isAlive) {
            keepAliveResponse = isAlive;
            // Logs out in every case; the last argument is true only when the session is not
            // alive, and the caller is named Logout only for a fragment opened under that name.
            activity.logout(false,
                    fragmentName.equals("Logout") ? "Logout" : "InternalWebviewFragment",
                    !keepAliveResponse);
        }

        private void openDialer(String number) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(number));
            startActivity(callIntent);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("finishedurl", url);
            try {
                // The indicator stops only at full progress; any exception here, such as from a
                // webView nulled by unbind, is ignored.
                if (webView.getProgress() == 100)
                    activity.onLoadingFinished();
            } catch (Exception e) {
            }
            // A print link's page has loaded: it is printed now.
            if (printUrl != null && printUrl.equals(url))
                createWebPrintJob(view, url);
            // Finish handling runs only when no redirect was flagged; a flagged redirect is
            // absorbed by resetting redirect instead.
            if (!AppConstants.loadingFinished && !redirect) {
                AppConstants.pageTimeOut = true;
                // Cancels UIHelper's pending runnable and sets pageTimeOut, the same pair of steps
                // onStop takes.
                UIHelper.handler.removeCallbacks(UIHelper.runnable);
                activity.onLoadingFinished();
                if (webView != null) {
                    // Replaces the page's window.print so a script print call navigates to a
                    // relative 'Print' address instead of opening the print dialog.
                    webView.loadUrl("javascript:(function(){" +
                            "var originalPrintFn = window.print;" +
                            "window.print = function(){" +
                            "window.location = 'Print';" +
                            "}" +
                            "})();");
                }
                // When a password change lands on the account summary, the user is told to log in
                // again and CHANGE_PASSWORD is stored as true.
                if (fragmentName != null && fragmentName.equalsIgnoreCase("Change Password") &&
                        url != null && url.contains("/Account/Summary")) {
                    UIHelper.showToast(activity, "Please login again with your new credentials.");
                    PreferencesManager.putBoolean(AppConstants.CHANGE_PASSWORD, true);
                }
            } else {
                redirect = false;
            }
        }
    }

    public void hideLoading() {
        activity.onLoadingFinished();
    }


    /**
     * Loads the given URL and sends the WebView content to the system print service.
     *
     * @param printUrl
     */

    private void createWebPrintJob(WebView webView, String printUrl) {
        // The first call loads printUrl; onPageFinished calls again once that page has loaded, and
        // only then is the print adapter created, so it captures the page to print.
        AppConstants.isDowloaded = true;
        if (!printUrl.equals(this.printUrl)) {
            this.printUrl = printUrl;
            webView.loadUrl(printUrl);
            return;
        }
        // Cleared before printing, so a later finish of the same URL does not print it again.
        this.printUrl = null;
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        // The job is named after the app plus " Document" and uses default print attributes.
        printManager.print(getString(R.string.app_name) + " Document", printAdapter, new PrintAttributes.Builder().build());
    }


    @Override
    public void setTitleBar(TitleBar titleBar) {
        super.setTitleBar(titleBar);
        titleBar.setHeadingText("");
        // Only in new-tab mode: a back arrow replaces the menu, the logo and the activity's own
        // webView are hidden, and the arrow pops the back stack.
        if (openNewTab) {
            titleBar.showLeftButton(R.mipmap.back_arrow);
            activity.hideSideMenu();
            titleBar.hideLogo();
            activity.webView.setVisibility(View.GONE);
            titleBar.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.popBackStack();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("onDestroyView Internal", "onDestroyView Internal");
        // Nulls the bound fields while parentView is kept; onCreateView binds again if the
        // fragment returns.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy Internal", "onDestroy Internal");
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stopped fragment gets the same timeout cleanup as a finished page load.
        AppConstants.pageTimeOut = true;
        UIHelper.handler.removeCallbacks(UIHelper.runnable);
    }

    /**
     * Reports whether the package is installed by asking PackageManager for its info;
     * NameNotFoundException means it is absent.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Steps through the WebView's own history, unlike canGoBack, which uses searchHistory; returns
     * whether a step back was taken.
     */
    public boolean goBackInWebView() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }


    public boolean canGoBack() {
        // With one entry or none there is nothing to go back to. Otherwise it loads the
        // second-to-last URL and removes the last two, as onPageStarted adds the loaded one back;
        // for example, [a, b, c] loads b and leaves [a], then [a, b] once b starts.
        if (searchHistory.size() <= 1)
            return false;
        webView.loadUrl(searchHistory.get(searchHistory.size() - 2));
        searchHistory.remove(searchHistory.size() - 1);
        searchHistory.remove(searchHistory.size() - 1);
        return true;
    }
}
