/*
 * Probes the first camera by opening it and releasing it again, returning false if opening or
 * orientation setup throws.
 */
package com.sytador.tutor.util;

import android.hardware.Camera;

public class CameraCanUseUtils {

	public static boolean isCameraCanUse() {
		boolean flag = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open(0);
			mCamera.setDisplayOrientation(90);
		} catch (Exception e) {
			flag = false;
		}

		if (flag) {
			mCamera.release();
		}
		return flag;
	}
}
