package com.elmera.fragments;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elmera.R;
import com.elmera.activities.MainActivity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * A full-screen dialog with a web page and a Close button, shown over the P2P screens with the
 * activity's framework FragmentManager.
 * <p>
 * Callers pass either a PayPal.me payment URL (R.string.paypal_me + "/link/amount") or the label
 * "Paypal.me" for the "How" help. A label is not a URL: it becomes the dialog's title and the page
 * loaded is PayPal.me itself (R.string.paypal_me), which explains how PayPal.me links work.
 */
public class CustomWebviewDialogFragment extends DialogFragment {

    MainActivity mContext;
    /**
     * What the caller passed: a URL or a label.
     */
    String urlOrLabel;

    WebView webView;
    ProgressBar progressBar;

    /**
     * Fields are set directly, as QuickBalanceDialog does; the system does not re-create this
     * dialog with them, so it is shown only for the current activity.
     */
    public static CustomWebviewDialogFragment newInstance(MainActivity context, String urlOrLabel) {
        CustomWebviewDialogFragment fragment = new CustomWebviewDialogFragment();
        fragment.mContext = context;
        fragment.urlOrLabel = urlOrLabel;
        return fragment;
    }

    static boolean isUrl(String value) {
        if (value == null) {
            return false;
        }
        String lower = value.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * The page to load: the URL as given, or PayPal.me for a label.
     */
    String pageUrl() {
        // The URL is trimmed here as well, because isUrl accepted it with its surrounding spaces.
        return isUrl(urlOrLabel) ? urlOrLabel.trim() : getString(R.string.paypal_me);
    }

    /**
     * The label itself, or "PayPal.me" above a payment page.
     */
    String pageTitle() {
        // A null or blank value also gets the heading, since pageUrl then loads PayPal.me as it
        // does for a label.
        return isUrl(urlOrLabel) || urlOrLabel == null || urlOrLabel.trim().isEmpty()
                ? getString(R.string.paypal_heading) : urlOrLabel.trim();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is built, and onCreate runs before onCreateDialog.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window takes its final size only once the dialog is started.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.dialog_custom_webview, container, false);
        TextView title = (TextView) parentView.findViewById(R.id.webDialogTitle);
        TextView close = (TextView) parentView.findViewById(R.id.webDialogClose);
        webView = (WebView) parentView.findViewById(R.id.webDialogWebView);
        progressBar = (ProgressBar) parentView.findViewById(R.id.webDialogProgress);

        title.setText(pageTitle());
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links and redirects stay in this dialog instead of leaving for a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view load http and https links itself. Links with
                // any other scheme are dropped, and nothing opens.
                if (isUrl(url)) {
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Page callbacks can still arrive after onDestroyView has cleared progressBar.
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(pageUrl());
        return parentView;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Loading is stopped so that no page callbacks follow the teardown. The fields are
            // then cleared so the fragment holds no views of the destroyed layout.
            webView.stopLoading();
        }
        webView = null;
        progressBar = null;
        super.onDestroyView();
    }
}
