/*
 * Stores and reads boolean flags in the private preferences file named "preference", writing
 * synchronously with commit; keys never written read as false. SHOW_GUIDE is one such key.
 */
package com.sytador.tutor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
	public static final String SHOW_GUIDE = "showguide";

	public static void setBoolean(Context context, String key, boolean b) {
		SharedPreferences sp = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, b);
		editor.commit();
	}
	public static boolean getBoolean(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences("preference", Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
}
