/*
 * Returns true if the folder already exists or mkdirs creates it; a plain file already at that
 * path gives false.
 */
package com.sytador.sharelib.util;

import java.io.File;

public class FileUtil {

    /**
     * 新建文件夹（包括不存在的上级目录）
     */
    public static boolean newFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
