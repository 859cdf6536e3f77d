/*
 * Attaches P2PSettingsFragment's fields to the views of its layout and wires the add-favorite
 * button and the "how" text to the fragment's onClick. Each click-bound view is kept in its own
 * field so unbind can detach its listener. unbind nulls the seven fields and the listeners, and
 * may be called once per binding.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;

public class P2PSettingsFragment_ViewBinding implements Unbinder {
  private P2PSettingsFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View addFavBtnListenerView;

  private View howListenerView;

  @UiThread
  public P2PSettingsFragment_ViewBinding(final P2PSettingsFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", AnyTextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", AnyEditTextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", AnyEditTextView.class);
    // The view is found and cast in two steps because the same view also receives a listener; the
    // message names both the field and the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.add_fav_btn, "field 'addFavBtn' and method 'onClick'");
    target.addFavBtn = Utils.castView(view, R.id.add_fav_btn, "field 'addFavBtn'", Button.class);
    addFavBtnListenerView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the current
    // one has been handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addFavLayout = Utils.findRequiredViewAsType(source, R.id.add_fav_layout, "field 'addFavLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.how, "field 'how' and method 'onClick'");
    target.how = Utils.castView(view, R.id.how, "field 'how'", AnyTextView.class);
    howListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws on a repeated call; the fragment's onDestroyView is the place that calls this.
   */
  @Override
  @CallSuper
  public void unbind() {
    P2PSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note = null;
    target.link = null;
    target.nickName = null;
    target.addFavBtn = null;
    target.addFavLayout = null;
    target.recyclerView = null;
    target.how = null;

    // The anonymous listeners hold the fragment, so detaching them drops those references along
    // with the nulled fields.
    addFavBtnListenerView.setOnClickListener(null);
    addFavBtnListenerView = null;
    howListenerView.setOnClickListener(null);
    howListenerView = null;
  }
}
