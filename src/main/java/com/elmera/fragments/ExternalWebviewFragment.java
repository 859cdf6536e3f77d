/*
 * Shows a web page inside a WebView under a back-arrow title bar and reacts to where the page
 * navigates. The url and screen name travel in the fragment arguments and are read back in
 * onAttach. onViewCreated configures the WebView and loads the url. The inner AppWebViewClients
 * decides, for each link, whether to load it itself, send a print page to the system print
 * service, or end the session and return to sign-in. Loading state is shared through static flags
 * in AppConstants, the static redirect field and UIHelper's handler and runnable, which
 * onPageFinished and onStop clear.
 */
package com.elmera.fragments;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elmera.R;
import com.elmera.activities.SignInActivity;
import com.elmera.constants.AppConstants;
import com.elmera.helpers.UIHelper;
import com.elmera.ui.views.TitleBar;
import com.shawnlin.preferencesmanager.PreferencesManager;

public class ExternalWebviewFragment extends Fragment {

    Unbinder unbinder;
    /**
     * url and fragmentName are kept in the arguments too, so a fragment recreated by the system
     * reads them back in onAttach.
     */
    String url = "", fragmentName = "";
    String error = "/error/notfound", tempUrl="";
    /** The print link loading, printed once it has loaded. */
    String printUrl;
    /**
     * Set by a cast in onAttach, so attaching this fragment to any activity other than
     * SignInActivity throws ClassCastException.
     */
    SignInActivity activity;
    /**
     * Static, so it is shared by every instance. It is set when a link is followed while
     * AppConstants.loadingFinished is false, and it makes the next onPageFinished skip its
     * completion branch once and clear the flag.
     */
    public static boolean redirect;

