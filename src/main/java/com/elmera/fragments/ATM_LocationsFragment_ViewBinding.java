/*
 * Binds the fragment's views by id. The constructor fills the view fields and routes clicks on the
 * search and location-type buttons to onViewClicked, and unbind reverses all of this. Each
 * instance serves one binding and can't be unbound twice.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyEditTextView;

public class ATM_LocationsFragment_ViewBinding implements Unbinder {
  private ATM_LocationsFragment target;

  private View btnSearchView;
  private View btnLocationTypeView;

  @UiThread
  public ATM_LocationsFragment_ViewBinding(final ATM_LocationsFragment target, View source) {
    this.target = target;

    // Required lookups throw an exception that names the field when the id is missing from the
    // layout.
    target.directionBtn = Utils.findRequiredViewAsType(source, R.id.direction, "field 'directionBtn'", ImageView.class);
    target.txtZip = Utils.findRequiredViewAsType(source, R.id.txt_zip, "field 'txtZip'", AnyEditTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    btnSearchView = view;
    // The debouncing listener ignores taps that follow too quickly after an earlier one, so a
    // burst of taps doesn't start several searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_location_type, "field 'btnLocationType' and method 'onViewClicked'");
    target.btnLocationType = Utils.castView(view, R.id.btn_location_type, "field 'btnLocationType'", ImageButton.class);
    btnLocationTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ATM_LocationsFragment target = this.target;
    // A second unbind is rejected because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.directionBtn = null;
    target.txtZip = null;
    target.btnSearch = null;
    target.btnLocationType = null;

    // Removing the listeners drops the views' hold on the fragment through the click handlers.
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnLocationTypeView.setOnClickListener(null);
    btnLocationTypeView = null;
  }
}
