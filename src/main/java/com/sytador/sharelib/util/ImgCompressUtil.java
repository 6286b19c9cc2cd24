/*
 * Image size and compression helpers. One reads only an image file's bounds and scales them to fit
 * a size limit; the other re-encodes a Bitmap as JPEG at falling quality and saves it under
 * external storage.
 */
package com.sytador.sharelib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.sytador.sharelib.model.ImgWithHeightRatio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class ImgCompressUtil {

    /**
     * 图片按原比例缩放到最长边不超过 size 后的宽高，小图保持原大小
     */
    public static ImgWithHeightRatio GetImgWithHeightRatio_MinSize(String imgPath, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        ImgWithHeightRatio ratio = new ImgWithHeightRatio();
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= size) {
            ratio.Width = options.outWidth;
            ratio.Heigth = options.outHeight;
        } else {
            // Both sides scale by size/longSide with integer division; for example, 4000x3000 with
            // size 1000 gives 1000x750.
            ratio.Width = options.outWidth * size / longSide;
            ratio.Heigth = options.outHeight * size / longSide;
        }
        return ratio;
    }

    /**
     * 逐步降低质量压缩为 JPEG，直到不大于 maxKb，保存在 boss/img 下；写不出时返回 null
     */
    public static File QualityCompress(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Each pass lowers quality by 10 and re-encodes. The loop stops once the JPEG is at most
        // maxKb*1024 bytes or quality reaches 10, so the result can still be larger than the
        // limit.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        String folder = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "boss" + File.separator + "img";
        FileUtil.newFolder(folder);
        // The file name carries the current time in milliseconds. If the folder could not be
        // created, opening the stream throws IOException and the method returns null.
        File file = new File(folder, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