    @BindView(R.id.ll_webview)
    LinearLayout llWebview;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.header_main)
    TitleBar titlebar;

    /**
     * Writes the values both into the fields and into the arguments. The fields serve the instance
     * being built now, and the arguments serve a recreated one.
     */
    public static ExternalWebviewFragment newInstance(String screenName, String url) {
        Log.e("Ex Webview Screen Name", screenName);
        Bundle args = new Bundle();
        ExternalWebviewFragment fragment = new ExternalWebviewFragment();

        fragment.fragmentName = screenName;
        fragment.url = url;
        args.putString("fragmentName", screenName);
        args.putString("url", url);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (SignInActivity) context;
        fragmentName = getArguments().getString("fragmentName");
        url = getArguments().getString("url");
    }

    @Override
    public void onResume() {
        // The title bar is configured on every resume, before the superclass call.
        setTitlebar(titlebar);
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This fragment reuses the change-password layout. onPageFinished handles the end of a
        // password change by popping back.
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWebView(url);
    }

    /*WebView Settings*/
    private void setWebView(String url) {
        // Creating the client calls onLoadingStarted, so the loading indicator is already on
        // before loadUrl runs.
        webView.setWebViewClient(new AppWebViewClients());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().supportMultipleWindows();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        // No-cache mode plus clearing the cache and history means each opening fetches the page
        // fresh and Back has no earlier pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.clearHistory();

        webView.loadUrl(url);

        UIHelper.checkWebviewLoad(activity, webView, url);

        // Without storage permission, the loading indicator is stopped and the permission is
        // requested. With it, the PDF download helper is attached, and any exception it throws is
        // ignored.
        if (!activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            activity.onLoadingFinished();
            activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            try {
                UIHelper.DownloadPdfFile(webView, activity, "ExternalWebviewFragment", false);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Log.e("onDestroyView", "onDestroyView");

            /*Clear WebView Cache & History*/
        webView.clearCache(true);
        // Clearing and destroying happen before unbind, because unbind sets the webView field to
        // null.
        webView.clearHistory();
        webView.destroyDrawingCache();
        webView.destroy();

        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
    }


    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops the loader, sets pageTimeOut and cancels any pending UIHelper
        // runnable, so a queued timeout cannot fire for a page no longer shown.
        activity.onLoadingFinished();
        AppConstants.pageTimeOut = true;
        if (UIHelper.runnable != null) {
            UIHelper.handler.removeCallbacks(UIHelper.runnable);
        }
    }

    /*Set TitleBar*/
    public void setTitlebar(TitleBar titlebar) {
        // Replaces the bound title bar with the one passed in. onResume passes the bound bar
        // itself.
        this.titlebar = titlebar;
        titlebar.setHeadingText("");
        titlebar.hideLogo();
        titlebar.showLeftButton(R.mipmap.back_arrow);
        titlebar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.popBackStack();
            }
        });
    }


    public class AppWebViewClients extends WebViewClient {

        /**
         * Starts the loading indicator at construction. onPageFinished stops it once progress
         * reaches 100.
         */
        public AppWebViewClients() {
            activity.onLoadingStarted();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webError) {
            super.onReceivedError(view, request, webError);

            Log.e("onReceivedError", webError.toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            Log.e("onReceivedHttpError", errorResponse.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOverrideUrlLoad", url);

            // Marks a redirect when a link is followed before the current load is flagged
            // finished. For example, a link taken mid-load sets redirect, the next onPageFinished
            // only resets it, and the following one runs the completion branch.
            if (!AppConstants.loadingFinished) {
                redirect = true;
            }

            // URLs containing "Print" are loaded by the WebView normally; once loaded,
            // onPageFinished opens the system print dialog for them.
            if (url.contains("Print")) {
                printUrl = url;
                return false;
            }

            // Each link that is not a print page rechecks the storage permission and reattaches
            // the PDF download helper.
            if (!activity.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                activity.onLoadingFinished();
                activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else
            {
                try {
                    UIHelper.DownloadPdfFile(view, activity, "CustomWebViewFragment",false);
                } catch (Exception e) {
                }
            }

            // A logout link, matched without regard to case, shows the session-expired toast,
            // clears the WebView and the back stack, and switches to SignInActivity.
            if (url.toLowerCase().contains("/log/out")) {
                Toast.makeText(activity, getString(R.string.session_expired_msg), Toast.LENGTH_SHORT).show();
                view.clearCache(true);
                view.clearHistory();
                activity.ClearBackStackHistory();
                activity.changeActivity(SignInActivity.class, true);
                return false;
            }

            // The loader is shown only when this fragment is the top one, so a background instance
            // does not show it.
            if (activity.getLastAddedSuppFragment() instanceof ExternalWebviewFragment) {
                activity.onLoadingStarted();
            }

            // Loading the url here and returning true stops the WebView from also navigating on
            // its own.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("onPageStarted", url);

            AppConstants.loadingFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("onPageFinished", url);
            // Only the page recorded in printUrl triggers printing, and the field is cleared first
            // so the same page is printed once.
            if (printUrl != null && printUrl.equals(url)) {
                printUrl = null;
                createWebPrintJob(view);
            }

            try {
                // At full progress, the loader stops and a script removes the first page element
                // whose role is toolbar. Any Java exception in this step is swallowed.
                if (webView.getProgress() == 100) {
                    activity.onLoadingFinished();

                    webView.loadUrl("javascript:(function() { document.querySelector('[role=\"toolbar\"]').remove();})()");
                }
            } catch (Exception e) {

            }

            // Runs the completion branch only when the load is not flagged finished and no
            // redirect is pending. Otherwise it just clears redirect.
            if (!AppConstants.loadingFinished && !redirect) {
                if (UIHelper.runnable != null) {
                    UIHelper.handler.removeCallbacks(UIHelper.runnable);
                }

                AppConstants.pageTimeOut = true;

                activity.onLoadingFinished();

                // Because && binds tighter than ||, either a summary-page url or the portal
                // address matches. Reaching one of them ends a password change: the user is asked
                // to sign in again, CHANGE_PASSWORD is stored, and the back stack is popped to
                // entry 1.
                if (url != null && url.contains("/Account/Summary") ||
                        (url != null && url.contains("https://mobile-portal.example/"))) {
                    UIHelper.showToast(activity, "Please login again with your new credentials.");
                    activity.onLoadingFinished();

                    PreferencesManager.putBoolean(AppConstants.CHANGE_PASSWORD, true);
                    activity.popBackStackTillEntry(1);
                }
            } else {
                redirect = false;
            }
        }
    }

    /**
     * Sends the WebView's current page to the system print service as a job named after the app,
     * using default print attributes.
     */
    private void createWebPrintJob(WebView webView) {

        PrintManager printManager = (PrintManager) activity
                .getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = getString(R.string.app_name) + " Document";

        printManager.print(jobName, printAdapter,
                new PrintAttributes.Builder().build());
    }
}
