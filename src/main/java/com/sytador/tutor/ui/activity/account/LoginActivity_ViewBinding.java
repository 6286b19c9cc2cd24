/*
 * Connects LoginActivity's layout to its fields and to its single click handler. The constructor
 * looks up each view by id, casts it to the field's type and assigns it, then gives the
 * forgot-password, login, change-school, return and register views a debouncing click listener
 * that calls onViewClicked. The register view has no field, so it is kept only in this class so
 * its listener can be removed later. unbind undoes all of this once and clears the activity's
 * fields.
 */
package com.sytador.tutor.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytador.tutor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can remove the listeners, including the one on the register view, which
   * has no field in the activity.
   */
  private View forgetPwdView;
  private View loginView;
  private View changeSchoolView;
  private View btnBackJxnView;
  private View registerView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView;
    // LoginActivity's onCreate calls ButterKnife.bind in that order.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, and the message names the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'account'", TextInputEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'password'", TextInputEditText.class);
    View view = Utils.findRequiredView(source, R.id.forgetPwd_btn, "field 'forgetPwdBtn' and method 'onViewClicked'");
    target.forgetPwdBtn = Utils.castView(view, R.id.forgetPwd_btn, "field 'forgetPwdBtn'", TextView.class);
    forgetPwdView = view;
    // The debouncing listener drops a rapid repeat tap, so one double tap cannot send two logins
    // or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_school, "field 'changeSchool' and method 'onViewClicked'");
    target.changeSchool = Utils.castView(view, R.id.change_school, "field 'changeSchool'", TextView.class);
    changeSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_jxn, "field 'btnBackJxn' and method 'onViewClicked'");
    target.btnBackJxn = Utils.castView(view, R.id.btn_back_jxn, "field 'btnBackJxn'", TextView.class);
    btnBackJxnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This lookup only attaches onViewClicked; no field receives the view.
    view = Utils.findRequiredView(source, R.id.btn_Register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.account = null;
    target.password = null;
    target.forgetPwdBtn = null;
    target.loginBtn = null;
    target.changeSchool = null;
    target.btnBackJxn = null;

    // Removing the listeners stops the anonymous classes, which hold the activity as target, from
    // keeping it reachable through the views.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    changeSchoolView.setOnClickListener(null);
    changeSchoolView = null;
    btnBackJxnView.setOnClickListener(null);
    btnBackJxnView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
