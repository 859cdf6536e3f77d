/*
 * Attaches P2pPaymentFragment's twelve fields to the views of its layout and wires four of them
 * (add button, transfer button, paypal button and "how" text) to clicks. Since both onClick and
 * onViewClicked are annotated with the same four ids, each click listener calls both methods,
 * onClick first. Each clickable view is kept in its own field so unbind can detach its listener
 * after nulling the fragment's fields. Construction must come first and unbind may run only once.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;

public class P2pPaymentFragment_ViewBinding implements Unbinder {
  private P2pPaymentFragment target;

  /**
   * The four listener views below exist only so unbind can remove their click listeners.
   */
  private View addNewFavListenerView;

  private View transferBtnListenerView;

  private View paypalBtnListenerView;

  private View howListenerView;

  @UiThread
  public P2pPaymentFragment_ViewBinding(final P2pPaymentFragment target, View source) {
    this.target = target;

    View view;
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", AnyTextView.class);
    // The error text names the field and both methods bound to this id, for the case where the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.addNewFav, "field 'addNewFav', method 'onClick', and method 'onViewClicked'");
    target.addNewFav = Utils.castView(view, R.id.addNewFav, "field 'addNewFav'", Button.class);
    addNewFavListenerView = view;
    // A debouncing listener, so a quick double tap reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both annotated methods run on every click, onClick first, so any change made by onClick
        // is already in place when onViewClicked runs.
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.favLayout = Utils.findRequiredViewAsType(source, R.id.favLayout, "field 'favLayout'", LinearLayout.class);
    target.anyTextView = Utils.findRequiredViewAsType(source, R.id.anyTextView, "field 'anyTextView'", AnyTextView.class);
    view = Utils.findRequiredView(source, R.id.transferBtn, "field 'transferBtn', method 'onClick', and method 'onViewClicked'");
    target.transferBtn = Utils.castView(view, R.id.transferBtn, "field 'transferBtn'", ImageView.class);
    transferBtnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", AnyEditTextView.class);
    // The layout id Amount is bound to the lower-case field amount.
    target.amount = Utils.findRequiredViewAsType(source, R.id.Amount, "field 'amount'", AnyEditTextView.class);
    target.addFavLayout = Utils.findRequiredViewAsType(source, R.id.add_fav_layout, "field 'addFavLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.paypalBtn, "field 'paypalBtn', method 'onClick', and method 'onViewClicked'");
    target.paypalBtn = Utils.castView(view, R.id.paypalBtn, "field 'paypalBtn'", ImageView.class);
    paypalBtnListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    target.transferLayout = Utils.findRequiredViewAsType(source, R.id.transferLayout, "field 'transferLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.how, "field 'how', method 'onClick', and method 'onViewClicked'");
    target.how = Utils.castView(view, R.id.how, "field 'how'", AnyTextView.class);
    howListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called again; the fragment calls this from onDestroy.
   */
  @Override
  @CallSuper
  public void unbind() {
    P2pPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note = null;
    target.addNewFav = null;
    target.recyclerView = null;
    target.favLayout = null;
    target.anyTextView = null;
    target.transferBtn = null;
    target.link = null;
    target.amount = null;
    target.addFavLayout = null;
    target.paypalBtn = null;
    target.transferLayout = null;
    target.how = null;

    // The anonymous listeners capture the fragment, so each one is removed to drop that reference
    // along with the nulled fields.
    addNewFavListenerView.setOnClickListener(null);
    addNewFavListenerView = null;
    transferBtnListenerView.setOnClickListener(null);
    transferBtnListenerView = null;
    paypalBtnListenerView.setOnClickListener(null);
    paypalBtnListenerView = null;
    howListenerView.setOnClickListener(null);
    howListenerView = null;
  }
}
