/*
 * Builds CustomDialog instances that touches outside them cannot close, wiring in the caller's
 * dismiss listener and, in the second form, a key listener. The dialog is returned unshown with no
 * hint, so callers set one with setHint and then call show().
 */
package com.sytador.tutor.util;

import android.content.Context;
import android.content.DialogInterface;

import com.sytador.tutor.ui.view.CustomDialog;

public class DialogUtil {

	public static CustomDialog showLoadingDialog(Context context, DialogInterface.OnDismissListener onDismissListener){
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(onDismissListener);
		return dialog;
	}
	
	public static CustomDialog showLoadingDialog(Context context, DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnKeyListener onKeyListener){
		CustomDialog dialog = new CustomDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(onDismissListener);
		dialog.setOnKeyListener(onKeyListener);
		return dialog;
	}
}
