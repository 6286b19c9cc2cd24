/*
 * Connects SchoolActivity's annotated fields to the views in its layout and routes clicks on three
 * views to onViewClicked, then undoes both in unbind. The constructor looks up each view by id
 * under the given root and fails if one is missing or of the wrong type. It keeps the three
 * clickable views so their listeners can be removed later. unbind may run only once after binding;
 * a second call throws.
 */
package com.sytador.tutor.ui.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytador.tutor.R;

public class SchoolActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private SchoolActivity target;

  /**
   * Kept apart from the target's fields because unbind nulls those first and still needs these to
   * detach listeners.
   */
  private View viewIbtnCheckSchoolCode;
  private View viewBtnConfirm;
  private View viewTvBackJxn;

  @UiThread
  public SchoolActivity_ViewBinding(SchoolActivity target) {
    // Searches from the window's decor view, so the content view must already be set; onCreate
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolActivity_ViewBinding(final SchoolActivity target, View source) {
    this.target = target;

    target.ivSchoolLogo = Utils.findRequiredViewAsType(source, R.id.iv_school_logo, "field 'ivSchoolLogo'", ImageView.class);
    target.tvSchoolCodeHint = Utils.findRequiredViewAsType(source, R.id.tv_school_code_hint, "field 'tvSchoolCodeHint'", TextView.class);
    target.edInputSchoolCode = Utils.findRequiredViewAsType(source, R.id.ed_input_school_code, "field 'edInputSchoolCode'", EditText.class);
    // The raw View is kept for the click listener, while castView checks its type for the field.
    View view = Utils.findRequiredView(source, R.id.ibtn_check_school_code, "field 'ibtnCheckSchoolCode' and method 'onViewClicked'");
    target.ibtnCheckSchoolCode = Utils.castView(view, R.id.ibtn_check_school_code, "field 'ibtnCheckSchoolCode'", Button.class);
    viewIbtnCheckSchoolCode = view;
    // Each debounced listener forwards the clicked view to onViewClicked, which switches on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSchoolCode = Utils.findRequiredViewAsType(source, R.id.rl_school_code, "field 'rlSchoolCode'", RelativeLayout.class);
    target.vvLineOne = Utils.findRequiredView(source, R.id.vv_line_one, "field 'vvLineOne'");
    target.tvCheckInfo = Utils.findRequiredViewAsType(source, R.id.tv_check_info, "field 'tvCheckInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSystemName = Utils.findRequiredViewAsType(source, R.id.tv_system_name, "field 'tvSystemName'", TextView.class);
    target.appCompanName = Utils.findRequiredViewAsType(source, R.id.app_compan_name, "field 'appCompanName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back_jxn, "field 'tvBackJxn' and method 'onViewClicked'");
    target.tvBackJxn = Utils.castView(view, R.id.tv_back_jxn, "field 'tvBackJxn'", TextView.class);
    viewTvBackJxn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pb_check_loading = Utils.findRequiredViewAsType(source, R.id.pb_check_loading, "field 'pb_check_loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSchoolLogo = null;
    target.tvSchoolCodeHint = null;
    target.edInputSchoolCode = null;
    target.ibtnCheckSchoolCode = null;
    target.rlSchoolCode = null;
    target.vvLineOne = null;
    target.tvCheckInfo = null;
    target.btnConfirm = null;
    target.tvSystemName = null;
    target.appCompanName = null;
    target.tvBackJxn = null;
    target.pb_check_loading = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous classes.
    viewIbtnCheckSchoolCode.setOnClickListener(null);
    viewIbtnCheckSchoolCode = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTvBackJxn.setOnClickListener(null);
    viewTvBackJxn = null;
  }
}
