/*
 * Creates PopupMenu and PopupWindow objects, shows or hides them at an anchor view, and sets the
 * activity window's alpha and dimming. Each show method first calls dismissPopWindow, so a window
 * already on screen is closed and reopened at the new place. Exceptions from showing are printed
 * rather than thrown.
 */
package com.sytador.tutor.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

public class PopupWindowUtil {


	/**
	 * Inflates the menu resource into a popup anchored to view; the caller still has to call
	 * show().
	 */
	@SuppressLint("NewApi")
	public static PopupMenu createPopupMenu(Context context , View view , int menuResId)
	{
		PopupMenu popup;
		popup = new PopupMenu(context, view);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(menuResId, popup.getMenu());
		return popup;
	}
	

	/**
	 * Full-width, content-height popup that takes focus and pans the screen for the soft keyboard
	 * while keeping it hidden; touches outside it close it.
	 */
	public static PopupWindow createPopupWindow(Context context, View contentView) {
		PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		popupWindow.setFocusable(true);
		// An empty drawable still gives the window a background, which PopupWindow uses to handle
		// outside touches and the back key.
		BitmapDrawable dw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}
	
	/**
	 * Same as createPopupWindow except the width also wraps the content.
	 */
	public static PopupWindow createPopupWindowWrap(Context context, View contentView) {
		PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		popupWindow.setFocusable(true);
		BitmapDrawable dw = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

	public static void showPopWindowAsDrop(final PopupWindow popupWindow , final View anchor)
	{
		dismissPopWindow(popupWindow);
		try {
			popupWindow.showAsDropDown(anchor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showPopWindowByPosi(final PopupWindow popupWindow,final View anchor,int gravity,int x,int y)
	{
		dismissPopWindow(popupWindow);
		try {
			popupWindow.showAtLocation(anchor, gravity, x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showPopWindowAsAbove(final PopupWindow popupWindow , final View anchor)
	{
		dismissPopWindow(popupWindow);
		try {
			final int location[] = new int[2];
			anchor.getLocationOnScreen(location);
			// The content may not be laid out yet, so it is measured with no limits to learn its
			// height; with the anchor at screen y 800 and content 120 tall, the popup's top goes
			// to y 680.
			popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int local =popupWindow.getContentView().getMeasuredHeight();
			popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] -local);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Does nothing for null or for a window that is not showing.
	 */
	public static void dismissPopWindow(final PopupWindow popupWindow)
	{
		try {
			if (popupWindow != null && popupWindow.isShowing())
				popupWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void setBackgroundAlpha(Activity context,float bgAlpha)
	{
	    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
	    lp.alpha = bgAlpha;
	    // Exactly 1 means the window is fully opaque, so dimming is turned off; any other value
	    // adds FLAG_DIM_BEHIND.
	    if (bgAlpha == 1)
	    {
	    	context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    }
	    else
	    {
	    	context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	    }
	    context.getWindow().setAttributes(lp);
	}
}
