/*
 * Binds the fragment's view fields and retry click handler to a view hierarchy, and clears them
 * again on unbind. The constructor looks up each required view by id, failing if one is missing or
 * of the wrong type, and routes retry clicks through a debouncing listener to onViewClicked;
 * unbind nulls the fields and removes that listener.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;

public class InternalWebviewFragment_ViewBinding implements Unbinder {
  private InternalWebviewFragment target;

  /**
   * Kept so unbind can remove the click listener from the retry view.
   */
  private View btnRetryView;

  @UiThread
  public InternalWebviewFragment_ViewBinding(final InternalWebviewFragment target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", TextView.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.layoutConnectionError = Utils.findRequiredViewAsType(source, R.id.layout_connection_error, "field 'layoutConnectionError'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternalWebviewFragment target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.llWebview = null;
    target.btnRetry = null;
    target.layoutConnectionError = null;

    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
