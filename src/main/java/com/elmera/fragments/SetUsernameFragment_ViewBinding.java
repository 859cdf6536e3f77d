/*
 * Binds titlebar, accountName, submitBtn and layoutOne from the inflated username layout onto the
 * fragment, and undoes this in unbind. Each lookup is required, so a missing id or a view of
 * another type fails at binding time rather than later. The submit button gets a debouncing
 * listener that forwards to onClick. Its view is kept so unbind can detach that listener.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.TitleBar;

public class SetUsernameFragment_ViewBinding implements Unbinder {
  private SetUsernameFragment target;

  private View submitBtnView;

  @UiThread
  public SetUsernameFragment_ViewBinding(final SetUsernameFragment target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.header_main, "field 'titlebar'", TitleBar.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", AnyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    // The raw view is kept because unbind needs it after the fragment's field is nulled.
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layoutOne, "field 'layoutOne'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUsernameFragment target = this.target;
    // target is cleared by the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.accountName = null;
    target.submitBtn = null;
    target.layoutOne = null;

    // Removing the listener stops taps from reaching a fragment whose views are no longer bound.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
