/*
 * A base activity that wraps each screen's layout in a shared frame with a hidden app bar, forces
 * portrait, and handles runtime permission requests, push registration and sharing. onCreate adds
 * the activity to the application's activity stack, and onDestroy releases the share helper and
 * removes it again. requestPermission, showSettingDialog and setPermission chain into the hooks
 * permissionSuccess and permissionFailure, which subclasses override. A touch on the window
 * outside a focused EditText hides the soft keyboard.
 */
package com.sytador.tutor.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.privevia.pushcore.PriveviaPush;

import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.bilibili.socialize.share.core.shareparam.ShareImage;
import com.bilibili.socialize.share.core.shareparam.ShareParamWebPage;
import com.elvishew.xlog.XLog;
import com.sytador.sharelib.constant.Constant;
import com.sytador.sharelib.util.ShareUtil;
import com.sytador.sharelib.util.ToastUtil;
import com.sytador.tutor.R;
import com.sytador.tutor.app.SYTADORApplicatiion;
import com.sytador.tutor.impl.RuntimeRationale;
import com.sytador.tutor.util.PreferenceUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.util.List;
import java.util.Locale;

/**
 * 类描述：基类
 */
public class BasicActivity extends AppCompatActivity implements ShareUtil.Callback {
    /**
     * Set to true in onStop and never cleared in this class; while true, requestPermission does
     * nothing.
     */
    protected boolean isRunInBackground;
    protected FrameLayout contentContainer;
    protected AppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected TextView view_title;
    protected ShareUtil mShare;


    /**
     * Permission groups that subclasses pass to requestPermission; the camera and location groups
     * also ask for storage access.
     */
    protected String[] allPermissionString = {Permission.CAMERA,
            Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION, Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE};
    protected String[] cameraPermissionString = {Permission.CAMERA,
            Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE};
    protected String[] locationPermissionString = {
            Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION, Permission.WRITE_EXTERNAL_STORAGE,
            Permission.READ_EXTERNAL_STORAGE, Permission.READ_PHONE_STATE};

