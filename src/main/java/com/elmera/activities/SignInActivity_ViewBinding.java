/*
 * Binds SignInActivity's views for ButterKnife. The constructor finds each required view by id
 * under the given root, stores it in the activity's fields, and gives mainFrameLayout a debounced
 * click listener that calls onViewClicked. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.elmera.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyTextView;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View mainFrameLayoutView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mainFrameLayout, "field 'mainFrameLayout' and method 'onViewClicked'");
    target.mainFrameLayout = Utils.castView(view, R.id.mainFrameLayout, "field 'mainFrameLayout'", FrameLayout.class);
    // The mainFrameLayout view is also kept here, so unbind can remove its click listener.
    mainFrameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.loaderText = Utils.findRequiredViewAsType(source, R.id.loaderText, "field 'loaderText'", AnyTextView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainFrameLayout = null;
    target.progressBar = null;
    target.loaderText = null;
    target.loader = null;

    mainFrameLayoutView.setOnClickListener(null);
    mainFrameLayoutView = null;
  }
}
