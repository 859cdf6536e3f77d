/*
 * Connects ExternalWebviewFragment's title bar, WebView and container fields to their layout views
 * by ID, and sets them to null again in unbind.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.TitleBar;

public class ExternalWebviewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there, so the bindings can be released only once.
   */
  private ExternalWebviewFragment target;

  @UiThread
  public ExternalWebviewFragment_ViewBinding(ExternalWebviewFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the ID or the view has a different type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.header_main, "field 'titlebar'", TitleBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'llWebview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalWebviewFragment target = this.target;
    // A second unbind throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.webView = null;
    target.llWebview = null;
  }
}
