/*
 * Holds a version check result: the version code, name, download URL and description.
 */
package com.sytador.sharelib.data.bean;

/**
 * 版本检测返回的安装包信息
 */
public class ApkVersion {
    private int version_code;
    private String version_name;
    private String download_url;
    private String description;
}
