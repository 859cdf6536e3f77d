/*
 * Attaches the push-notification fragment's content and continueBtn fields to views found by id in
 * the inflated layout, and later detaches them. The constructor gives the button a debouncing
 * listener that forwards to the fragment's onClick. unbind nulls both fields and removes that
 * listener.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyTextView;

public class PushNotificationFragment_ViewBinding implements Unbinder {
  private PushNotificationFragment target;

  private View continueBtnView;

  @UiThread
  public PushNotificationFragment_ViewBinding(final PushNotificationFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", AnyTextView.class);
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onClick'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", Button.class);
    // The button view is kept here so unbind can remove the listener set just below.
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushNotificationFragment target = this.target;
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.continueBtn = null;

    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
  }
}
