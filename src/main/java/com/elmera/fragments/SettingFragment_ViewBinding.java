/*
 * Binds ten views of the settings layout onto the fragment's fields and clears them again in
 * unbind. Unlike the other bindings, it sets no listeners, because the fragment attaches its own
 * change listeners in code. unbind therefore only nulls fields and leaves those listeners on the
 * views. The fragment can rebind the same cached view after this.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnySwitchButton;
import com.elmera.ui.views.AnyTextView;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    // The target is kept so unbind can null the same fields and detect a repeated call.
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // lacking any of these ids fails at bind time.
    target.quickBalance = Utils.findRequiredViewAsType(source, R.id.quickBalance, "field 'quickBalance'", AnySwitchButton.class);
    target.showOffers = Utils.findRequiredViewAsType(source, R.id.showOffer, "field 'showOffers'", AnySwitchButton.class);
    target.touchID = Utils.findRequiredViewAsType(source, R.id.touchID, "field 'touchID'", AnySwitchButton.class);
    target.touchLL = Utils.findRequiredViewAsType(source, R.id.touchLL, "field 'touchLL'", LinearLayout.class);
    target.reSkin = Utils.findRequiredViewAsType(source, R.id.reSkin, "field 'reSkin'", AnySwitchButton.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", AnyTextView.class);
    target.customerId = Utils.findRequiredViewAsType(source, R.id.customer_id, "field 'customerId'", AnyTextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'appVersion'", AnyTextView.class);
    target.linShowOffer = Utils.findRequiredViewAsType(source, R.id.lin_show_offer, "field 'linShowOffer'", LinearLayout.class);
    target.linQuickBalances = Utils.findRequiredViewAsType(source, R.id.lin_quick_balances, "field 'linQuickBalances'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // target is cleared by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the fragment's next onCreateView reassigns them from its
    // cached view.
    target.quickBalance = null;
    target.showOffers = null;
    target.touchID = null;
    target.touchLL = null;
    target.reSkin = null;
    target.version = null;
    target.customerId = null;
    target.appVersion = null;
    target.linShowOffer = null;
    target.linQuickBalances = null;
  }
}
