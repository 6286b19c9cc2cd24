/*
 * Binds the eight views WebBasicActivity declares to the views found by id under a given root, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must have run first. Each lookup throws if its id is missing or the view has the
 * wrong type. unbind may be called only once; a second call throws IllegalStateException.
 */
package com.sytador.tutor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytador.tutor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WebBasicActivity_ViewBinding implements Unbinder {
  private WebBasicActivity target;

  @UiThread
  public WebBasicActivity_ViewBinding(WebBasicActivity target) {
    // Uses the decor view as the root, so every view in the activity's content is in reach.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebBasicActivity_ViewBinding(WebBasicActivity target, View source) {
    this.target = target;

    target.rlBaseMain = Utils.findRequiredViewAsType(source, R.id.rl_base_main, "field 'rlBaseMain'", RelativeLayout.class);
    target.webviewUser = Utils.findRequiredViewAsType(source, R.id.webview_user, "field 'webviewUser'", WebView.class);
    target.pbWebViewLoad = Utils.findRequiredViewAsType(source, R.id.pb_web_view_load, "field 'pbWebViewLoad'", ContentLoadingProgressBar.class);
    target.refreshWebView = Utils.findRequiredViewAsType(source, R.id.refresh_web_view, "field 'refreshWebView'", SmartRefreshLayout.class);
    target.rlWebView = Utils.findRequiredViewAsType(source, R.id.rl_web_view, "field 'rlWebView'", RelativeLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.btnRefresh = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
    // This one is looked up without a cast because the field is declared as a plain View.
    target.vvLineShow = Utils.findRequiredView(source, R.id.vv_line_show, "field 'vvLineShow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WebBasicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of nulling the fields
    // again.
    this.target = null;

    target.rlBaseMain = null;
    target.webviewUser = null;
    target.pbWebViewLoad = null;
    target.refreshWebView = null;
    target.rlWebView = null;
    target.rlError = null;
    target.btnRefresh = null;
    target.vvLineShow = null;
  }
}
