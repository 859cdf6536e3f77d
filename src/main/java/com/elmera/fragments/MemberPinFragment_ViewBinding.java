/*
 * Binds MemberPinFragment's fields to views in a given layout and sends clicks on the
 * date-of-birth field, the submit button and the OK button to its onClick. Each view is looked up
 * by id and cast to the field's type, so a missing view or one of the wrong type fails at bind
 * time. The three clickable views are also kept here so unbind can detach their listeners. unbind
 * nulls every field and listener and may run only once.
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
import com.elmera.ui.views.AnyTextView;
import com.elmera.ui.views.TitleBar;

public class MemberPinFragment_ViewBinding implements Unbinder {
  private MemberPinFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View dateOfBirthView;
  private View submitBtnView;
  private View okBtnView;

  @UiThread
  public MemberPinFragment_ViewBinding(final MemberPinFragment target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.header_main, "field 'titlebar'", TitleBar.class);
    target.accountName = Utils.findRequiredViewAsType(source, R.id.accountName, "field 'accountName'", AnyEditTextView.class);
    target.last4digits = Utils.findRequiredViewAsType(source, R.id.last4digits, "field 'last4digits'", AnyEditTextView.class);
    // Looked up once as a plain View so that the same instance is cast into the field and also
    // gets the listener.
    View view = Utils.findRequiredView(source, R.id.dateOfBirth, "field 'dateOfBirth' and method 'onClick'");
    target.dateOfBirth = Utils.castView(view, R.id.dateOfBirth, "field 'dateOfBirth'", AnyEditTextView.class);
    dateOfBirthView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postalCode, "field 'postalCode'", AnyEditTextView.class);
    // The local view is reused for each clickable view in turn; its earlier value is already
    // stored in dateOfBirthView.
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layoutOne, "field 'layoutOne'", LinearLayout.class);
    target.emailAddress = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailAddress'", AnyEditTextView.class);
    target.tempPassword = Utils.findRequiredViewAsType(source, R.id.tempPassword, "field 'tempPassword'", AnyEditTextView.class);
    target.newExpiration = Utils.findRequiredViewAsType(source, R.id.newExpiration, "field 'newExpiration'", AnyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn' and method 'onClick'");
    target.okBtn = Utils.castView(view, R.id.okBtn, "field 'okBtn'", Button.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.note = Utils.findRequiredViewAsType(source, R.id.note, "field 'note'", AnyTextView.class);
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.layoutTwo, "field 'layoutTwo'", LinearLayout.class);
    target.accountLabel = Utils.findRequiredViewAsType(source, R.id.accountLabel, "field 'accountLabel'", AnyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPinFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.accountName = null;
    target.last4digits = null;
    target.dateOfBirth = null;
    target.postalCode = null;
    target.submitBtn = null;
    target.layoutOne = null;
    target.emailAddress = null;
    target.tempPassword = null;
    target.newExpiration = null;
    target.okBtn = null;
    target.note = null;
    target.layoutTwo = null;
    target.accountLabel = null;

    // Removing the listeners stops these views from keeping the fragment reachable through
    // target.onClick.
    dateOfBirthView.setOnClickListener(null);
    dateOfBirthView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