    /**
     * The same object as this, set in onCreate, so the permission lambdas and dialogs below can
     * use it as a Context.
     */
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with popActivity in onDestroy, so the application's stack holds each activity
        // only while it is alive.
        SYTADORApplicatiion.getActivityStackManager().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunInBackground = true;
    }

    @SuppressLint("InflateParams")
    @Override
    public void setContentView(int layoutResID) {
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 将父容器替换掉
        View parent = LayoutInflater.from(this).inflate(R.layout.activity_basic, null, false);

        // 返回实际调用者布局
        contentContainer = parent.findViewById(R.id.content_basic);

        // 将实际的内容填充到被装载的容器中
        View contentLayout = LayoutInflater.from(this).inflate(layoutResID, null);
        // The caller's layout is inflated with no parent and then added to content_basic, so the
        // FrameLayout sets its layout params.
        contentContainer.addView(contentLayout);

        // 将这个容器设置到Activity中
        super.setContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Must run after super.setContentView, because findViewById in initBarLayout only finds
        // views once the wrapper is attached.
        initBarLayout(parent);
    }

    private void initBarLayout(View parent) {
        appBarLayout = this.findViewById(R.id.abl_layout);
        toolbar = this.findViewById(R.id.toolbar);
        view_title = this.findViewById(R.id.view_title);
        // The toolbar is still set as the action bar even though it is hidden; a subclass makes
        // the bar visible when it wants one.
        this.setSupportActionBar(toolbar);
        appBarLayout.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
        view_title.setVisibility(View.GONE);
    }

    public void requestPermission(boolean isShow, String... permissions) {
        // A request made while the activity is stopped returns with no callback.
        // MainActivity sets isRunInBackground back to false in onResume.
        if (isRunInBackground) {
            return;
        }
        // Before API 23, permissions are granted at install, so the request is skipped and
        // permissionSuccess runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(permissions)
                    .rationale(new RuntimeRationale())
                    .onGranted(data -> permissionSuccess())
                    .onDenied(data -> {
                        // permissionFailure runs before the settings dialog, whether or not the
                        // dialog is shown.
                        permissionFailure(permissions);
                        if (isShow) {
                            showSettingDialog(mContext, data);
                        }
                    }).start();
        } else {
            permissionSuccess();
        }
    }

    /**
     * 权限被拒后弹窗，引导用户去设置界面授权
     */
    public void showSettingDialog(Context context, List<String> permissions) {
        // Turns permission constants into readable names and joins them with newlines into the
        // dialog message.
        List<String> permissionNames = Permission.transformText(context, permissions);
        String[] permissionArray = new String[permissions.size()];
        permissions.toArray(permissionArray);
        String message = context.getResources().getString(R.string.message_permission_always_failed, TextUtils.join("\n", permissionNames));
        // Not cancelable, so the dialog only closes through its settings or cancel button.
        new android.support.v7.app.AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.setting, (dialog, which) -> {
                    dialog.dismiss();
                    setPermission(permissionArray);
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    permissionFailure(permissionArray);
                })
                .show();
    }

    /**
     * Opens the system settings screen and, when the user comes back, checks again.
     */
    public void setPermission(String[] permissionString) {
        AndPermission.with(this)
                .runtime()
                .setting()
                .onComeback(() -> {
                    // Success needs every permission in the array to be granted; if even one is
                    // still missing, the failure hook runs.
                    if (AndPermission.hasPermissions(mContext, permissionString)) {
                        XLog.d("授权成功");
                        permissionSuccess();
                    } else {
                        permissionFailure(permissionString);
                    }
                })
                .start();
    }


    /**
     * Empty hook for subclasses; it runs after a grant, on older API levels, or after a grant made
     * in settings.
     */
    public void permissionSuccess() {

    }

    public void permissionFailure(String[] permissionString) {
        ToastUtil.showToast(mContext, "权限授予失败!");
    }

    /**
     * handle push
     */
    public void openPush() {
        // The stored flag records whether push is enabled, and closePush writes it back to false.
        PreferenceUtils.setPrefBoolean("is_register_push", true);
        PriveviaPush.register();

    }

    public void closePush() {
        // Clears the static registration and alias flags so they don't claim a push state that
        // unRegister has ended.
        Constant.pushRegisterSucccess = false;
        Constant.isBindAlias = false;
        PreferenceUtils.setPrefBoolean("is_register_push", false);
        PriveviaPush.unRegister();
    }


    @Override
    protected void onDestroy() {
        // Releases the share helper, which holds this activity as its callback.
        if (mShare != null) {
            mShare.reset();
            mShare = null;
        }
        SYTADORApplicatiion.getActivityStackManager().popActivity(this);
        super.onDestroy();
    }

    // 点击输入框以外的区域时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked; the event is always passed on to super, so
        // views still get it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict. For example, an EditText at (100,200) sized 300x50 spans x
            // 100..400 and y 200..250: a touch at (150,220) keeps the keyboard, and a touch at
            // (150,300) or exactly on an edge hides it.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly; any
                // exception is ignored, so a failed hide does not stop the touch.
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Public static and mutable, so a value set by any activity is shared by all of them and used
     * by getShareContent.
     */
    public static String TITLE = "我的简历";
    public static String TARGET_URL = "https://resume.example/share/resume?id=RESUME_ID";
    public static String CONTENT = "我的简历";
    public static String IMAGE_URL = "https://images.example/share_thumb.png";

    public void startShare(@Nullable View view, boolean fullScreen) {
        if (mShare == null) {
            // Created lazily with this activity as both the context and the callback, then reused
            // until onDestroy.
            mShare = ShareUtil.instance(this, this);
        }
        // A null view shows the share dialog; otherwise a window is anchored on the view,
        // full-screen or wrapped.
        if (view == null) {
            mShare.showShareDialog();
        } else {
            if (fullScreen) {
                mShare.showShareFullScreenWindow(view);
            } else {
                mShare.showShareWarpWindow(view);
            }
        }
    }

    @Override
    public void onShareStart(ShareUtil share) {

    }

    @Override
    public BaseShareParam getShareContent(ShareUtil share, SocializeMedia media) {
        // should always override

        ShareParamWebPage param = new ShareParamWebPage(TITLE, CONTENT, TARGET_URL);
        param.setThumb(generateImage());
        if (media == SocializeMedia.SINA) {
            // For GENERIC and COPY, the URL is added to the text so the link survives a plain-text
            // share; other media keep the web-page content set by the constructor.
            param.setContent(String.format(Locale.CHINA, "%s", CONTENT));
        } else if (media == SocializeMedia.GENERIC || media == SocializeMedia.COPY) {
            param.setContent(CONTENT + " " + TARGET_URL);
        }
        return param;
    }

    @Override
    public void onShareComplete(ShareUtil share, int statusCode) {
        // 200：分享成功，202：分享失败
        if (statusCode == 200) {
            Toast.makeText(this, R.string.bili_share_sdk_share_success, Toast.LENGTH_SHORT).show();
        } else if (statusCode == 202) {
            Toast.makeText(this, R.string.bili_share_sdk_share_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(ShareUtil share) {

    }

    private ShareImage generateImage() {
        // The thumbnail is loaded from IMAGE_URL, so it changes whenever that static field
        // changes.
        return new ShareImage(IMAGE_URL);
    }

    private void toast(@StringRes int stringId) {
    }
}
