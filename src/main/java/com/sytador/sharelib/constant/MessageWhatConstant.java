package com.sytador.sharelib.constant;

/**
 * describe:msg.what常量类
 */

public class MessageWhatConstant {
    /**
     * 下载信息
     */
    public static final int DOWNLOAD_MESS = 100;
}
