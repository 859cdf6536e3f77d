/*
 * Looks up each of the dialog's four bound views by id in the inflated layout and assigns them to
 * its fields, and unbind clears those fields again. findRequiredViewAsType fails when an id is
 * missing or the view has another type.
 */
package com.elmera.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyTextView;

public class QuickBalanceDialog_ViewBinding implements Unbinder {
  private QuickBalanceDialog target;

  @UiThread
  public QuickBalanceDialog_ViewBinding(QuickBalanceDialog target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", AnyTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.quickListView = Utils.findRequiredViewAsType(source, R.id.quickListview, "field 'quickListView'", ExpandableListView.class);
    target.progresscontainer = Utils.findRequiredViewAsType(source, R.id.progresscontainer, "field 'progresscontainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickBalanceDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the views lets the dialog's null checks on progressBar detect an unbound view.
    target.closeBtn = null;
    target.progressBar = null;
    target.quickListView = null;
    target.progresscontainer = null;
  }
}
