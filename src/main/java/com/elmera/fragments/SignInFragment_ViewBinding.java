/*
 * Wires SignInFragment's views and click handlers in the constructor and releases them in unbind.
 * The constructor looks up each view in source and puts it in the fragment's field. For each
 * clickable view it also keeps the view in a private field and sets a debouncing listener that
 * calls the fragment's onClick or onViewClicked with the tapped view. unbind clears the fragment's
 * fields and then removes each kept listener. It works only once: a second call finds target null
 * and throws. Any binding added in the constructor must also be undone in unbind, since both
 * methods share these fields.
 */
package com.elmera.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmera.R;
import com.elmera.ui.views.AnyEditTextView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

/**
 * Binds SignInFragment's views. The raw id 2131230948 in both @OnClick lists is R.id.menuBtn
 * (pinned by res/values/public.xml), so the menu gets one listener that calls onClick and then
 * onViewClicked, in the order the annotations list the methods.
 */
public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks for null to detect a second call.
   */
  private SignInFragment target;

  /**
   * Each view field below exists only so unbind can remove that view's listener. Each is set once
   * in the constructor and nulled in unbind, which calls setOnClickListener on all of them, so
   * none may be left unset.
   */
  private View menuBtnView;
  private View fabJoinBtnView;
  private View fabLoanBtnView;
  private View fabPrivacyBtnView;
  private View fabLocationBtnView;
  private View fabContactBtnView;
  private View btnQuickBalanceView;
  private View txtForgotUsernameView;
  private View txtForgotPasswordView;
  private View btnLoginView;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUsername, "field 'txtUsername'", AnyEditTextView.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", AnyEditTextView.class);
    target.txtRemember = Utils.findRequiredViewAsType(source, R.id.txtRemember, "field 'txtRemember'", Switch.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // Finding the view and casting it are separate steps, so the same View both fills menuBtn as a
    // FloatingActionMenu and receives the listener.
    view = Utils.findRequiredView(source, R.id.menuBtn, "field 'menuBtn', method 'onClick', and method 'onViewClicked'");
    target.menuBtn = Utils.castView(view, R.id.menuBtn, "field 'menuBtn'", FloatingActionMenu.class);
    menuBtnView = view;
    // The menu id is in both @OnClick lists: onClick runs first, then onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.onViewClicked(p0);
      }
    });
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs the handler once.
    view = Utils.findRequiredView(source, R.id.fabJoinBtn, "field 'fabJoinBtn' and method 'onViewClicked'");
    target.fabJoinBtn = Utils.castView(view, R.id.fabJoinBtn, "field 'fabJoinBtn'", FloatingActionButton.class);
    fabJoinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabLoanBtn, "field 'fabLoanBtn' and method 'onViewClicked'");
    target.fabLoanBtn = Utils.castView(view, R.id.fabLoanBtn, "field 'fabLoanBtn'", FloatingActionButton.class);
    fabLoanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabPrivacyBtn, "field 'fabPrivacyBtn' and method 'onViewClicked'");
    target.fabPrivacyBtn = Utils.castView(view, R.id.fabPrivacyBtn, "field 'fabPrivacyBtn'", FloatingActionButton.class);
    fabPrivacyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabLocationBtn, "field 'fabLocationBtn' and method 'onViewClicked'");
    target.fabLocationBtn = Utils.castView(view, R.id.fabLocationBtn, "field 'fabLocationBtn'", FloatingActionButton.class);
    fabLocationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fabMenuBg has no click method, so only its field is set. It has no kept view for unbind to
    // clear.
    target.fabMenuBg = Utils.findRequiredView(source, R.id.fab_menu_bg, "field 'fabMenuBg'");
    view = Utils.findRequiredView(source, R.id.fabContactBtn, "field 'fabContactBtn' and method 'onViewClicked'");
    target.fabContactBtn = Utils.castView(view, R.id.fabContactBtn, "field 'fabContactBtn'", FloatingActionButton.class);
    fabContactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the three below all call onClick with the tapped view as p0. That method gets
    // the same listener for four different views.
    view = Utils.findRequiredView(source, R.id.btnQuickBalance, "field 'btnQuickBalance' and method 'onClick'");
    target.btnQuickBalance = Utils.castView(view, R.id.btnQuickBalance, "field 'btnQuickBalance'", TextView.class);
    btnQuickBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining clickable views have no field; they are looked up for their listener only.
    view = Utils.findRequiredView(source, R.id.txtForgotUsername, "method 'onClick'");
    txtForgotUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtForgotPassword, "method 'onClick'");
    txtForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled before any clearing. As a result, a repeated call throws at
    // the check rather than clearing views twice.
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer refers to this layout's views after
    // unbind. Reading any of them afterwards gives null.
    target.txtUsername = null;
    target.txtPassword = null;
    target.txtRemember = null;
    target.layout = null;
    target.menuBtn = null;
    target.fabJoinBtn = null;
    target.fabLoanBtn = null;
    target.fabPrivacyBtn = null;
    target.fabLocationBtn = null;
    target.fabMenuBg = null;
    target.fabContactBtn = null;
    target.btnQuickBalance = null;

    // Listeners hold the fragment through target, so they are removed to release it.
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;
    fabJoinBtnView.setOnClickListener(null);
    fabJoinBtnView = null;
    fabLoanBtnView.setOnClickListener(null);
    fabLoanBtnView = null;
    fabPrivacyBtnView.setOnClickListener(null);
    fabPrivacyBtnView = null;
    fabLocationBtnView.setOnClickListener(null);
    fabLocationBtnView = null;
    fabContactBtnView.setOnClickListener(null);
    fabContactBtnView = null;
    btnQuickBalanceView.setOnClickListener(null);
    btnQuickBalanceView = null;
    txtForgotUsernameView.setOnClickListener(null);
    txtForgotUsernameView = null;
    txtForgotPasswordView.setOnClickListener(null);
    txtForgotPasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
