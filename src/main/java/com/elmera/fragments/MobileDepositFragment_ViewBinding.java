/*
 * Looks up each named view of the mobile deposit layout inside a given root view and stores it in
 * a field of MobileDepositFragment, then clears those fields again. The constructor fills every
 * field at once from the source view, and unbind is the only way back; the pair is meant to run
 * once each, in that order. No click listeners are attached here, so releasing the binding only
 * means dropping the view references and the stored fragment.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyButton;
import com.elmera.ui.views.AnyEditTextView;
import com.elmera.ui.views.AnyTextView;

public class MobileDepositFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as already cleared.
   */
  private MobileDepositFragment target;

  /**
   * Must run on the UI thread with a source view that already contains every id below;
   * ButterKnife's findRequiredViewAsType throws if a view is missing or has another type, and the
   * quoted text names the field in that error.
   */
  @UiThread
  public MobileDepositFragment_ViewBinding(MobileDepositFragment target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'amountView'", AnyEditTextView.class);
    target.depositLimitView = Utils.findRequiredViewAsType(source, R.id.depositLimit, "field 'depositLimitView'", AnyTextView.class);
    target.suffixNo = Utils.findRequiredViewAsType(source, R.id.suffixNo, "field 'suffixNo'", AnyEditTextView.class);
    target.txtAccount = Utils.findRequiredViewAsType(source, R.id.txtAccount, "field 'txtAccount'", AnyEditTextView.class);
    target.suffixType = Utils.findRequiredViewAsType(source, R.id.suffixType, "field 'suffixType'", AnyEditTextView.class);
    target.frontOfCheque = Utils.findRequiredViewAsType(source, R.id.frontOfCheque, "field 'frontOfCheque'", ImageView.class);
    target.frontView = Utils.findRequiredViewAsType(source, R.id.frontOfChequeView, "field 'frontView'", AnyTextView.class);
    target.backOfCheque = Utils.findRequiredViewAsType(source, R.id.backOfCheque, "field 'backOfCheque'", ImageView.class);
    target.backView = Utils.findRequiredViewAsType(source, R.id.backOfChequeView, "field 'backView'", AnyTextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", Button.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", AnyTextView.class);
    target.showfrontimage = Utils.findRequiredViewAsType(source, R.id.showfrontimage, "field 'showfrontimage'", ImageView.class);
    target.showbackimage = Utils.findRequiredViewAsType(source, R.id.showbackimage, "field 'showbackimage'", ImageView.class);
    target.overlayone = Utils.findRequiredViewAsType(source, R.id.overlayone, "field 'overlayone'", ImageView.class);
    target.overlayfrontcapture = Utils.findRequiredViewAsType(source, R.id.overlayfrontcapture, "field 'overlayfrontcapture'", ImageView.class);
    target.overlaybackcapture = Utils.findRequiredViewAsType(source, R.id.overlaybackcapture, "field 'overlaybackcapture'", ImageView.class);
    target.overlaytwo = Utils.findRequiredViewAsType(source, R.id.overlaytwo, "field 'overlaytwo'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.frontimagelabel = Utils.findRequiredViewAsType(source, R.id.frontimagelabel, "field 'frontimagelabel'", TextView.class);
    target.backimagelabel = Utils.findRequiredViewAsType(source, R.id.backimagelabel, "field 'backimagelabel'", TextView.class);
    target.frontrecapture = Utils.findRequiredViewAsType(source, R.id.frontrecapture, "field 'frontrecapture'", AnyButton.class);
    target.backrecapture = Utils.findRequiredViewAsType(source, R.id.backrecapture, "field 'backrecapture'", AnyButton.class);
  }

  /**
   * Reads the target into a local, fails fast on a second call, and clears this.target before
   * nulling fields, so an unbind that is repeated throws instead of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    MobileDepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the destroyed view hierarchy be collected while the fragment object
    // itself may live on; after this, any use of these fields in the fragment sees null.
    target.spinner = null;
    target.amountView = null;
    target.depositLimitView = null;
    target.suffixNo = null;
    target.txtAccount = null;
    target.suffixType = null;
    target.frontOfCheque = null;
    target.frontView = null;
    target.backOfCheque = null;
    target.backView = null;
    target.submitBtn = null;
    target.note = null;
    target.showfrontimage = null;
    target.showbackimage = null;
    target.overlayone = null;
    target.overlayfrontcapture = null;
    target.overlaybackcapture = null;
    target.overlaytwo = null;
    target.logo = null;
    target.frontimagelabel = null;
    target.backimagelabel = null;
    target.frontrecapture = null;
    target.backrecapture = null;
  }
}
