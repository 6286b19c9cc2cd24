/*
 * Share panel helper: instance stores the Activity and Callback, and showShareDialog or either
 * window method inflates share_panel with this object as each button's click listener. A click on
 * a share target calls onShareStart, asks getShareContent for that media's parameters, shares
 * through BiliShare and reports the code to onShareComplete. Every click then closes the panel,
 * and closing reaches onDismiss through the dismiss listener.
 */
package com.sytador.sharelib.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bilibili.socialize.share.core.BiliShare;
import com.bilibili.socialize.share.core.SocializeMedia;
import com.bilibili.socialize.share.core.shareparam.BaseShareParam;
import com.sytador.sharelib.R;

/**
 * 分享面板：对话框、全屏窗口或包裹内容的窗口，选中目标后向 Callback 取分享内容并分享
 */
public class ShareUtil implements View.OnClickListener {

    public interface Callback {
        void onShareStart(ShareUtil share);

        BaseShareParam getShareContent(ShareUtil share, SocializeMedia media);

        void onShareComplete(ShareUtil share, int statusCode);

        void onDismiss(ShareUtil share);
    }

    /**
     * BUTTON_IDS and MEDIAS are parallel arrays, so index i of one matches index i of the other;
     * for example, share_qq at index 2 maps to QQ, and the cancel button's null entry means it
     * only closes the panel. A new button needs an entry in both arrays at the same index.
     */
    private static final int[] BUTTON_IDS = {R.id.share_weixin, R.id.share_weixin_monment, R.id.share_qq,
            R.id.share_sina, R.id.share_copy, R.id.share_generic, R.id.share_cancel};
    private static final SocializeMedia[] MEDIAS = {SocializeMedia.WEIXIN, SocializeMedia.WEIXIN_MONMENT,
            SocializeMedia.QQ, SocializeMedia.SINA, SocializeMedia.COPY, SocializeMedia.GENERIC, null};

    private Activity mActivity;
    private Callback mCallback;
    private Dialog mDialog;
    private PopupWindow mWindow;

    public static ShareUtil instance(Activity activity, Callback callback) {
        ShareUtil share = new ShareUtil();
        share.mActivity = activity;
        share.mCallback = callback;
        return share;
    }

    public void showShareDialog() {
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(createPanel());
        mDialog.setOnDismissListener(dialog -> onPanelDismiss());
        mDialog.show();
    }

    public void showShareFullScreenWindow(View view) {
        showWindow(view, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showShareWarpWindow(View view) {
        showWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Closes any open panel, then drops the Activity and Callback. After this the object must not
     * show a panel again, since createPanel would inflate with a null Activity.
     */
    public void reset() {
        dismiss();
        mActivity = null;
        mCallback = null;
    }

    private void showWindow(View view, int height) {
        mWindow = new PopupWindow(createPanel(), ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // The half-transparent black background together with outside touch lets a touch outside
        // the panel close the window.
        mWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        mWindow.setOutsideTouchable(true);
        mWindow.setOnDismissListener(this::onPanelDismiss);
        mWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private View createPanel() {
        View panel = LayoutInflater.from(mActivity).inflate(R.layout.share_panel, null);
        for (int id : BUTTON_IDS) {
            panel.findViewById(id).setOnClickListener(this);
        }
        return panel;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (BUTTON_IDS[i] == v.getId() && MEDIAS[i] != null) {
                mCallback.onShareStart(this);
                BaseShareParam param = mCallback.getShareContent(this, MEDIAS[i]);
                // 200：分享成功，202：分享失败
                mCallback.onShareComplete(this, BiliShare.share(mActivity, MEDIAS[i], param) ? 200 : 202);
            }
        }
        dismiss();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mWindow != null && mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    private void onPanelDismiss() {
        // Guards against a callback that reset has already cleared.
        if (mCallback != null) {
            mCallback.onDismiss(this);
        }
    }
}
