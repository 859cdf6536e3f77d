/*
 * Connects DepositHistoryFragment's fields to the views of its layout by ID and routes taps on the
 * next button to onViewClicked. unbind reverses every assignment and removes the click listener.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;

public class DepositHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DepositHistoryFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view that received it.
   */
  private View nextBtnView;

  @UiThread
  public DepositHistoryFragment_ViewBinding(final DepositHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks this ID or the view has another type, so a
    // layout change fails at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous click has been posted,
    // so a double tap cannot advance the tutorial twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tutorialView = Utils.findRequiredViewAsType(source, R.id.tutorialView, "field 'tutorialView'", ImageView.class);
    target.tutorialFrame = Utils.findRequiredViewAsType(source, R.id.tutorialFrame, "field 'tutorialFrame'", RelativeLayout.class);
    target.listFrame = Utils.findRequiredViewAsType(source, R.id.listFrame, "field 'listFrame'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositHistoryFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.nextBtn = null;
    target.tutorialView = null;
    target.tutorialFrame = null;
    target.listFrame = null;

    // Removing the listener stops a retained view from calling back into a fragment whose fields
    // are already null.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
