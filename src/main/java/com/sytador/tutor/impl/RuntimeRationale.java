/*
 * Shows a non-cancelable dialog explaining why runtime permissions are needed before the
 * permission library asks again. The user's choice is passed back through the RequestExecutor,
 * which either continues or abandons the pending request.
 */
package com.sytador.tutor.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.sytador.tutor.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Turns the permission names into readable labels, one per line, and inserts them into the
        // rationale string resource.
        String message = context.getString(R.string.message_permission_rationale,
                TextUtils.join("\n", Permission.transformText(context, permissions)));

        // Because the dialog cannot be dismissed by back or an outside tap, the pending request
        // ends only through one of the two buttons.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
            // 用户同意：继续申请权限
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
            // 用户不同意：取消申请
                        executor.cancel();
                    }
                })
                .show();
    }

}
