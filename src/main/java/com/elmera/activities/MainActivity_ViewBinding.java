/*
 * Connects MainActivity's view fields to the views in its layout by id, then clears them again.
 * The one-argument constructor binds against the window's decor view. Each findRequiredViewAsType
 * looks up an id and casts it, and throws an exception naming the field if the view is missing or
 * of another type. unbind sets every field and the target to null.
 */
package com.elmera.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.TitleBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view holds the content only after setContentView, which is why onCreate calls
    // ButterKnife.bind after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.header_main, "field 'titleBar'", TitleBar.class);
    target.mainFrameLayout = Utils.findRequiredViewAsType(source, R.id.mainFrameLayout, "field 'mainFrameLayout'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.drawerListView = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'drawerListView'", ExpandableListView.class);
    target.drawerFrame = Utils.findRequiredViewAsType(source, R.id.drawer_frame, "field 'drawerFrame'", LinearLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, hideSideMenu and onLoadingStarted rely on their null checks.
    target.titleBar = null;
    target.mainFrameLayout = null;
    target.webView = null;
    target.progressBar = null;
    target.mainLayout = null;
    target.drawerListView = null;
    target.drawerFrame = null;
    target.drawerLayout = null;
  }
}
