/*
 * Decodes an image file at reduced resolution and then crops it to the exact requested thumbnail
 * size.
 */
package com.sytador.tutor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public class ImageUtils {

    /**
     * 按指定宽高取图片缩略图，先按比例采样解码以节省内存
     */
    public static Bitmap getImageThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving once more still leaves both sides at least the target
        // size. For a 4000x3000 image and a 500x500 target, the loop stops at sample 4 and decodes
        // 1000x750. A non-positive target keeps the sample at 1.
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Returns null for an unreadable file or a non-positive size, although the full decode has
        // already run in the second case.
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        // Scales and centre-crops to the exact size; the recycle option frees the intermediate
        // bitmap.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
